/*
 * Clears firstLoadQuestion, reports the raw script, then evaluates it in the fragment's web view
 * if one is present.
 */
package com.callerex.gsl.gsl_saas.ms

internal class DispatchRawLoadDataRunnable(
    private val fragment: MsPlusInteractFragment,
    private val js: String
) : Runnable {

    override fun run() {
        fragment.firstLoadQuestion = false
        fragment.postWebEvent("dispatchRawLoadData", "透传原始js", js)
        fragment.mWebView?.evaluateJavascript(js, null)
    }
}
