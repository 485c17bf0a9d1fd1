/*
 * Shows an image over a local markdown page in a WebView, with a looping vertical sweep animation
 * on top. onViewCreated loads the image and sets up the WebView. That setup registers the H5CallNA
 * bridge as "h5CallNA", loads markdown.html, and starts the animator 100 ms later. showContent
 * wraps text in an {id, type, params} envelope and passes it to the page's NACallH5.pageRender.
 * The page calls back through H5CallNA, which moves each call to the main thread before the two
 * logging callbacks run. onDestroyView destroys the WebView and cancels the animator.
 */
package com.callerex.gsl.gsl_saas.ms

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView

import androidx.appcompat.widget.AppCompatImageView

import com.callerex.gsl.FileUtils
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.utils.mainHandler
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.utils.loadImageByUrl
import com.callerex.gsl.utils.loadLocalUrl
import com.callerex.gsl.utils.setupSettings

import java.io.File

import org.json.JSONObject

/**
 * markdown显示内容弹框
 */
class AiLoadingDialog(var imageUrl: String, val targetRect: Rect? = null): BaseDialogFragment(){

    /**
     * Holds the infinite animator so onDestroyView can cancel it. It is null until the delayed
     * start runs and again after destroy.
     */
    private var loadingAnimator: ObjectAnimator? = null

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.teaching_plus_ai_loading, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    override fun onStart() {
        super.onStart()
        // Posted so it runs after the root view has been attached. It sizes the view to the rect
        // and shifts it by the rect's left and top through translation, not margins.
        targetRect?.let {
            rootView?.post {
                rootView?.layoutParams?.width = it.width()
                rootView?.layoutParams?.height = it.height()
                // Reassigning the same params object requests a new layout. Only changing its
                // width and height fields would not.
                rootView?.layoutParams = rootView?.layoutParams
                rootView?.translationX = it.left.toFloat()
                rootView?.translationY = it.top.toFloat()
            }
        }
    }

    private fun initData() {
        requireView().findViewById<AppCompatImageView>(R.id.ivAnswer)?.apply {
            loadImageByUrl(imageUrl)
        }
        initFlushWebView()
    }

    private fun startAnimation() {
        // Slides from minus to plus the view's measured height. For a 200 px view it moves from
        // -200 to 200 over 1500 ms, then jumps back to -200. An unmeasured view gives the range
        // 0..0, so nothing moves.
        val animator = ObjectAnimator.ofFloat(requireView().findViewById<AppCompatImageView>(R.id.animateView),
            "translationY", (-requireView().findViewById<AppCompatImageView>(R.id.animateView).measuredHeight).toFloat(),  requireView().findViewById<AppCompatImageView>(R.id.animateView).measuredHeight.toFloat())
        animator?.duration = 1500
        animator?.repeatCount = ObjectAnimator.INFINITE
        animator?.repeatMode = ValueAnimator.RESTART
        animator.start()
        loadingAnimator = animator
    }

    /**
     * H5页面刷新
     */
    private fun initFlushWebView() {
        requireView().findViewById<WebView>(R.id.flushContentWebView).setupSettings()
        requireView().findViewById<WebView>(R.id.flushContentWebView).setBackgroundColor(Color.TRANSPARENT)
        // Registered before the page is loaded, so the page's scripts can see window.h5CallNA.
        requireView().findViewById<WebView>(R.id.flushContentWebView)
            .addJavascriptInterface(H5CallNA(pageRenderCallback, pageAnswerCallback), "h5CallNA")
        requireView().findViewById<WebView>(R.id.flushContentWebView)
                        .loadLocalUrl( FileUtils.getH5ResourceDir() + File.separator + "stylus" + File.separator + "markdown.html")

        mainHandler.postDelayed({
            // Skips starting the animator if the view was destroyed within the 100 ms, where
            // requireView would throw.
            if (view != null) startAnimation()
        }, 100)
    }
    /**
     * Needs a live view, since requireView throws otherwise. For content "<p>a</p>" and extra
     * "done", params becomes {"data":{"html":"<p>a</p>","status":"done"}}. A null extra leaves out
     * status.
     */
    fun showContent(content:String, extra: String?) {
        val jsonObj = JSONObject()
        val dataObj = JSONObject()
        dataObj.put("html", content)
        if (extra != null) {
            dataObj.put("status", extra)
        }
        jsonObj.put("data", dataObj)
        val callH5JsonObject = getCallH5JsonObject(NativeCallMethodNames.LOAD_DATA.typeName, jsonObj)
        GslBuriedPointExpress.post(TAG, "loadWebView", "加载markDown" to callH5JsonObject.toString())
        // The JSON text is put straight into the script as an object literal argument.
        requireView().findViewById<WebView>(R.id.flushContentWebView)
            .evaluateJavascript("javascript:NACallH5.pageRender(${callH5JsonObject})", null)
    }

