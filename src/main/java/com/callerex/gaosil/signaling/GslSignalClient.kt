/*
 * Runs a signaling session inside a hidden WebView page. init builds a query-string URL from the
 * session parameters and loads it, and the page's script then talks to the signaling server.
 * Messages cross between app and page as JSON in both directions. Outbound, send serializes a
 * Signal and nativeCallJs evaluates the page's message function on the UI thread. Inbound, the
 * page calls message on the object exposed as "android", which handles the reserved connection and
 * presence signals itself and passes everything else to onSignalReceived. isConnected changes only
 * on CONNECT_SUCCESS, CONNECT_FAILED and exit, and the expected call order is init, optionally
 * attachContainer, traffic, then exit.
 */
package com.callerex.gaosil.signaling

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.net.http.SslError
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.callerex.gaosil.extension.setVisible
import com.callerex.gaosil.signaling.base.WebViewHelper
import com.callerex.gaosil.signaling.entity.GslWebConfig
import com.callerex.gaosil.signaling.entity.Signal
import com.callerex.gaosil.util.LogUtil
import com.callerex.gsl.common.express.GslBuriedPointExpress

import java.lang.ref.WeakReference

import org.json.JSONObject

/**
 * Instances come only from newInstance, so each caller gets its own WebView, callback and
 * connection flag. Errors reach the callback as fixed codes: -104 for bad parameters, -100 for not
 * connected, -102 for a load failure, -201 for a failed send and -1001 for a page error.
 */
class GslSignalClient private constructor() : IGslSignalClient {
    companion object {
        /**
         * Module tag passed as the first argument of every GslBuriedPointExpress.post in this
         * file, including from the inner clients.
         */
        const val MOD = "native-web"

        fun newInstance(): GslSignalClient = GslSignalClient()
    }

    /**
     * Prefixed to every script string in nativeCallJs. In JavaScript source, "javascript:" parses
     * as a statement label, so evaluateJavascript still runs the call that follows it.
     */
    private val JS_SCHEME = "javascript:"
    private val JS_METHOD_SEND = "message"

    /**
     * init replaces this with the caller's activity. nativeCallJs uses it only to reach the UI
     * thread.
     */
    private var mActivity: Activity = Activity()

    /**
     * Non-null only between a successful init and exit. isInit reports exactly this.
     */
    private var mWebView: WebView? = null

    private var mCallback: IGslSignalCallBack? = null

    // sdk销毁之后的回调标识
    private var isDestroyed = false

    // true 使用本地资源显示，
    private var useLocalResource = false

    // 信令连接状态 true 已连接，false 未连接
    private var isConnected: Boolean = false

