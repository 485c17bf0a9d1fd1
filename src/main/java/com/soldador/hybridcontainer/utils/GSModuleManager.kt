/*
 * Routes JS bridge calls to native module objects and relays Activity lifecycle events to them.
 * Module classes are registered by name; global ones are built once at registration, and the rest
 * are built lazily per hybrid instance on the first call that needs them. callModuleMethod looks
 * up the instance and module under instanceModuleLock, picks a method by reflection and hands it
 * to InvokeHelper. onActivityDestroy removes the instance and its modules under the same lock.
 * Lifecycle methods reach only per-instance modules, because global ones live in a separate map.
 */
package com.soldador.hybridcontainer.utils

import android.content.Intent
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.solvadex.utils.LOGGER
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

object GSModuleManager {

    /**
     * Incremented before use, so the first id handed out is "1".
     */
    private val sInstanceId = AtomicInteger(0)
    val sInstanceMap = ConcurrentHashMap<String, HybridInstance>()
    @Volatile
    private var sModuleFactoryMap = ConcurrentHashMap<String, Class<out AXXJSModule>>()
    private val sGlobalModuleMap = ConcurrentHashMap<String, AXXJSModule>()
    private val sInstanceModuleMap = ConcurrentHashMap<String, ConcurrentHashMap<String, AXXJSModule>>()

    // 保护 sInstanceMap 与实例 Module 表之间的复合操作
    private val instanceModuleLock = Any()

    fun generateInstanceId(): String = sInstanceId.incrementAndGet().toString()

    /**
     * 注册 Module
     * @param moduleName Module 名称
     * @param moduleClass Module 类对象
     * @param global 是否为全局单例模块（整个应用生命周期只创建一个实例）
     */
    @JvmOverloads
    fun registerModule(moduleName: String, moduleClass: Class<out AXXJSModule>, global: Boolean = false) {
        // A name that is already registered keeps its first class, so later calls with that name
        // change nothing, whether global or not.
        if (!sModuleFactoryMap.containsKey(moduleName)) {
            sModuleFactoryMap[moduleName] = moduleClass

            if (global) {
                try {
                    // This needs a no-arg constructor reachable by reflection. If it fails, the
                    // class stays registered but no global object exists, so calls fall back to
                    // building a per-instance module.
                    val instance = moduleClass.newInstance()
                    sGlobalModuleMap[moduleName] = instance
                } catch (e: Exception) {
                    LOGGER.log(e)
                }
            }
        }
    }

    /**
     * 从 JS 调用 Native 方法
     */
    fun callModuleMethod(instanceId: String, moduleStr: String, methodStr: String, params: String?, callback: CallBackFunction) {
        val moduleClass = sModuleFactoryMap[moduleStr] ?: return

        // Holding the lock means onActivityDestroy cannot remove the instance between the lookup
        // and findModule, so no module map is recreated for a destroyed instance. The early
        // returns exit without calling the callback.
        val (instance, module) = synchronized(instanceModuleLock) {
            val inst = sInstanceMap[instanceId] ?: return
            val mod = findModule(instanceId, moduleStr, moduleClass) ?: return
            // A global module is shared, so this points it at whichever instance called it most
            // recently.
            mod.mInstance = inst
            Pair(inst, mod)
        }

        // Overloads are told apart by whether they take the params: a call without params goes to
        // the overload whose only arguments are callbacks (closePage() vs closePage(pageName)).
        // If nothing matches, the callback is never called.
        val candidates = moduleClass.methods.filter { it.name == methodStr }
        // With params null, closePage() matches, because all() on an empty list is true. With
        // params "{}", closePage(pageName) matches. If neither matches, the first method with that
        // name is used.
        val method = candidates.firstOrNull { m ->
            (params == null) == m.parameterTypes.all { it == CallBackFunction::class.java }
        } ?: candidates.firstOrNull() ?: return
        // The check compares by identity, so the call is dropped if the instance was removed or
        // replaced before InvokeHelper runs it.
        InvokeHelper.invoke(module, method, params, callback) { sInstanceMap[instanceId] === instance }
    }

    private fun findModule(instanceId: String, moduleStr: String, moduleClass: Class<out AXXJSModule>): AXXJSModule? {
        // A global module takes precedence over a per-instance one with the same name.
        var module = sGlobalModuleMap[moduleStr]
        if (module == null) {
            val moduleMap = sInstanceModuleMap.getOrPut(instanceId) { ConcurrentHashMap() }
            module = moduleMap[moduleStr]

            if (module == null) {
                try {
                    module = moduleClass.newInstance()
                    moduleMap[moduleStr] = module
                } catch (e: Exception) {
                    LOGGER.log(e)
                }
            }
        }
        return module
    }

    /**
     * 获取已创建的 Module 实例，不会创建新实例
     */
    internal fun getExistingModule(instanceId: String?, moduleName: String): AXXJSModule? {
        // Only per-instance module maps are consulted; sGlobalModuleMap is not.
        if (instanceId == null) return null
        return sInstanceModuleMap[instanceId]?.get(moduleName)
    }

    // --- 生命周期分发 ---

    fun onActivityCreate(instanceId: String) { sInstanceModuleMap[instanceId]?.values?.forEach { it.onActivityCreate() } }
    fun onActivityStart(instanceId: String) { sInstanceModuleMap[instanceId]?.values?.forEach { it.onActivityStart() } }
    fun onActivityPause(instanceId: String) { sInstanceModuleMap[instanceId]?.values?.forEach { it.onActivityPause() } }
    fun onActivityResume(instanceId: String) { sInstanceModuleMap[instanceId]?.values?.forEach { it.onActivityResume() } }
    fun onActivityStop(instanceId: String) { sInstanceModuleMap[instanceId]?.values?.forEach { it.onActivityStop() } }

    /**
     * Activity 销毁时，清理该实例的所有非全局 Module。
     * sInstanceMap 移除加锁，保证与 callModuleMethod 的 sInstanceMap 检查原子性。
     */
    fun onActivityDestroy(instanceId: String) {
        // Returns early when the instance is unknown, leaving any module map for that id
        // untouched.
        val modules = synchronized(instanceModuleLock) {
            sInstanceMap.remove(instanceId) ?: return
            sInstanceModuleMap.remove(instanceId)?.values?.toList() ?: emptyList()
        }
        // The destroy callbacks run after the lock is released, so module code here does not hold
        // instanceModuleLock.
        modules.forEach { it.onActivityDestroy() }
    }

    /**
     * Only the first module in the map's iteration order decides the result; with no modules the
     * result is false.
     */
    fun onActivityBack(instanceId: String): Boolean = sInstanceModuleMap[instanceId]?.values?.firstOrNull()?.onActivityBack() ?: false

    fun onActivityResult(instanceId: String, requestCode: Int, resultCode: Int, data: Intent?) {
        sInstanceModuleMap[instanceId]?.values?.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    fun onRequestPermissionsResult(instanceId: String, requestCode: Int, permissions: Array<String>?, grantResults: IntArray?) {
        sInstanceModuleMap[instanceId]?.values?.forEach { it.onRequestPermissionsResult(requestCode, permissions, grantResults) }
    }
}
