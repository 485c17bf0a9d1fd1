/*
 * Sends the result of a native network request back to the page by calling the named JavaScript
 * function. The call gets a JSON object holding the status code and either the response body or
 * the error message.
 */
package com.callerex.gsl.saas.playback

import com.callerex.gsl.gsl_saas.ms.MsNetworkUtils
import org.json.JSONObject

/**
 * H5 调用原生 pageAnswer 时所发起网络请求的回调，结果通过 JS 回调函数回传给 H5。
 */
class PageAnswerNetworkCallback internal constructor(
    private val controller: GslSaasPlaybackMsInteractController,
    val networkCallbackName: String
) : MsNetworkUtils.Callback {

    override fun onSuccess(code: Int, body: String) {
        val json = JSONObject()
        json.put("status", code)
        json.put("data", body)
        // Nothing reaches the page when the controller has no web view.
        controller.webView?.evaluateJavascript("javascript:$networkCallbackName($json)", null)
    }

    override fun onError(code: Int, message: String) {
        val json = JSONObject()
        json.put("status", code)
        json.put("message", message)
        controller.webView?.evaluateJavascript("javascript:$networkCallbackName($json)", null)
        // Failures also raise a web event that carries the same JSON as text.
        controller.postWebEvent(
            "nativeNetworkRequest",
            "info" to "网络请求失败|$json"
        )
    }
}