    /**
     * Call on the main thread, because it constructs a WebView. If any of appId, token, userFlag
     * or roomId is empty, only the callback is replaced, -104 is reported, and any WebView from an
     * earlier init stays in place.
     */
    override fun init(
        activity: Activity,
        signalUrl: String,
        appId: String,
        token: String,
        userFlag: String,
        roomId: String,
        liveId: String,
        extra: Map<String, String>?,
        callback: IGslSignalCallBack?,
        webConfig: GslWebConfig?
    ) {
        // Assigned before checkParams so that the -104 error can reach this callback.
        this.mCallback = callback
        if (!checkParams(appId, token, userFlag, roomId)) {
            return
        }
        //是否使用本地资源
        if (webConfig != null) {
            useLocalResource = webConfig.useLocalResource
        }

        this.isDestroyed = false
        this.mActivity = activity
        this.mCallback = callback
        // 设置webView相关参数
        mWebView = WebView(activity.applicationContext)
        // Stays hidden until attachContainer makes it visible. The page still loads and signals
        // while hidden.
        mWebView!!.visibility = View.GONE
        WebViewHelper.inject(mWebView!!)
        // A local-resource config selects GslWebViewClient, which can serve two assets from the
        // APK. Otherwise GslCommonWebViewClient is used, which only reports errors and load
        // completion.
        mWebView?.webViewClient = if (useLocalResource) GslWebViewClient(callback, useLocalResource) else GslCommonWebViewClient(callback)
        mWebView?.webChromeClient = GslChromeViewClient(callback)
        // Exposes this object to page script as window.android, so the page invokes message below.
        mWebView?.addJavascriptInterface(this, "android")
        // Remote inspection of the page is enabled only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((activity.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        val webSetting = mWebView?.settings
        // Lets the page start audio or video without a user tap.
        webSetting?.mediaPlaybackRequiresUserGesture = false

        //拼接加载地址
        var finalUrl = if (TextUtils.isEmpty(signalUrl)) "https://live-web.example/1.0.0/demo_stage.html" else signalUrl

        // A "?" is appended, so signalUrl must not already carry a query. Values are URL-encoded.
        // With appId=a, token=t, userFlag=u, roomId=r, liveId=l this yields
        // "...?appId=a&token=t&userFlag=u&groupFlag=all&roomId=r&liveId=l&role=student".
        finalUrl += "?appId=${Uri.encode(appId)}&token=${Uri.encode(token)}&userFlag=${Uri.encode(userFlag)}&groupFlag=all&roomId=${Uri.encode(roomId)}&liveId=${Uri.encode(liveId)}&role=student"

        // 拼接其他参数
        var extraString = ""
        // Each extra pair is encoded and appended after role=student. A key that equals a fixed
        // one, such as roomId, is appended as a second copy rather than replacing the first.
        if (extra != null) {
            val entries: Set<Map.Entry<String, String>> = extra.entries
            for (entry in entries) {
                val s = "&${Uri.encode(entry.key)}=${Uri.encode(entry.value)}"
                extraString += s
            }
        }
        if (!TextUtils.isEmpty(extraString)) {
            finalUrl += extraString
        }
        // Masks the token before the URL is logged or reported. The pattern needs a trailing "&",
        // which userFlag always supplies. Example: "...&token=t&userFlag=u..." becomes
        // "...&token=***&userFlag=u...".
        val loggedUrl = finalUrl.replace("&token=${Uri.encode(token)}&", "&token=***&")
        LogUtil.d("开始加载URL= $loggedUrl")
        mWebView?.loadUrl(finalUrl)
        LogUtil.d("userAgent:" + mWebView?.settings?.userAgentString)
        GslBuriedPointExpress.post(MOD, "init", "userAgent" to mWebView?.settings?.userAgentString);
        GslBuriedPointExpress.post(MOD, "onWebStartLoad", "nativeWebUrl" to loggedUrl);
    }

    override fun isInit(): Boolean {
        return mWebView != null
    }

    /**
     * Removes the WebView from its parent before destroying it. Afterwards isInit returns false,
     * and nativeCallJs does nothing, because it reads mWebView inside its runnable.
     */
    override fun exit() {
        isDestroyed = true
        mWebView?.removeAllViews()
        (mWebView?.parent as? ViewGroup)?.removeView(mWebView)
        mWebView?.destroy()
        mCallback = null
        mWebView = null
        isConnected = false
    }

    /**
     * Checks only for empty strings. liveId and signalUrl are not checked.
     */
    private fun checkParams(appId: String, token: String, userFlag: String, roomId: String): Boolean {
        if (!(appId.isEmpty() || token.isEmpty() || userFlag.isEmpty() || roomId.isEmpty())) {
            return true
        } else {
            mCallback?.onSignalError(-104, "参数错误")
        }
        return false
    }

