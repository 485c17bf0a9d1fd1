package com.soldador.hybridcontainer.modules

import com.soldador.hybridcontainer.modules.base.AXXBaseModule
import com.soldador.hybridcontainer.utils.JSMethod
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.solvadex.base.log.LogUtil

/**
 * Bridge module "globalEvent": a page registers listeners for named events on its own HybridInstance;
 * the container fires them through fireGlobalEventCallback.
 */
class AXXGlobalEventModule : AXXBaseModule() {

    @JSMethod(uiThread = true)
    fun addEventListener(eventName: String?, callback: CallBackFunction?) {
        LogUtil.i("$TAG --->addEventListener --->params: $eventName")
        mInstance?.addEventListener(eventName, callback)
    }

    @JSMethod(uiThread = true)
    fun removeEventListener(eventName: String?) {
        LogUtil.i("$TAG --->removeEventListener --->params: $eventName")
        mInstance?.removeEventListener(eventName)
    }

    override fun getModuleName(): String {
        return "globalEvent"
    }
}
