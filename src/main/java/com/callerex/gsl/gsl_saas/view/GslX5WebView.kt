/*
 * Adapts the X5 WebView to IGslWebView. Construction configures the settings and installs its own
 * WebViewClient and WebChromeClient. Each page callback is passed to the optional
 * GslWebEventListener and also queued through GslWebEventReporter under the tag GslX5WebView. The
 * listener is read when each callback fires, so events that arrive before setWebEventListener
 * reach only the reporter.
 */
package com.callerex.gsl.gsl_saas.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import com.callerex.gsl.GslSDK
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

/**
 * X5 内核 WebView 的 GslWebEventListener 适配类
 *
 */
class GslX5WebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs), IGslWebView {

    private val TAG = "GslX5WebView"

    /**
     * Nullable, and every forward uses a safe call, so with no listener set only the reporter sees
     * events.
     */
    private var webEventListener: GslWebEventListener? = null

    /**
     * TAG and webEventListener are declared above this block, so they are initialised before
     * postWebEvent runs here; moving them below it would leave TAG null during the initView log.
     */
    init {
        initWebSetting()
        initWebEventClient()
    }

    /**
     * 初始化 WebSettings
     */
    private fun initWebSetting() {
        val settings = settings
        settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            allowFileAccess = true
            allowContentAccess = true

            javaScriptCanOpenWindowsAutomatically = true
            mediaPlaybackRequiresUserGesture = false

            // Keeps text scale at 100 percent whatever the system font size.
            textZoom = 100
            // 缓存设置
            cacheMode = WebSettings.LOAD_DEFAULT
            // The constant is taken from android.webkit.WebSettings, not the X5 class, so the X5
            // setter receives the platform integer value.
            mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        // 禁用越界滚动效果
        overScrollMode = View.OVER_SCROLL_NEVER
        // 根据 GslSDK.debug 开启 WebView 调试
        WebView.setWebContentsDebuggingEnabled(GslSDK.debug)
        // Logged once per instance, during construction.
        postWebEvent("initView", "使用${pageName()}创建容器|UA=${getUserAgent()}")
    }

    /**
     * Returns an empty string instead of null when the settings or their UA are null.
     */
    override fun getUserAgent(): String =
        settings?.userAgentString.orEmpty()

    override fun setWebEventListener(listener: GslWebEventListener?) {
        this.webEventListener = listener
    }

    override fun setCacheMode(mode: Int) {
        // The safe call leaves the mode unchanged when settings is null.
        settings?.cacheMode = mode
    }

    override fun addJavascriptInterface(obj: Any, name: String) {
        super.addJavascriptInterface(obj, name)
    }

    override fun evaluateJavascript(
        script: String,
        resultCallback: ((String) -> Unit)?
    ) {
        // Wraps the Kotlin lambda in the X5 callback; with a null resultCallback the script still
        // runs and its result is dropped.
        super.evaluateJavascript(script) { raw -> resultCallback?.invoke(raw) }
    }

    override fun asView(): View = this

    /**
     * 初始化 WebViewClient 并对接外部监听器
     */
    private fun initWebEventClient() {
        // 设置 WebViewClient 监听页面生命周期
        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                webEventListener?.onPageStarted(url)
                postWebEvent("onPageStarted", "页面开始加载")
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                webEventListener?.onPageFinished(url)
                postWebEvent("onPageFinished", "页面加载完成")
            }

            /**
             * 网络错误回调
             */
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // A missing request is treated as main-frame, so the listener may see it as a page
                // failure.
                webEventListener?.onReceivedError(
                    request?.url?.toString(),
                    request?.isForMainFrame ?: true,
                    error?.errorCode,
                    error?.description?.toString()
                )
                postWebEvent("error", "onReceivedError方法错误", "errorCode=${error?.errorCode}|description=${error?.description?.toString()}")
            }

            // The older per-URL callback carries no request, so this overload always reports
            // isForMainFrame as true.
            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                webEventListener?.onReceivedError(
                    url = failingUrl,
                    isForMainFrame = true,
                    errorCode = errorCode,
                    description = description
                )
                postWebEvent("error", "onReceivedError方法错误", "errorCode=$errorCode|description=$description")
            }

            /**
             * HTTP 错误回调（如 404、500）
             */
            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                // A missing response reports statusCode 0 to the listener, while the log text
                // shows null.
                webEventListener?.onReceivedHttpError(
                    url = request?.url?.toString(),
                    isForMainFrame = request?.isForMainFrame ?: true,
                    statusCode = errorResponse?.statusCode ?: 0,
                    reasonPhrase = errorResponse?.reasonPhrase
                )
                postWebEvent("error", "onReceivedHttpError方法错误", "statusCode=${errorResponse?.statusCode}|reasonPhrase=${errorResponse?.reasonPhrase}")
            }

            /**
             * SSL 证书错误回调（证书过期、域名不匹配等）
             */
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // The listener is notified before the handler cancels the load; super is not
                // called, so cancel is the only decision made here.
                webEventListener?.onReceivedSslError(view?.url, error?.toString())
                // 证书错误时取消加载
                handler?.cancel()
                postWebEvent("error", "onReceivedSslError方法错误", error?.toString())
            }
        }

        // 设置 WebChromeClient 监听进度
        webChromeClient = object : WebChromeClient() {


            /**
             * 页面加载进度回调（0-100）
             */
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                webEventListener?.onProgressChanged(newProgress)
                // Logs every progress step, so a single page load can queue many reporter tasks.
                postWebEvent("onProgressChanged", "页面加载进度：$newProgress%")
            }

        }

    }

    private fun postWebEvent(method: String, desc: String, params: String? = null) {
        GslWebEventReporter.timeline(TAG, method, desc, params)
    }

    override fun closeHardwareDecoder() {

    }

    /**
     * This name appears in the initView log and is returned to IGslWebView callers.
     */
    override fun pageName(): String = "x5WebView"


}
