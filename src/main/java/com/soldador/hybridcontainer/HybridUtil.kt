/*
 * Sets up and fronts the hybrid container. init registers module classes with GSModuleManager,
 * each under the string name callers use to reach it. The other methods read and write the user,
 * pd and interceptor state kept in HybridConstants' companion object. This object holds no state
 * of its own. Interceptors are stored under the exact pageName given and looked up with any query
 * string cut off. A key added with a query string is therefore never found by getIntercepter.
 */
package com.soldador.hybridcontainer

import com.alibaba.fastjson.JSONObject
import com.renvitix.axxkibana.init.ReportLog
import com.soldador.hybridcontainer.modules.AIChivoxEngineModule
import com.soldador.hybridcontainer.modules.AXXFlutterGlobalEventModule
import com.soldador.hybridcontainer.modules.AXXGlobalEventModule
import com.soldador.hybridcontainer.modules.AXXHbdAudioModule
import com.soldador.hybridcontainer.modules.AXXHbdDataStorageModule
import com.soldador.hybridcontainer.modules.AXXHbdEventBusModule
import com.soldador.hybridcontainer.modules.AXXHbdKeybordModule
import com.soldador.hybridcontainer.modules.AXXHbdLogReportModule
import com.soldador.hybridcontainer.modules.AXXHbdNetworkModule
import com.soldador.hybridcontainer.modules.AXXHbdPageModule
import com.soldador.hybridcontainer.modules.AXXHbdPerformanceModule
import com.soldador.hybridcontainer.modules.AXXHbdPictureModule
import com.soldador.hybridcontainer.modules.AXXHbdRuntimeModule
import com.soldador.hybridcontainer.modules.AXXHbdSoundPoolModule
import com.soldador.hybridcontainer.modules.AXXHbdStatisticsModule
import com.soldador.hybridcontainer.modules.AXXHbdUiModule
import com.soldador.hybridcontainer.modules.AXXHbdUserModule
import com.soldador.hybridcontainer.modules.AxxHbdMultiWebviewModule
import com.soldador.hybridcontainer.modules.XssKeyboardModule
import com.soldador.hybridcontainer.utils.GSModuleManager
import com.soldador.hybridcontainer.view.intercepter.IWebViewIntercepter

object HybridUtil {
    private val TAG = HybridUtil::class.java.simpleName

    /**
     * If any registerModule call throws an Exception, the remaining registrations and the log line
     * are skipped. The empty catch swallows it, so init returns normally with only some modules
     * registered.
     */
    fun init() {
        try {
            GSModuleManager.registerModule("globalEvent", AXXGlobalEventModule::class.java)
            GSModuleManager.registerModule("hbdUI", AXXHbdUiModule::class.java);
            GSModuleManager.registerModule("hbdPage", AXXHbdPageModule::class.java);
            GSModuleManager.registerModule("hbdNetwork", AXXHbdNetworkModule::class.java);
            GSModuleManager.registerModule("hbdStatistics", AXXHbdStatisticsModule::class.java);
            GSModuleManager.registerModule("hbdUser", AXXHbdUserModule::class.java);
            GSModuleManager.registerModule("hbdPicture", AXXHbdPictureModule::class.java);
            GSModuleManager.registerModule("hbdLocalStorage", AXXHbdDataStorageModule::class.java);
            GSModuleManager.registerModule("hbdEventBus", AXXHbdEventBusModule::class.java);
            GSModuleManager.registerModule("hbdAudio", AXXHbdAudioModule::class.java);
            GSModuleManager.registerModule("hbdSoundPool", AXXHbdSoundPoolModule::class.java);
            GSModuleManager.registerModule("hbdAIChivoxEngine", AIChivoxEngineModule::class.java);
            GSModuleManager.registerModule("hbdPerformance", AXXHbdPerformanceModule::class.java);
            GSModuleManager.registerModule("hbdKeyboard", AXXHbdKeybordModule::class.java);
            GSModuleManager.registerModule("hbdRuntime", AXXHbdRuntimeModule::class.java);
            GSModuleManager.registerModule("hbdLogReport", AXXHbdLogReportModule::class.java);
            GSModuleManager.registerModule("hbdFlutterGlobalEvent", AXXFlutterGlobalEventModule::class.java);
            GSModuleManager.registerModule("hbdMultiWebview", AxxHbdMultiWebviewModule::class.java);
            GSModuleManager.registerModule("hbdXssKeyboard", XssKeyboardModule::class.java)

            ReportLog.method("HybridUtil", "init", "")
        } catch (e: Exception) {

        }
    }

    /**
     * Replaces the shared user object for every reader of HybridConstants. Passing null clears it.
     */
    fun updateUser(user: JSONObject?) {
        HybridConstants.user = user
    }

    /**
     * Returns whatever updateUser last stored, or null if it was never called.
     */
    fun getUser(): JSONObject? {
        return HybridConstants.user
    }

    /**
     * Overwrites the shared pd value, and null clears it.
     */
    fun setPd(pd: String?) {
        HybridConstants.pd = pd
    }

    fun getPd(): String? {
        return HybridConstants.pd
    }

    /**
     * set replaces any interceptor already stored under the same pageName. Keys are matched
     * exactly, including case.
     */
    public fun addIntercepter(pageName: String, intercepter: IWebViewIntercepter) {
        HybridConstants.intercepters.set(pageName, intercepter)
    }


    /**
     * Removing a name that has no interceptor leaves the map unchanged.
     */
    public fun removeIntercepter(pageName :String){
        HybridConstants.intercepters.remove(pageName)
    }

    public fun removeAllIntercepters(){
        HybridConstants.intercepters.clear()
    }
    fun getIntercepter(pageName: String): IWebViewIntercepter?{
        // Interceptors are keyed by the page name without its query string
        val index = pageName.indexOf("?") ?: -1;
        // The name is cut only when '?' appears after the first character. "page?x=1" becomes
        // "page", while "page" and "?x=1" are looked up unchanged, since an index of -1 or 0 keeps
        // the whole string.
        var find =   pageName.substring(0,if ( index <= 0 ) pageName.length  else index  )
        var ret = HybridConstants.intercepters.get(find)
        // Logs the key searched and whether it matched. A null return means no interceptor is
        // registered under that key.
        ReportLog.method(TAG,"getIntercepter", "查找：" + find + " 是否查到："+  (ret!=null).toString() )
        return ret
    }
}