    /**
     * isInternal only suppresses the -100 callback. Whether or not the session is connected, the
     * signal is still serialized and handed to the page. Any exception while building the JSON is
     * printed and swallowed.
     */
    override fun send(entity: Signal, isInternal: Boolean) {
        try {
            if (!isConnected) {
                LogUtil.e(Signal.toString() + ".ERROR_UNCONNECTED   信令未连接")
                if (!isInternal) {//如果是内部信令 不进行 回调
                    mCallback?.onSignalError(-100, "信令未连接")
                }
            }
            // JSONObject.put with a null value removes the key, so null Signal fields are left out
            // of the payload instead of being sent as null.
            val data = JSONObject()
                    .put("code", entity.code)
                    .put("parentType", entity.parentType)
                    .put("subType", entity.subType)
                    .put("roomId", entity.roomId)
                    .put("userFlag", entity.userFlag)
                    .put("content", entity.content)
                    .put("targetGroupFlag", entity.targetGroupFlag)
                    .put("targetUserFlag", entity.targetUserFlag)
                    .put("targetUserRole", entity.targetUserRole)
                    .put("sendTime", entity.sendTime)
            LogUtil.e("发送信令===》$data")
            nativeCallJs(JS_METHOD_SEND, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a call such as javascript:message({"code":...}) by string concatenation. params must
     * already render as valid JavaScript, which a JSONObject's toString does.
     */
    fun nativeCallJs(method: String, params: Any) {
        val jsContent = JS_SCHEME + method + "(" + params + ")"
        // WebView methods must run on the UI thread. runOnUiThread executes immediately when
        // already on that thread and otherwise posts the call. mWebView is read when the runnable
        // runs, not when it is posted.
        mActivity.runOnUiThread(Runnable { mWebView?.evaluateJavascript(jsContent, null) })
    }

    /**
     * Before init this does nothing. Calling it again without first removing the WebView from its
     * current parent throws, because a view can have only one parent.
     */
    override fun attachContainer(container: ViewGroup) {
        mWebView?.setVisible(true)
        mWebView?.let {
            container.addView(it, container.getLayoutParams())
        }
    }

    override fun getWebview(): WebView? = mWebView

    /**
     * Called from page script on the WebView's bridge thread, not the main thread. Callback
     * methods invoked from here therefore run on that thread too.
     */
    @JavascriptInterface
    fun message(body: String?) {
        try {
            LogUtil.d("message 消息内容=$body")

            // A null or malformed body throws here. The catch at the end logs the exception and
            // reports it, and no callback fires.
            val obj = JSONObject(body)

            val parentType = obj.optInt("parentType")
            val subType = obj.optString("subType")
            val targetGroupFlag = obj.optString("targetGroupFlag")
            val targetUserFlag = obj.optString("targetUserFlag")
            val contentStr = obj.optString("content", "")
            val signal = Signal(parentType, subType, targetGroupFlag, targetUserFlag, contentStr)
            signal.code = obj.optString("code")
            signal.roomId = obj.optString("roomId")
            signal.sendTime = obj.optString("sendTime")
            signal.userFlag = obj.optString("userFlag")
            signal.targetUserRole = obj.optString("targetUserRole")
            // Every inbound message except parentType 600 is reported to GslBuriedPointExpress
            // with its full body.
            when (signal.parentType) {
                600 -> {
                    //该类型信令不上报
                }
                else -> {
                    GslBuriedPointExpress.post(MOD, "h5Message", "body" to body);
                }
            }
            // Signals handled here return early and never reach onSignalReceived. A
            // parentType-9999 signal with any other subType, and a type-4 signal that is neither
            // ONLINE nor OFFLINE, fall through and are passed on like any other signal.
            when (signal.parentType) {
                9999 -> {
                    //内部头部保留信令 底层的具体处理
                    when (signal.subType) {
                        "CONNECT_SUCCESS" -> {
                            // This is the only place that sets the flag true. send checks it to
                            // decide whether to report -100.
                            isConnected = true
                            LogUtil.e("信令连接成功")
                            mCallback?.onSignalConnected(true)
                            GslBuriedPointExpress.post(MOD, "signal", "message" to "信令连接成功");
                            return
                        }
                        "CONNECT_FAILED" -> {
                            isConnected = false
                            LogUtil.e("信令连接断开")
                            GslBuriedPointExpress.post(MOD, "error", "message" to "信令连接断开：$body");
                            mCallback?.onSignalConnected(false)
                            return
                        }
                        "ERROR" -> {
                            // Reads content.message. If content is missing or is a plain string
                            // rather than an object, optJSONObject returns null and the fallback
                            // text is used.
                            var errorMessage = JSONObject(body).optJSONObject("content")?.optString("message") ?: "未知错误"
                            mCallback?.onSignalError(-1001, errorMessage)
                            GslBuriedPointExpress.post(MOD, "error", "message" to "信令异常：$errorMessage");
                            return
                        }
                        "SEND_FAILED" -> {
                            LogUtil.e("发送失败")
                            GslBuriedPointExpress.post(MOD, "error", "message" to "信令发送失败：$body");
                            mCallback?.onSignalError(-201, "发送失败")
                            return
                        }
                    }
                }
                //用户进入/退出房间
                4 -> {
                    if (signal.subType == "ONLINE") {
                        LogUtil.e("有用户进入房间")
                        // content is parsed a second time as JSON. If it has no user object,
                        // user!! throws, the catch reports a parse error, and onSignalUserJoin is
                        // not called.
                        var user = JSONObject(obj.optString("content", "")).optJSONObject("user")
                        var userFlag = user!!.optString("userFlag")
                        var groupFlag = user.optString("groupFlag")
                        var role = user.optString("role")
                        mCallback?.onSignalUserJoin(userFlag, groupFlag, role, "" + body) //用户进入房间
                        return
                    }
                    if (signal.subType == "OFFLINE") {
                        LogUtil.e("有用户退出房间")
                        // Same parsing as ONLINE, and the same case applies: if user is missing,
                        // onSignalUserLeave is skipped and a parse error is reported instead.
                        var user = JSONObject(obj.optString("content", "")).optJSONObject("user")
                        var userFlag = user!!.optString("userFlag")
                        var groupFlag = user.optString("groupFlag")
                        var role = user.optString("role")
                        mCallback?.onSignalUserLeave(userFlag, groupFlag, role, "" + body)
                        return

                    }
                }
            }
            LogUtil.d("接收到信令$body")
            // Receives every signal not consumed above, built from the same JSON, with missing
            // fields filled as 0 or empty strings by the opt getters.
            mCallback?.onSignalReceived(signal) //消息透传

        } catch (e: Exception) {
            LogUtil.e("解析异常${e.message}")
            GslBuriedPointExpress.post(MOD, "error", "message" to "信令解析异常：${e.message}");
        }

    }

    /**
     * Holds the callback weakly. Once nothing else references the callback, cb.get() returns null
     * and load errors are no longer reported to it, though they are still posted as warnings.
     */
    inner class GslCommonWebViewClient(callback: IGslSignalCallBack?) : WebViewClient() {

        private val cb = WeakReference(callback)

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            LogUtil.e("wb 无法连接服务器 ")
            // Reported for every resource error, including errors on sub-resources as well as the
            // main page.
            cb.get()?.onSignalError(-102, "无法连接服务器")
            val msgMap = mutableMapOf<String, String>().apply {
                put("errorMsg", "${error?.description}")
                put("errorCode", "${error?.errorCode}")
            }
            GslBuriedPointExpress.post(GslSignalClient.MOD, "warn", msgMap)
        }

        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            super.onReceivedHttpError(view, request, errorResponse)
            GslBuriedPointExpress.post(GslSignalClient.MOD, "warn", "statusCode" to errorResponse?.statusCode, "reasonPhrase" to errorResponse?.reasonPhrase);
        }

        /**
         * Cancels the load on any certificate error and records the error text as a warning. No
         * callback fires in this case.
         */
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            // 证书校验失败时拒绝加载
            handler?.cancel()
            val msgMap = mutableMapOf<String, String>().apply {
                put("errorMsg", "${error?.toString()}")
            }
            GslBuriedPointExpress.post(GslSignalClient.MOD, "warn", msgMap)
        }

        /**
         * Posts "onWebLoadFinish". The local-resource client posts "webLoadFinish" instead, so the
         * event name shows which client was active.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            //网页加载完成
            GslBuriedPointExpress.post(GslSignalClient.MOD, "onWebLoadFinish");
        }
    }


    /**
     * Error handling is the same as in GslCommonWebViewClient. In addition, it intercepts requests
     * to serve two page assets from the APK.
     */
    inner class GslWebViewClient(callback: IGslSignalCallBack?, private val useLocalResource: Boolean) : WebViewClient() {

        private val cb = WeakReference(callback)

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            LogUtil.e("wb 无法连接服务器 ")
            cb.get()?.onSignalError(-102, "无法连接服务器")

            val msgMap = mutableMapOf<String, String>().apply {
                put("errorMsg", "${error?.description}")
                put("errorCode", "${error?.errorCode}")
            }
            GslBuriedPointExpress.post(GslSignalClient.MOD, "warn", msgMap)
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            // 证书校验失败时拒绝加载
            handler?.cancel()
            val msgMap = mutableMapOf<String, String>().apply {
                put("errorMsg", "${error?.toString()}")
            }
            GslBuriedPointExpress.post(GslSignalClient.MOD, "warn", msgMap)
        }

        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            super.onReceivedHttpError(view, request, errorResponse)
            GslBuriedPointExpress.post(GslSignalClient.MOD, "warn", "statusCode" to errorResponse?.statusCode, "reasonPhrase" to errorResponse?.reasonPhrase);
        }

