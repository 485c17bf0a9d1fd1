/*
 * Declares what a hybrid container offers bridge modules: page identity and data, loading and
 * lifecycle control, keyed callback storage, global events, the web view and its interceptor, and
 * notice dispatch. hybridInstanceId and hybridOverlay default to null and loadUrlFinish to a
 * no-op, so implementers may skip them.
 */
package com.soldador.hybridcontainer.modules.base

import android.view.ViewGroup
import com.soldador.hybridcontainer.bean.Performance
import com.soldador.hybridcontainer.view.HybridWebView
import com.soldador.hybridcontainer.view.intercepter.IWebViewIntercepter
import com.github.lzyzsd.jsbridge.CallBackFunction
import org.json.JSONException

interface IBaseHybridContainer {
    val hybridInstanceId: String?
        get() = null
    val packageTag: String?
    fun getPageName(): String?
    val pageData: String?
    val hybridOverlay: ViewGroup?
        get() = null
    fun showLoading()
    fun hideLoading()
    fun finishContainer()
    fun getCallBackFunction(key: String): CallBackFunction?
    fun setCallbackFunction(key: String, callbackFunction: CallBackFunction?)
    fun fireGlobalEventCallback(eventName: String, map: String?)
    fun communicationReady(params: String?)
    val performance: Performance?
    val webView: HybridWebView?
    fun loadUrlFinish(){}
    val isLocalPage: Boolean?
    fun getWebViewIntercepter(): IWebViewIntercepter?
    fun updateLoadStatus(status: Int)
    /**
     * Implementations may throw JSONException; AxxHbdMultiWebviewModule forwards calls here
     * without catching it.
     */
    @Throws(JSONException::class)
    fun dispatchNotice(params: String?, callback: CallBackFunction?)
    fun setKeyDownMode(mode: Int)
}
