/*
 * Callback interface for WebView page events; every method has an empty default body, so
 * implementers override only the events they need.
 */
package com.callerex.gsl.gsl_saas.view

/**
 * WebView 事件监听器
 */
interface GslWebEventListener {
    fun onProgressChanged(newProgress: Int) {}
    fun onPageStarted(url: String?) {}
    fun onPageFinished(url: String?) {}
    fun onReceivedTitle(title: String?) {}
    fun onReceivedHttpError(url: String?, isForMainFrame: Boolean, statusCode: Int, reasonPhrase: String?) {}
    fun onReceivedError(url: String?, isForMainFrame: Boolean, errorCode: Int?, description: String?) {}
    fun onReceivedSslError(url: String?, error: String?) {}
}
