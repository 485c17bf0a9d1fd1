/*
 * Hosts one web view that fills this FrameLayout and exchanges JSON messages with the page it
 * loads. Outgoing messages are wrapped as type and content and run as a call to the page's message
 * function on the main thread. Incoming calls arrive through the object registered as "android"
 * and reach the bridge callback only when both fields are present. Touch delivery is gated by a
 * flag that the first finished page load opens, unless a caller has set it first.
 */
package com.callerex.gsl.whiteboard.view

import android.content.Context
import android.content.res.Resources
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.util.GslSDKLog
import com.callerex.gsl.common.utils.mainHandler
import com.callerex.gsl.gsl_saas.view.GslWebEventListener
import com.callerex.gsl.gsl_saas.view.GslWebViewFactory
import com.callerex.gsl.gsl_saas.view.IGslWebView
import org.json.JSONException
import org.json.JSONObject

class CourseWareSubView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = Resources.getSystem().getIdentifier("webViewStyle", "attr", "android")
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {

        const val MOD = "CourseWareSubView"

        const val JS_SCHEME = "javascript:"
        const val MESSAGE_METHOD = "message"
    }

    private var bridgeCallBack: OnWebBridgeCallBack? = null
    /**
     * While false, dispatchTouchEvent returns false, so neither this layout nor the web view
     * receives touches.
     */
    private var intercept = false //为true时才分发触摸事件
    /**
     * Once set, onPageFinished stops forcing intercept to true, so the caller's choice survives
     * reloads.
     */
    private var interceptSetByCaller = false

    /**
     * Created on first access, which is the addView call in init.
     */
    private val webView: IGslWebView by lazy { GslWebViewFactory.create(context) }

    private val courseWebEventListener = object : GslWebEventListener {

        override fun onPageFinished(url: String?) {
            // This runs on every finished load, including reloads, but touches are enabled here only
            // while setInterceptTouchEvent has not been called.
            if (!interceptSetByCaller) {
                intercept = true
            }
            webLoadFinishedListener?.invoke()
        }
    }

    init {
        addView(webView.asView(), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        //绑定JS桥接
        webView.addJavascriptInterface(JsBridge(), "android")
        webView.setWebEventListener(courseWebEventListener)
    }

    fun setOnWebBridgeEvent(bridgeCallBack: OnWebBridgeCallBack?) {
        this.bridgeCallBack = bridgeCallBack
    }

    private var webLoadFinishedListener: (() -> Unit)? = null

    fun setOnWebLoadFinishedCallBack(eventListener: (() -> Unit)?) {
        this.webLoadFinishedListener = eventListener
    }

    fun release() {
        webView.stopLoading()
        webView.clearHistory()
        removeAllViews()
        webView.destroy()
    }

    /**
     * Marking the flag as caller-owned keeps later page loads from re-enabling touches.
     */
    fun setInterceptTouchEvent(intercept: Boolean) {
        this.interceptSetByCaller = true
        this.intercept = intercept
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Returning false reports the event as unhandled, so later events of that gesture are not
        // delivered here.
        return if (intercept) {
            super.dispatchTouchEvent(ev)
        } else {
            false
        }
    }

    /**
     * 加载远程路径
     */
    fun loadUrl(url: String) {
        webView.loadUrl(url)
    }

    fun reload() {
        webView.reload()
    }

    override fun setBackgroundColor(color: Int) {
        super.setBackgroundColor(color)
        webView.setBackgroundColor(color)
    }

    @Throws(JSONException::class)
    fun nativeCallJs(type: String, obj: JSONObject) {
        val json = JSONObject()
        json.put("type", type)
        json.put("content", obj)
        nativeCallJs(json)
    }

    private fun nativeCallJs(obj: JSONObject) {
        // evaluateJavascript must run on the UI thread, so calls from other threads are posted to
        // mainHandler, and both branches build the same script.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post {
                val script = "$JS_SCHEME$MESSAGE_METHOD($obj)"
                GslSDKLog.d("发送JS事件：$script")
                GslBuriedPointExpress.timeline(MOD, "nativeCallJs", "回调白板h5方法", script)
                webView.evaluateJavascript(script) { value -> GslSDKLog.d("evaluateJavascript：$value") }
            }
        } else {
            val script = "$JS_SCHEME$MESSAGE_METHOD($obj)"
            GslSDKLog.d("发送JS事件：$script")
            GslBuriedPointExpress.timeline(MOD, "nativeCallJs", "回调白板h5方法", script)
            webView.evaluateJavascript(script) { value -> GslSDKLog.d("evaluateJavascript：$value") }
        }

    }

    /**
     * Wraps a single key and value as the content object before sending.
     */
    fun nativeCallJs(type: String, actionKey: String, actionValue: Any) {
        val json = JSONObject()
        json.put("type", type)
        val content = JSONObject().put(actionKey, actionValue)
        json.put("content", content)
        nativeCallJs(json)
    }

    private inner class JsBridge {
        @JavascriptInterface
        @Throws(JSONException::class)
        fun message(body: String?) {
            if (TextUtils.isEmpty(body)) {
                return
            }
            GslBuriedPointExpress.timeline(MOD, "message", "收到白板h5交互事件", body)
            // A body that is not a JSON object throws JSONException here, before the callback is
            // reached.
            val json = JSONObject(body)
            val type = if (json.has("type")) json.optString("type") else null
            // optJSONObject returns null when content is not an object, so a message whose content
            // is a string or number is dropped.
            val content: JSONObject? = if (json.has("content")) {
                json.optJSONObject("content")
            } else null
            if (null != type && null != content) {
                bridgeCallBack?.onMessage(type, content)
            }
        }
    }

    interface OnWebBridgeCallBack {
        @Throws(JSONException::class)
        fun onMessage(type: String, content: JSONObject)
    }
}
