/*
 * Declares the hooks a WebView host forwards to an interceptor: intercepting resource requests,
 * page start and finish, load progress, title updates, and showing or hiding a full-screen custom
 * view.
 */
package com.soldador.hybridcontainer.view.intercepter

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

interface IWebViewIntercepter {
    fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse?

    fun onPageStarted(view: WebView, url: String)
    fun onPageFinished(view: WebView, url: String)
    fun onProgressChanged(view: WebView, newProgress: Int)
    fun onReceivedTitle(view: WebView, title: String)
    fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback): Boolean
    fun onHideCustomView(): Boolean
}
