/*
 * Invokes a named JavaScript function in the fragment's web view with a JSON argument, then
 * reports the same script via postWebEvent.
 */
package com.callerex.gsl.gsl_saas.ms

import org.json.JSONObject

internal class DispatchJsCallbackRunnable(
    private val fragment: MsPlusInteractFragment,
    private val callbackName: String,
    private val payload: JSONObject
) : Runnable {

    override fun run() {
        // With a null web view, evaluation is skipped but the event still posts.
        fragment.mWebView?.evaluateJavascript("javascript:$callbackName($payload)", null)
        fragment.postWebEvent(
            "dispatchJsCallback",
            "调用h5方法",
            "javascript:$callbackName($payload)"
        )
    }
}
