/*
 * Passes the result of an MsNetworkUtils request to a page callback as a JSON object with status
 * and either data or message.
 */
package com.callerex.gsl.gsl_saas.ms

import org.json.JSONObject

class NetworkCallback internal constructor(private val owner: MsPlusInteractFragment, private val callBackName: String, private val url: String) : MsNetworkUtils.Callback { override fun onSuccess(code: Int, body: String) { val params = JSONObject(); params.put("status", code); params.put("data", body); owner.mWebView?.evaluateJavascript("javascript:$callBackName($params)", null); }

    /**
     * Unlike success, a failure is also reported through postWebEvent as "error", with the url and
     * the same JSON.
     */
    override fun onError(code: Int, message: String) { val params = JSONObject(); params.put("status", code); params.put("message", message); owner.mWebView?.evaluateJavascript("javascript:$callBackName($params)", null); owner.postWebEvent("error", "nativeNetworkRequest网络请求失败", "url=$url|message=$params") }
}
