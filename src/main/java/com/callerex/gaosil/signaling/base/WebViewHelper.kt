package com.callerex.gaosil.signaling.base

import android.webkit.WebSettings
import android.webkit.WebView

/**
 * Settings the signalling page needs: scripts, DOM storage and mixed content (the page talks to
 * the signal server from its own origin).
 */
object WebViewHelper {

    @JvmStatic
    fun inject(webView: WebView) {
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            loadWithOverviewMode = true
            useWideViewPort = true
            cacheMode = WebSettings.LOAD_DEFAULT
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
    }
}
