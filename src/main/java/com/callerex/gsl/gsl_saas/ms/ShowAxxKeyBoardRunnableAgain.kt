/*
 * Runs callbackName with the params JSON in the fragment's WebView, e.g. cb({"x":1}), and ignores
 * the result; nothing runs without mWebView.
 */
package com.callerex.gsl.gsl_saas.ms

import org.json.JSONObject

class ShowAxxKeyBoardRunnableAgain(private val fragment: MsPlusInteractFragment, private val callbackName: String,private val params: JSONObject) : Runnable {
    override fun run() {
        fragment.mWebView?.evaluateJavascript("javascript:$callbackName($params)", null)
    }

}
