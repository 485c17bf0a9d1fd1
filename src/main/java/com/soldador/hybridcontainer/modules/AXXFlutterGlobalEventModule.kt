/*
 * Connects page event subscriptions to the shared HybridFlutterUtil.mInstance. addEventListener
 * registers the bridge callback under an event name, and removeEventListener drops the entry by
 * that name, each after logging. Both pass the name on unchanged, even when it is null, and the
 * module keeps no state of its own.
 */
package com.soldador.hybridcontainer.modules

import com.soldador.hybridcontainer.HybridFlutterUtil
import com.soldador.hybridcontainer.modules.base.AXXBaseModule
import com.soldador.hybridcontainer.utils.JSMethod
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.solvadex.base.log.LogUtil

class AXXFlutterGlobalEventModule : AXXBaseModule() {

    @JSMethod(uiThread = true)
    fun addEventListener(eventName: String?, callback: CallBackFunction?) {
        LogUtil.i(TAG + " --->addEventListener --->params: " + eventName)
        HybridFlutterUtil.mInstance.addEventListener(eventName, callback)
    }

    @JSMethod(uiThread = true)
    fun removeEventListener(eventName: String?) {
        LogUtil.i(TAG + " --->removeEventListener --->params: " + eventName)
        HybridFlutterUtil.mInstance.removeEventListener(eventName)
    }

    override fun getModuleName(): String {
        return "hbdFlutterGlobalEvent"
    }
}
