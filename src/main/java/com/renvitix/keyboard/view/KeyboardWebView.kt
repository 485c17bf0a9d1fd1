/*
 * Hosts the keyboard's web page and carries messages between that page and native code. The page
 * calls the `axxKeyboard` bridge, and its messages reach `bridgeCallBack` on the UI thread. Native
 * code sends JSON to the page through `evaluateJavascript`, but only after the page has called
 * `onJsReady`. If `setKeyboardHeightListener` is used, changes in the system keyboard are also
 * pushed to the page as `onSystemKbStatus` actions. `release` detaches the height listener and
 * destroys the view, after which the instance cannot be reused.
 */
package com.renvitix.keyboard.view

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.res.Resources
import android.graphics.Bitmap
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleObserver
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.axxkibana.log.LogUtil
import com.renvitix.keyboard.IKeyboardEventListener
import com.renvitix.keyboard.bean.KeyboardInitParams
import com.renvitix.keyboard.bean.KeyboardShowParams
import com.renvitix.keyboard.utils.FileUtil
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import org.json.JSONException
import java.io.File

/**
 * 键盘webview
 */
class KeyboardWebView : WebView {

    /**
     * `MESSAGE_METHOD` is the page function used when no callback key is given. `JS_SCHEME` is
     * prefixed to every script sent.
     */
    companion object {
        const val TAG = "KeyboardWebView"
        const val MESSAGE_METHOD = "keyboardMessage"
        const val JS_SCHEME = "javascript:"
    }

    /**
     * 初始化参数
     */
    var initParam: KeyboardInitParams? = null

    /**
     * 展示键盘的参数
     */
    var showParam: KeyboardShowParams? = null

    /**
     * Receives bridge messages and the `pageFinished` event. It is set only through
     * `setOnKeyboardBridgeCallBack` and is nulled in `release`.
     */
    private var bridgeCallBack: OnKeyboardBridgeCallBack? = null

    /**
     * 键盘事件回调
     */
    var keyboardEventListener: IKeyboardEventListener? = null

    /**
     * Created by `setKeyboardHeightListener` and torn down in `release`.
     */
    private var keyboardHeightListener: KeyboardHeightListener? = null
    var lifecycleObserver: LifecycleObserver? = null
    /**
     * Set in `onPageStarted` and read in `onPageFinished` to log the load time in milliseconds.
     */
    private var startLoadTime = 0L
    var isLatex = false
    /**
     * Starts false and is set to true only by the page's `onJsReady`. Until then, the private
     * `nativeCallJs` logs each message and drops it.
     */
    private var jsIsReady = false

