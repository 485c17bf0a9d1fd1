package com.soldador.hybridcontainer.utils

import android.content.Intent
import com.github.lzyzsd.jsbridge.CallBackFunction
import java.util.concurrent.ConcurrentHashMap

/**
 * One page's bridge session: registered in GSModuleManager under its own id, it dispatches the
 * page's calls to the modules and keeps the page's global-event listeners.
 */
class HybridInstance {

    val instanceId: String = GSModuleManager.generateInstanceId()

    private val eventListeners = ConcurrentHashMap<String, CallBackFunction>()

    init {
        GSModuleManager.sInstanceMap[instanceId] = this
    }

    fun callMethod(module: String?, method: String?, params: String?, callback: CallBackFunction) {
        if (module == null || method == null) return
        GSModuleManager.callModuleMethod(instanceId, module, method, params, callback)
    }

    fun addEventListener(eventName: String?, callback: CallBackFunction?) {
        if (eventName == null || callback == null) return
        eventListeners[eventName] = callback
    }

    fun removeEventListener(eventName: String?) {
        if (eventName == null) return
        eventListeners.remove(eventName)
    }

    /** Answers the listener the page registered for eventName; an event nobody listens to is dropped. */
    fun fireGlobalEventCallback(eventName: String?, data: String?) {
        if (eventName == null) return
        eventListeners[eventName]?.onCallBack(data)
    }

    fun onActivityCreate() = GSModuleManager.onActivityCreate(instanceId)

    fun onActivityStart() = GSModuleManager.onActivityStart(instanceId)

    fun onActivityPause() = GSModuleManager.onActivityPause(instanceId)

    fun onActivityResume() = GSModuleManager.onActivityResume(instanceId)

    fun onActivityStop() = GSModuleManager.onActivityStop(instanceId)

    fun onActivityDestroy() {
        eventListeners.clear()
        GSModuleManager.onActivityDestroy(instanceId)
    }

    fun onActivityBack(): Boolean = GSModuleManager.onActivityBack(instanceId)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
        GSModuleManager.onActivityResult(instanceId, requestCode, resultCode, data)

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>?, grantResults: IntArray?) =
        GSModuleManager.onRequestPermissionsResult(instanceId, requestCode, permissions, grantResults)
}