    private fun getCallH5JsonObject(methodName: String, jo: JSONObject): JSONObject {
        return JSONObject().apply {
            // The id is the current time in milliseconds, so two calls in the same millisecond
            // share an id.
            put("id", System.currentTimeMillis().toString())
            put("type", methodName)
            put("params", jo)
        }
    }

    /**
     * Splits the page's envelope into id, type and params, with params null when absent. It logs
     * every call, and PAGE_READY gets one extra log entry.
     */
    private val pageRenderCallback: (JSONObject) -> Unit = { jsonParams->
        val exampleQuestionWebCallBean = ExampleQuestionWebCallBean(jsonParams.optString("id"),jsonParams.optString("type"),jsonParams.optJSONObject("params"))
        val params = exampleQuestionWebCallBean.params
        GslBuriedPointExpress.post("markDown-pageRenderCallback", "pageRenderCallback", "info" to "收到H5的方法 ---- id:${exampleQuestionWebCallBean.id}, 方法类型：${exampleQuestionWebCallBean.type}，参数：${params}")
        if (exampleQuestionWebCallBean.type == H5CallMethodNames.PAGE_READY.typeName) {
            GslBuriedPointExpress.post("markDown-pageRenderCallback", "markDown页面加载完成")
        }
    }

    private val pageAnswerCallback: (JSONObject) -> Unit = { jsonParams->
        val exampleQuestionWebCallBean = ExampleQuestionWebCallBean(jsonParams.optString("id"),jsonParams.optString("type"),jsonParams.optJSONObject("params"))
        GslBuriedPointExpress.post("markDown-pageAnswerCallback", "pageRenderCallback", "info" to "收到H5的方法 ---- id:${exampleQuestionWebCallBean.id}, 方法类型：${exampleQuestionWebCallBean.type}，参数：${exampleQuestionWebCallBean.params}")
        if (exampleQuestionWebCallBean.type == H5CallMethodNames.SEND_LOG.typeName) {
            // optString gives an empty string for a missing key, so these fallbacks apply only
            // when params itself is null. A missing extraValue is logged as the text "null".
            val embedTag = exampleQuestionWebCallBean.params?.optString("tag") ?: "markDown-pageAnswerCallback"
            val methodName = exampleQuestionWebCallBean.params?.optString("methodName") ?: "H5CallMethodNames.SEND_LOG"
            val dataObj = exampleQuestionWebCallBean.params?.optJSONObject("extraValue")
            GslBuriedPointExpress.post(embedTag, methodName, "extraValue" to dataObj.toString() )
        }
    }

    override fun onDestroyView() {
        // Destroyed while the view still exists, because requireView would throw after
        // super.onDestroyView. Cancelling stops the infinite animator, which would otherwise keep
        // running.
        requireView().findViewById<WebView>(R.id.flushContentWebView).destroy()
        loadingAnimator?.cancel()
        loadingAnimator = null
        super.onDestroyView()
    }

    /**
     * Called by the page's JavaScript, usually off the main thread. Each method moves the log and
     * callback onto the main thread when needed.
     */
    class H5CallNA (var aiAnalysisPageRenderCallback:(JSONObject) -> Unit, var pageAnswerCallback:(JSONObject) -> Unit){
        val TAG = "JiaoHuXueManager->H5CallNA"

        // 请在原生接到这个事件,let callback
        @JavascriptInterface
        fun pageRender(params: String){

            // Runs at once if already on the main thread; otherwise it posts to mainHandler.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                mainHandler.post {
                    GslBuriedPointExpress.post(TAG, "pageRender", "H5CallNA.pageRender" to "H5调用原生pageRender方法，参数：${params}")
                    aiAnalysisPageRenderCallback(JSONObject(params))
                }
            } else {
                GslBuriedPointExpress.post(TAG, "pageRender", "H5CallNA.pageRender" to "H5调用原生pageRender方法，参数：${params}")
                aiAnalysisPageRenderCallback(JSONObject(params))
            }
        }
        @JavascriptInterface
        fun pageAnswer(params: String){
            if (Looper.getMainLooper() != Looper.myLooper()) {
                mainHandler.post {
                    GslBuriedPointExpress.post(TAG, "pageAnswer", "H5CallNA.pageAnswer" to "H5调用原生pageAnswer方法，参数：${params}")
                    pageAnswerCallback(JSONObject(params))
                }
            } else {
                GslBuriedPointExpress.post(TAG, "pageAnswer", "H5CallNA.pageAnswer" to "H5调用原生pageAnswer方法，参数：${params}")
                pageAnswerCallback(JSONObject(params))
            }
        }
    }
}
