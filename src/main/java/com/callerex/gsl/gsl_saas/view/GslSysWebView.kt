/*
 * Wraps the platform WebView as an IGslWebView, so callers drive it through one interface and
 * receive its page events. Construction applies the settings and installs a WebViewClient and a
 * WebChromeClient. Each page callback goes first to the optional GslWebEventListener and is then
 * logged to GslWebEventReporter under this class's tag. The listener is null until
 * setWebEventListener is called, so events raised during construction, such as the initView entry,
 * reach only the reporter.
 */
package com.callerex.gsl.gsl_saas.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.util.AttributeSet
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.callerex.gsl.GslSDK

class GslSysWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs), IGslWebView {
    /**
     * This is declared above the init block because Kotlin runs property initializers and init
     * blocks in source order, and initWebSetting already reports through postWebEvent, which reads
     * this tag.
     */
    private val TAG = "GslSysWebView"
    private var webEventListener: com.callerex.gsl.gsl_saas.view.GslWebEventListener? = null

    init {
        initWebSetting()
        initWebEventClient()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebSetting() {
        // JavaScript, DOM storage, file and content access and automatic window opening are
        // switched on. Media may play without a user gesture, text zoom is fixed at 100 percent,
        // and mixed content follows the compatibility mode.
        with(settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            allowFileAccess = true
            allowContentAccess = true
            javaScriptCanOpenWindowsAutomatically = true
            mediaPlaybackRequiresUserGesture = false
            textZoom = 100
            cacheMode = WebSettings.LOAD_DEFAULT
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        overScrollMode = OVER_SCROLL_NEVER
        // Remote debugging of page contents follows the SDK-wide debug flag, and this static call
        // applies to every WebView in the process.
        WebView.setWebContentsDebuggingEnabled(GslSDK.debug)
        // The description embeds pageName() and the user agent read from the settings just
        // configured.
        postWebEvent("initView", "使用${pageName()}创建容器|UA=${getUserAgent()}")
    }

    override fun setCacheMode(mode: Int) {
        settings?.cacheMode = mode
    }

    override fun getUserAgent(): String {
        return settings?.userAgentString ?: ""
    }

    override fun setWebEventListener(listener: com.callerex.gsl.gsl_saas.view.GslWebEventListener?) {
        this.webEventListener = listener
    }

    override fun addJavascriptInterface(obj: Any, name: String) {
        super.addJavascriptInterface(obj, name)
    }

    /**
     * Adapts the platform ValueCallback to a Kotlin function. The script still runs when
     * resultCallback is null, and its result is then dropped.
     */
    override fun evaluateJavascript(script: String, resultCallback: Function1<String, Unit>?) {
        super.evaluateJavascript(script) {
            resultCallback?.invoke(it)
        }
    }

    override fun asView(): View = this

    override fun closeHardwareDecoder() {
    }

    override fun pageName(): String {
        return "系统webview"
    }

    private fun initWebEventClient() {
        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: android.webkit.WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                webEventListener?.onPageStarted(url)
                postWebEvent("onPageStarted", "页面开始加载")
            }

            override fun onPageFinished(view: android.webkit.WebView?, url: String?) {
                super.onPageFinished(view, url)
                webEventListener?.onPageFinished(url)
                postWebEvent("onPageFinished", "页面加载完成")
            }

            // When request is null the error is reported as main-frame, because isForMainFrame
            // falls back to true.
            override fun onReceivedError(view: android.webkit.WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                // WebResourceError的errorCode是Int类型，直接使用
                webEventListener?.onReceivedError(
                    request?.url?.toString(),
                    request?.isForMainFrame ?: true,
                    error?.errorCode,
                    error?.description?.toString()
                )
                postWebEvent("error", "onReceivedError方法错误", "errorCode=${error?.errorCode}|description=${error?.description?.toString()}")
            }

            // A missing response reaches the listener with status 0, while the timeline entry
            // prints null for the status.
            override fun onReceivedHttpError(view: android.webkit.WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                super.onReceivedHttpError(view, request, errorResponse)
                // WebResourceResponse的statusCode是Int类型，直接使用
                webEventListener?.onReceivedHttpError(
                    request?.url?.toString(),
                    request?.isForMainFrame ?: true,
                    errorResponse?.statusCode ?: 0,
                    errorResponse?.reasonPhrase
                )
                postWebEvent("error", "onReceivedHttpError方法错误", "statusCode=${errorResponse?.statusCode}|reasonPhrase=${errorResponse?.reasonPhrase}")
            }

            // The handler is cancelled before anything else, so the load stops and super is not
            // called. The listener gets the WebView's current URL.
            override fun onReceivedSslError(view: android.webkit.WebView?, handler: SslErrorHandler?, error: SslError?) {
                handler?.cancel()
                webEventListener?.onReceivedSslError(
                    view?.url,
                    error?.toString()
                )
                postWebEvent("error", "onReceivedSslError方法错误", error?.toString())
            }
        }

        webChromeClient = object : WebChromeClient() {
            // Progress runs from 0 to 100 and is forwarded unchanged, then logged with a percent
            // sign.
            override fun onProgressChanged(view: android.webkit.WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                webEventListener?.onProgressChanged(newProgress)
                postWebEvent("onProgressChanged", "页面加载进度：$newProgress%")
            }
        }
    }

    /**
     * params defaults to null, so entries without details, such as page start and finish, carry
     * only the method and the description.
     */
    private fun postWebEvent(method: String, desc: String, params: String? = null) {
        GslWebEventReporter.timeline(TAG, method, desc, params)
    }
}
