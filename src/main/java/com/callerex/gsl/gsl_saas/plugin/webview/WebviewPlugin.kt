/*
 * Shows an interactive question page in a WebView inside a plugin container, and links that page
 * with signalling, other plugins and native code. pluginParentViewIdentifier must run first: it
 * builds the WebView into an inflated content view that stays hidden, sets its client, settings
 * and JS bridge, and registers signal handlers through initSignal. Incoming signals go to openIQ
 * or closeIQ. openIQ shows the view and loads a URL built from the message body plus user and
 * device parameters. closeIQ hides the view and passes the signal to the page through
 * nativeCallJs. The page answers through JsBridge, and release tears the WebView down and drops
 * every view and context reference.
 */
package com.callerex.gsl.gsl_saas.plugin.webview

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.http.SslError
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import com.blankj.utilcode.util.GsonUtils
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.utils.DeviceIdUtil
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.bean.PluginParams
import com.callerex.gsl.gsl_saas.live.view.GSCloudEnjoyWebGroup
import com.callerex.gsl.gsl_saas.plugin.BasePlugin
import com.callerex.gsl.gsl_saas.plugin.PluginManager
import com.callerex.gsl.gsl_saas.plugin.PluginMessage
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.manager.playback.IGslPlaybackManager
import com.callerex.gsl.manager.room.GslSignalCommonMessageHandler
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.IGslSignalManager

import java.io.UnsupportedEncodingException
import java.lang.ref.WeakReference
import java.net.URLEncoder

import org.json.JSONException
import org.json.JSONObject

/**
 * getInstance hands out one shared instance; fields are filled by pluginParentViewIdentifier and
 * nulled by release, which is why every use goes through a safe call.
 */
class WebviewPlugin: BasePlugin() {

    /**
     * JS_SCHEME and JS_METHOD_SEND are joined in nativeCallJs into a script such as
     * javascript:message({...}).
     */
    private val JS_SCHEME = "javascript:"
    private val JS_METHOD_SEND = "message"

    /**
     * Holds the WebView and the close and refresh buttons; its visibility is what shows or hides
     * the question.
     */
    private var mContentView: View? = null
    /**
     * Created once and reused by later setup calls until release sets it to null.
     */
    private var mWebview: WebView? = null
    private var mPlugincontainer: FrameLayout? = null
    private var mContext: Context? = null
    /**
     * Read by addUserParam to decide which playType parameter to append.
     */
    private var mParams: PluginParams? = null

    //local params
    var localParams: MutableMap<String, Any>? = null

    /**
     * Used as the source name in every mExpress.post call below.
     */
    override fun getPluginName(): String {
        return "pluginIQ"
    }