        /**
         * Requests are matched when their full URL contains one of these paths anywhere, so the
         * host and any query string are ignored.
         */
        private val WEB_RESOURCE_JS: String = "/static-v2/player/player.47726c8d11dd2d7cc71f.js"
        private val WEB_RESOURCE_CSS: String = "/static-v2/player/player.a6536b526a15dd082916.css"

        /**
         * Returns local asset contents for a matching request. If the asset cannot be opened, the
         * exception is logged and the request falls through to the network.
         */
        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
            if (!useLocalResource) return super.shouldInterceptRequest(view, request)
            val uri: Uri? = request?.url
            LogUtil.e("GslWebview 接收URL  $uri")
            if (uri != null) {
                //拦截 player.47726c8d11dd2d7cc71f.js
                if (uri.toString().contains(WEB_RESOURCE_JS)) {
                    try {
                        LogUtil.e("GslWebview 拦截到指定资源 $uri")
                        // The asset path under gsl_signal/ must stay in step with WEB_RESOURCE_JS.
                        // A rename on either side silently falls back to the network.
                        val inputStream = view?.context?.assets?.open("gsl_signal/47726c8d11dd2d7cc71f.js")
                        if (inputStream != null) {
                            LogUtil.e("GslWebview 使用本地资源加载 47726c8d11dd2d7cc71f.js")
                            val mimeType = "application/javascript"
                            val encoding = "UTF-8"
                            return WebResourceResponse(mimeType, encoding, inputStream)
                        }
                    } catch (e: Exception) {
                        LogUtil.e("GslWebview 获取本地web资源 player.47726c8d11dd2d7cc71f.js 失败")
                    }

                    //拦截 player.a6536b526a15dd082916.css
                } else if (uri.toString().contains(WEB_RESOURCE_CSS)) {
                    try {
                        LogUtil.e("GslWebview 拦截到指定资源 $uri")
                        // Must likewise stay in step with WEB_RESOURCE_CSS.
                        val inputStream = view?.context?.assets?.open("gsl_signal/a6536b526a15dd082916.css")
                        if (inputStream != null) {
                            LogUtil.e("GslWebview 使用本地资源加载 a6536b526a15dd082916.css")
                            val mimeType = "text/css"
                            val encoding = "UTF-8"
                            return WebResourceResponse(mimeType, encoding, inputStream)
                        }
                    } catch (e: Exception) {
                        LogUtil.e("GslWebview 获取本地web资源 player.a6536b526a15dd082916.css 失败")
                    }
                }
            }

            // Any URL that is not matched, or whose asset failed to open, loads normally.
            return super.shouldInterceptRequest(view, request)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            //网页加载完成
            GslBuriedPointExpress.post(GslSignalClient.MOD, "webLoadFinish");
        }
    }

    /**
     * Keeps WebChromeClient's default behaviour.
     */
    private class GslChromeViewClient(callback: IGslSignalCallBack?) : WebChromeClient() {

    }

}