    constructor(context: Context) : this(context, attrs = null)
    constructor(context: Context, set: AttributeSet?) : this(context, attrs = set)
    /**
     * When no style is given, the system `webViewStyle` attribute is used. Settings are applied
     * before the bridge is registered under the name `axxKeyboard`.
     */
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = Resources.getSystem().getIdentifier("webViewStyle", "attr", "android")
    ) : super(context, attrs, defStyle) {
        initWebSetting()
        addJavascriptInterface(JsBridge(), "axxKeyboard")
    }

    /** 添加WebSettings */
    private fun initWebSetting() {
        removeJavascriptInterface("searchBoxJavaBridge_")
        removeJavascriptInterface("accessibility")
        removeJavascriptInterface("accessibilityTraversal")

        val webSettings: WebSettings? = settings
        val agent = System.getProperty("http.agent")
        // The user agent becomes the system agent followed by the JSON text `{"hybrid":"hybrid/1.0
        // Android"}`.
        webSettings?.userAgentString = agent + JSONObject().apply {
            put("hybrid", "hybrid/1.0 Android")
        }
        webSettings?.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings?.javaScriptEnabled = true
        webSettings?.savePassword = false
        webSettings?.setAppCacheEnabled(true)
        webSettings?.useWideViewPort = true

        webSettings?.domStorageEnabled = true
        webSettings?.setSupportZoom(false)
        webSettings?.builtInZoomControls = false
        webSettings?.textZoom = 100
        webSettings?.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        webSettings?.allowUniversalAccessFromFileURLs = false
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
        webSettings?.mediaPlaybackRequiresUserGesture = false
        // Remote debugging of web contents is turned on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        webSettings?.defaultTextEncodingName = "UTF-8"
        @Suppress("DEPRECATION")
        webSettings?.setDatabaseEnabled(true)
        webSettings?.setAppCachePath(context.applicationContext.cacheDir.absolutePath)
        settings.allowFileAccess = true
        webViewClient = KeyboardWebviewClient()
    }

    fun setOnKeyboardBridgeCallBack(bridgeCallBack: OnKeyboardBridgeCallBack?) {
        this.bridgeCallBack = bridgeCallBack
    }

    /**
     * Stores the parameters before loading, so the page can read them back through `getInitParam`.
     */
    fun loadUrlWithParam(url: String, initParam: KeyboardInitParams) {
        this.initParam = initParam
        loadUrl(url)
    }

    /**
     * The `true` argument sets ignoreStatusBarHeight. A reported height equal to nav bar plus
     * status bar counts as closed: with a nav bar of 130 and a status bar of 80, 210 sends 0. Any
     * other open height has the nav bar height added, so 900 sends 1030.
     */
    fun setKeyboardHeightListener(context: ComponentActivity) {
        keyboardHeightListener = KeyboardHeightListener(context, true)
        keyboardHeightListener?.listener = object : KeyboardHeightListener.KeyboardHeightCallback {
            override fun onKeyboardHeightChanged(keyboardHeight: Int, keyboardOpen: Boolean, isLandscape: Boolean) {
                if (keyboardOpen) {
                    LogUtil.d("KeyboardWebView:键盘高度：$keyboardHeight,${BarUtils.getNavBarHeight()},${BarUtils.getStatusBarHeight()}")
                    if (keyboardHeight == BarUtils.getNavBarHeight() + BarUtils.getStatusBarHeight()) {
                        softKeyboardState(0)
                    } else {
                        softKeyboardState(keyboardHeight + BarUtils.getNavBarHeight())
                    }
                } else {
                    softKeyboardState(0)
                }
            }
        }
    }

    /**
     * Status is 1 for a positive height. The height is converted from px to dp, so 1030 px at
     * density 3 becomes 343.
     */
    private fun softKeyboardState(height: Int) {
        val keyboardBean = JSONObject().apply {
            put("status", if (height > 0) 1 else 0)
            put("height", if (height == 0) 0 else SizeUtils.px2dp(height.toFloat()))
        }
        nativeCallJs("onSystemKbStatus", keyboardBean.toString())
        ReportLog.method(TAG, "softKeyboardState", "软键盘 品牌 = ${android.os.Build.MANUFACTURER} $keyboardBean")
    }

    override fun loadUrl(url: String) {
        if (checkIsHttp(url)) {
            val baseUrl = "${url}baseKeyboard.html"
            super.loadUrl(baseUrl)
            LogUtil.i("KeyboardWebView ----> 线上url: $baseUrl")
        } else {
            val path = FileUtil.getH5ResourceDir(context)+ File.separator +"basekeyboard"
            val localPath = "file://$path${File.separator}$url"
            super.loadUrl(localPath)
            LogUtil.i("KeyboardWebView ----> 本地url: $localPath|传递参数：${GsonUtils.toJson(initParam)}")
        }
    }

    private fun checkIsHttp(url: String): Boolean {
        // Case-insensitive substring match anywhere in the string, not only at its start.
        return url.contains("http", true)
    }

    /**
     * Sends `content` unchanged to the page function named by `callbackKey`, without the action
     * envelope.
     */
    fun nativeCallbackJs(callbackKey: String, content: JSONObject) {
        nativeCallJs(content, callbackKey)
    }

    /**
     * Wraps the action, the parsed content and the callback key in one envelope. The envelope goes
     * to the callback function when a key is given, otherwise to `keyboardMessage`.
     */
    fun nativeCallJs(action: String, content: String? = null, callbackKey: String = "") {
        val mContent = JSONObject().also {
            it["action"] = action
            it["content"] = JSON.parseObject(content ?: "")
            it["callbackKey"] = callbackKey
        }
        nativeCallJs(mContent, callbackKey)
    }

    /**
     * Builds a script such as `javascript:keyboardMessage({...})` and runs it on the UI thread
     * through `post`.
     */
    private fun nativeCallJs(content: JSONObject, callbackKey: String? = "") {
        if (!jsIsReady) {
            ReportLog.exception(TAG, "JS还未准备好,content = $content")
            return
        }
        post {
            var url = JS_SCHEME + if (callbackKey.isNullOrEmpty()) {
                MESSAGE_METHOD
            } else {
                callbackKey
            } + "($content)"
            ReportLog.method(TAG, "发送JS事件", url)
            evaluateJavascript(url) { value ->
                LogUtil.d("KeyboardWebView:evaluateJavascript回调：$value")
            }
        }
    }

    /**
     * The height popup is cleared and its callback dropped before `destroy`, so no keyboard event
     * reaches a destroyed view.
     */
    fun release() {
        bridgeCallBack = null
        keyboardHeightListener?.clear()
        keyboardHeightListener?.listener = null
        keyboardHeightListener = null
        stopLoading()
        clearHistory()
        removeAllViews()
        destroy()
        ReportLog.method(TAG, "release", "已销毁")
    }

    private inner class KeyboardWebviewClient : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            startLoadTime = System.currentTimeMillis()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            ReportLog.method(TAG, "键盘加载完成", "${System.currentTimeMillis() - startLoadTime}ms")
            // Reports page load through the same callback as bridge messages, using action
            // `pageFinished` with an empty key and empty content.
            post {
                bridgeCallBack?.onMessage("pageFinished", "", "")
            }
        }
    }

    /**
     * The page calls these methods on a WebView background thread, so anything that reaches the
     * callback is posted to the UI thread.
     */
    private inner class JsBridge {

        @JavascriptInterface
        @Throws(JSONException::class)
        fun keyboardMessage(body: String?) {
            // Parsing happens before `runCatching`, so a malformed body throws `JSONException` out
            // of this method instead of reaching `onFailure`.
            if (body.isNullOrEmpty()) return
            var action = ""
            var callbackKey = ""
            var content = org.json.JSONObject()
            val jsonObj = org.json.JSONObject(body)
            runCatching {
                if (jsonObj.has("action")) {
                    action = jsonObj.optString("action")
                }
                if (jsonObj.has("callbackKey")) {
                    callbackKey = jsonObj.optString("callbackKey")
                }
                if (jsonObj.has("content")) {
                    // Content that is missing or not a JSON object becomes an empty object, so the
                    // callback always receives object text.
                    content = jsonObj.optJSONObject("content") ?: org.json.JSONObject()
                }
                ReportLog.method(TAG, "收到JS事件", body)
                post {
                    bridgeCallBack?.onMessage(action, callbackKey, content.toString())
                }
            }.onFailure {
                LogUtil.e("KeyboardWebView:接收JS事件异常：$it")
                ReportLog.exception(TAG, "接收JS事件异常：$it")
            }
        }

        @JavascriptInterface
        fun getInitParam(): String {
            return GsonUtils.toJson(initParam)
        }

        @JavascriptInterface
        fun onJsReady() {
            ReportLog.method(TAG, "onJsReady", "js已准备就绪")
            jsIsReady = true
        }
    }

    /**
     * `action`, `callbackKey` and `content` are passed as strings, and `content` is JSON object
     * text.
     */
    interface OnKeyboardBridgeCallBack {
        fun onMessage(action: String, callbackKey: String, content: String)
    }

}