    /**
     * Returns right after saving the context and params when no container is passed, leaving no
     * WebView, views or signal handlers set up.
     */
    override fun pluginParentViewIdentifier(
        context: Context,
        params: PluginParams,
        vararg plugincontainers: FrameLayout
    ) {
        // The base class gets the call first, before any local state is built.
        super.pluginParentViewIdentifier(context, params, *plugincontainers)
        mContext = context
        mParams = params
        if(plugincontainers.isEmpty()){
            return
        }
        mPlugincontainer = plugincontainers[0]?: return
        val contextRef = WeakReference<Context>(context)
        val ctx = contextRef.get()
        if (contextRef.get() != null && mWebview == null) {
            if (ctx != null) {
                mWebview = WebView(ctx)
            }
        }

        // A WebView kept from an earlier call may still sit in the old content view, and Android
        // throws when a view that already has a parent is added again, so it is detached first.
        val parent = mWebview?.parent
        if (parent != null) {
            (parent as ViewGroup).removeView(mWebview)
        }

        // A fresh content view is inflated on each call; the WebView goes in at index 0 so the
        // layout's own children, such as the buttons, draw above it.
        mContentView = View.inflate(context, R.layout.gsl_sass_plugin_webview_content, null)
        mContentView?.let {
            val layout_webview = it.findViewById<RelativeLayout>(R.id.rl_container)
            val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            layout_webview?.addView(mWebview, 0, layoutParams)
        }

        //设置Web视图
        mWebview?.addJavascriptInterface(JsBridge(), "android")
        // With MIXED_CONTENT_NEVER_ALLOW, an https page cannot load http subresources.
        this.mWebview?.getSettings()?.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW)
        mWebview?.setWebViewClient(object : WebViewClient() {
            // Every navigation is reported and then loaded into the same WebView; returning true
            // stops the WebView from handling it itself, so the explicit loadUrl is what
            // navigates, and a null url loads an empty string.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                mExpress.post(pluginName, "loadUrl", "loadUrl" to url)
                view?.loadUrl(url?: "")
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                mExpress.post(pluginName, "onWebLoadFinish")
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // The description is null when no error object is given.
                mExpress.post(pluginName, "warn", "errorMsg " to error?.description)
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                // 证书校验失败时不继续加载
                handler?.cancel()
            }
        })

        // JavaScript must be on for the JsBridge calls and for nativeCallJs.
        mWebview?.getSettings()?.setJavaScriptEnabled(true)
        // 支持数据库
        mWebview?.getSettings()?.setDatabaseEnabled(true)
        // 支持DOM Storage
        mWebview?.getSettings()?.setDomStorageEnabled(true)
        // Transparent, so the container behind stays visible while a page loads.
        mWebview?.setBackgroundColor(Color.TRANSPARENT)// 设置背景色

        // Added hidden; only openIQ makes it visible.
        this.mPlugincontainer?.addView(mContentView)
        mContentView?.setVisibility(View.GONE)

        // Closing hides the view and blanks the page but keeps the WebView for the next question.
        this.mContentView?.findViewById<ImageView>(R.id.plugin_close)?.setOnClickListener {
            mContentView?.setVisibility(
                View.GONE
            )
            mWebview?.loadUrl("")
        }
        // Reloads whatever page is current, including one reached through
        // shouldOverrideUrlLoading.
        this.mContentView?.findViewById<ImageView>(R.id.plugin_refresh)
            ?.setOnClickListener { mWebview?.reload() }

        //注册互动题信令
        this.initSignal()

        //post localParams to mExpress
        if (localParams != null) {
            // Each entry is copied as is, so a map with a to 1 is posted as the string {"a":1}.
            val jsonObject = JSONObject()
            for(key in localParams!!.entries){
                jsonObject.put(key.key, key.value)
            }
            mExpress.post(pluginName, "localParams", "localParams" to jsonObject.toString())
        }
    }

    /**
     * The same handler objects are registered with both the live signal manager and the playback
     * timer, so live and replayed signals take the same path into openIQ and closeIQ.
     */
    private fun initSignal() {
        //互动题信令
        val questionSignalHandler = object : GslSignalCommonMessageHandler() {
            override fun onMessage(message: GslSignalMessage<*>) {
                // When isForwardJSDeal returns true, the message is not handled natively.
                if (isForwardJSDeal(message)) return
                openIQ(message)
            }
        }
        val questionEndHandler = object : GslSignalCommonMessageHandler() {
            override fun onMessage(message: GslSignalMessage<*>) {
                if (isForwardJSDeal(message)) return
                closeIQ(message)
            }
        }
        val questionRecallHandler = object : GslSignalCommonMessageHandler() {
            override fun onMessage(message: GslSignalMessage<*>) {
                // Its result is ignored; this handler only calls isForwardJSDeal.
                isForwardJSDeal(message)
            }
        }

        // 通过信令监听
        IGslSignalManager.registerMessageHandler(
            1010201,
            questionSignalHandler
        )
        // The handler for 2030207 is only registered with the live signal manager, never with the
        // playback timer.
        IGslSignalManager.registerMessageHandler(
            1010203,
            questionEndHandler
        )
        IGslSignalManager.registerMessageHandler(
            2030207,
            questionRecallHandler
        )

        // 回放定时器监听
        IGslPlaybackManager.playbackTimer
            ?.registerSignalMessageHandler(
                1010201,
                questionSignalHandler
            )
        // When playbackTimer is null, no replay handlers are registered.
        IGslPlaybackManager.playbackTimer
            ?.registerSignalMessageHandler(
                1010203,
                questionEndHandler
            )

        //保存监听
        signalHandlerList[1010201] =
            questionSignalHandler
        // Only the two handlers also registered for replay are stored in signalHandlerList.
        signalHandlerList[1010203] = questionEndHandler
    }

    /**
     * The view is made visible before the URL loads, and the vote plugin and toolbar are told to
     * hide afterwards.
     */
    private fun openIQ(message: GslSignalMessage<*>) {
        receivedSignalPostPoint(message.body.toString())
        mContentView?.setVisibility(View.VISIBLE)
        mExpress.post(
            pluginName,
            "receiveQuestion",
            "type" to message.type,
            "body" to message.body
        )

        // The body text is parsed into HuDongTiInfo, and four of its fields go into the
        // signalParams JSON.
        val huDongTiInfo =
            GsonUtils.fromJson(message.body.toString(), HuDongTiInfo::class.java)
        val infoObj = JSONObject()
            .put("questionId", huDongTiInfo.questionId)
            .put("pushLogId", huDongTiInfo.pushLogId)
            .put("interactType", huDongTiInfo.interactType)
            .put("questionSource", huDongTiInfo.questionSource)
        val nativeWebUrl = StringBuilder(huDongTiInfo.url)
            .append(
                "?signalParams=" + URLEncoder.encode(infoObj.toString(), "utf-8")
                    .replace("%3A", ":")
                    .replace("%2C", ",")
            )
            .append("&signalType=1010201")
            .toString()
        // addUserParam starts every parameter with &, so it depends on the ? already added above.
        val nativeWebUrl2 = addUserParam(nativeWebUrl)
        // 完整地址含用户token，日志中只记录未拼接用户参数的地址
        GslSaasLog.d("互动题url：$nativeWebUrl")

        // The full URL is loaded, but only the URL without user parameters is posted and logged.
        mWebview?.loadUrl(nativeWebUrl2)
        mExpress.post(pluginName, "onWebStartLoad", "nativeWebUrl" to nativeWebUrl)

        //抛消息给pluginVote插件隐藏
        val message2 = PluginMessage()
        // Sends type close to pluginVote through PluginManager, the same type this plugin's own
        // onReceiveMessage handles.
        message2.setTargetPluginName("pluginVote")
        message2.setType("close")
        message2.setValue("")
        PluginManager.getInstance().sendMessage(message2)

        //抛消息给工具条插件隐藏
        val intent = Intent("com.aixuexi.saas.plugin.toolbar.hide")
        // A receiver registered for this action can hide the toolbar.
        mContext?.sendBroadcast(intent)

        //抛送给端外打开指定插件
        mExpress.post(
            pluginName,
            "question.onReceiveShow",
            "type" to message.type,
            "info" to message.body
        )
    }

    /**
     * Sends the page {"type":"SIGNAL_MESSAGE","content":{"type":1010203,"body":...}} through the
     * message function.
     */
    private fun closeIQ(message: GslSignalMessage<*>) {
        receivedSignalPostPoint(message.body.toString())
        mContentView?.setVisibility(View.GONE)
        mWebview?.loadUrl("")

        val jsonObject = JSONObject().put("type", 1010203)
            .put("body", message.body)
        val jsonObject1 = JSONObject().put("type", "SIGNAL_MESSAGE")
            .put("content", jsonObject)
        nativeCallJs(JS_METHOD_SEND, jsonObject1)
        //抛送给端外关闭指定插件
        mExpress.post(
            pluginName,
            "question.onReceiveClose",
            "type" to message.type,
            "info" to message.body
        )
    }

    /**
     * closeEvent's branches are empty; only responseEvent with action ANSWER and a coins key does
     * anything.
     */
    override fun bindWebContainer(container: GSCloudEnjoyWebGroup) {
        super.bindWebContainer(container)
        mWebContainer?.setWebViewPluginBridgeListener(object : GSCloudEnjoyWebGroup.IWebViewPluginBridgeListener {
            override fun closeEvent(action: String) {
                when (action) {
                    "USER_FINISHED", //答题落幕-用户退出
                    "SIGNAL_FINISHED", //答题落幕-信令主动关闭
                    "ERROR" -> { //答题落幕-特殊原因关闭
                    }
                }
            }

            override fun responseEvent(jsonObj: JSONObject) {
                val action = jsonObj.optString("action")
                when (action) {
                    "ANSWER" ->                                 //答题
                        if (jsonObj.has("coins")) {
                            val coins = jsonObj.optInt("coins")
                            addGold(coins)
                        }

                    "ERROR" -> {                                // 答题出错
                    }
                }
            }
        })
    }

    /**
     * params is turned into text with toString, so a JSONObject becomes a JSON literal argument;
     * the evaluation result is only logged.
     */
    private fun nativeCallJs(method: String, params: Any?) {
        val jsContent = "$JS_SCHEME$method($params)"
        GslSaasLog.d("jsContent：$jsContent")
        mWebview?.evaluateJavascript(jsContent) { value: String? -> GslSaasLog.d("evaluateJavascript：$value") }
    }

    /**
     * The WebView is detached, stopped, has JavaScript turned off, is cleared and destroyed, and
     * then nulled, so later safe calls do nothing and the next setup call builds a new one.
     */
    override fun release() {
        val parent = mWebview?.parent
        if (parent != null) {
            (parent as ViewGroup).removeView(mWebview)
        }
        mWebview?.stopLoading()
        mWebview?.getSettings()?.setJavaScriptEnabled(false)
        mWebview?.clearHistory()
        mWebview?.clearView()
        mWebview?.removeAllViews()
        mWebview?.destroy()
        mWebview = null
        mContentView = null
        mContext = null
        mPlugincontainer = null
    }

    /**
     * Only type close is handled; any other type is ignored.
     */
    override fun onReceiveMessage(msg: PluginMessage) {
        if (msg.type == "close") {
            mContentView?.setVisibility(View.GONE)
        }
    }

    /**
     * The url must already contain a query string, since every value is appended with a leading &.
     */
    @Throws(UnsupportedEncodingException::class, JSONException::class)
    fun addUserParam(url: String): String {
        val globalInfo = GslGlobalConfigurator.getInstance().globalInfo
        val sb = StringBuilder(url)
        sb.append("&appId=" + globalInfo.appId)
        sb.append("&roomId=" + globalInfo.roomId)
        sb.append("&userId=" + globalInfo.userId)
        sb.append("&token=" + globalInfo.token)
        sb.append("&saasType=12&saasVersion=5.8.12.1-SNAPSHOT")
        sb.append("&osType=" + Build.TYPE)
        sb.append("&osVersion=" + Build.VERSION.SDK_INT)
        sb.append("&deviceModel=" + Build.MODEL)
        sb.append("&deviceId=" + DeviceIdUtil.getDeviceId())

        // playType is added only for 1 or 2; any other value or a null mParams adds nothing.
        when (mParams?.playType) {
            1 -> sb.append("&playType=1")
            2 -> sb.append("&playType=2")
        }

        val nativeWebUrl: String
        if (null == localParams) {
            GslSaasLog.d("localParams为空！")
            nativeWebUrl = sb.toString()
        } else {
            val localParamsObj = JSONObject()
            for(ele in localParams!!.entries){
                localParamsObj.put(ele.key, ele.value)
            }
            GslSaasLog.d("localParams：" + localParamsObj + ".toString()")
            // localParams is encoded like signalParams in openIQ, with %3A and %2C turned back
            // into : and ,.
            nativeWebUrl = sb.append("&localParams=" + URLEncoder.encode(
                localParamsObj.toString(),
                "utf-8"
            ).replace("%3A", ":").replace("%2C", ",")).toString()
        }
        return nativeWebUrl
    }

    /**
     * Hands the coin count to pluginGold as an addcoins message through PluginManager.
     */
    private fun addGold(coins: Int) {
        val message = PluginMessage()
        message.setValue(coins)
        message.setType("addcoins")
        message.setTargetPluginName("pluginGold")
        PluginManager.getInstance().sendMessage(message)
    }

    inner class JsBridge {
        @JavascriptInterface
        fun message(body: String?) {
            GslSaasLog.d("接收到web端调用：$body")
            // A null or empty body is ignored.
            if (body.isNullOrEmpty()) {
                return
            }
            try {
                // Types other than CLOSE and RESPONSE do nothing; any exception while parsing or
                // handling hides the view.
                val webEvent = GsonUtils.fromJson(body, WebEvent::class.java)
                when (webEvent.type) {
                    "CLOSE" -> {
                        mExpress.post(pluginName, "closeQuestion", "info" to body)
                        handleCloseType(webEvent)
                    }

                    "RESPONSE" -> {
                        mExpress.post(pluginName, "response", "info" to body)
                        handleResponse(webEvent)
                    }
                }
            } catch (e: Exception) {
                mWebview?.post { mContentView?.setVisibility(View.GONE) }
            }
        }

        /**
         * The view is hidden whatever the action; the action branches are empty.
         */
        private fun handleCloseType(webEvent: WebEvent) {
            mWebview?.post { mContentView?.setVisibility(View.GONE) }
            when (webEvent.content?.action) {
                "USER_FINISHED"  //答题落幕-用户退出
                , "SIGNAL_FINISHED"  //答题落幕-信令主动关闭
                , "ERROR" -> { //答题落幕-特殊原因关闭
                }
            }
        }

        /**
         * The ANSWER branch is only reached when content is non-null, since action was read
         * through content?.
         */
        private fun handleResponse(webEvent: WebEvent) {
            when (webEvent.content?.action) {
                "ANSWER" ->                 //答题
                    addGold(webEvent.content!!.coins)

                "ERROR" -> {                // 答题出错
                }
            }
        }
    }

    companion object {
        /**
         * SYNCHRONIZED lazy creates the instance once on the first getInstance call, even when
         * several threads call at the same time.
         */
        private val instanceHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { WebviewPlugin() }

        @JvmStatic
        fun getInstance(): WebviewPlugin = instanceHolder.value
    }

}
