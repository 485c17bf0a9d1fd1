/*
 * Runs a web-page keyboard as an overlay on a ComponentActivity's content view, plus two native
 * handwriting keyboards (formula and Chinese) that the page asks for through its bridge. setup
 * inflates the web keyboard root, parks it below the screen, loads the page and routes bridge
 * messages by action name. show slides the root up and passes parameters to the page, close slides
 * it down and hides the native keyboards, and destroy releases the views; destroy also runs on the
 * activity's ON_DESTROY. Views are looked up again on each call by tag or id, so setup must run
 * first or show and close just log and return.
 */
package com.renvitix.keyboard

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.keyboard.bean.KeyboardInitParams
import com.renvitix.keyboard.bean.KeyboardShowParams
import com.renvitix.keyboard.databinding.KeyboardKeybordLayoutBinding
import com.renvitix.keyboard.handwriting.EventBean
import com.renvitix.keyboard.handwriting.HandWritingEventListener
import com.renvitix.keyboard.handwriting.HandWritingKeyboardView
import com.renvitix.keyboard.handwriting.LatexKeyboardView
import com.renvitix.keyboard.handwriting.google.InkOcrManager
import com.renvitix.keyboard.view.KeyboardWebView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils

/**
 * Keeps no view references; each call finds its views through the activity passed in, while
 * showParams and mHandler are shared by all callers of the single instance.
 */
class AxxKeyboardManager  private constructor() {

    internal val TAG = "AxxKeyboardManager"

    /**
     * Tags are matched with findViewWithTag and must equal the tags set when each view is created
     * in setup and showKeyboard.
     */
    private var keyBoardRootViewTag: String? = "AxxKeyboardRootView"
    private var keyBoardLatexViewTag: String? = "AxxKeyboardLatexView"
    private var cnKeyBoardViewTag: String? = "AxxKeyboardCN"
    /**
     * Params from the latest show; the formula keyboard listener reads ocrFinishClose from here
     * when a recognition result arrives.
     */
    internal var showParams: KeyboardShowParams? = null
    /**
     * Main-looper handler that runs the delayed close after a formula recognition.
     */
    internal val mHandler = Handler(Looper.getMainLooper())


companion object {
    // Kotlin objects are created on first access, so the instance is built lazily on the first
    // getInstance call.
    private object Holder { val holder = AxxKeyboardManager() }
    @JvmStatic
    fun getInstance(): AxxKeyboardManager = Holder.holder
    // Page loaded when the settings override is off or holds no address.
    const val HTML_URL = "baseKeyboard.html"
}

    fun setOnKeyboardEventListener(context: ComponentActivity, listener: IKeyboardEventListener?) {
        // The listener is stored on the web view, so before setup the lookup is null and the call
        // does nothing.
        context.findViewById<KeyboardWebView>(R.id.keboardWebView)?.keyboardEventListener = listener
    }

    fun removeEventListener(context: ComponentActivity) {
        context.findViewById<KeyboardWebView>(R.id.keboardWebView)?.keyboardEventListener = null
    }

    /**
     * 下载模型
     */
    fun init() {
        InkOcrManager.initDownload()
        ReportLog.exception(TAG, "init已调用")
    }

    /**
     * 传入参数创建基础H5键盘
     */
    fun setup(initParams: KeyboardInitParams, context: ComponentActivity) {
        val rootView = context.findViewById<ViewGroup>(android.R.id.content)
        // Makes setup a no-op for an activity that already has the keyboard: no second observer is
        // added and the page is not loaded again.
        if (rootView.findViewWithTag<View>(keyBoardRootViewTag) != null) {
            ReportLog.exception(TAG, "根布局中已存在键盘，不添加")
            return
        }

        // Tied to the activity's lifecycle and also kept on the web view (below) so destroy can
        // unregister it.
        val lifecycleObserver = object :LifecycleObserver{
            /**
             * 不管什么键盘，H5和原生的都要销毁
             */
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy(){
                ReportLog.method(TAG,"destroy","键盘已自动销毁")
                this@AxxKeyboardManager.destroy(context)
            }
        }
        ReportLog.method(TAG, "setup", GsonUtils.toJson(initParams))
        context.lifecycle.addObserver(lifecycleObserver)

        //创建基础键盘服务
        val inflater = LayoutInflater.from(context)
        // Inflated without a parent; it is attached to the content view only at the end of setup,
        // after configuration.
        val keybdH5Binding = KeyboardKeybordLayoutBinding.inflate(inflater, null, false)
        keybdH5Binding.root.tag = keyBoardRootViewTag

        // Starts one screen height below the top, i.e. fully off-screen; show animates only while
        // translationY > 0 and close only when it is exactly 0.
        keybdH5Binding.root.translationY = ScreenUtils.getScreenHeight().toFloat()


        keybdH5Binding.keboardWebView.apply {
            this.lifecycleObserver = lifecycleObserver
            //设置h5高度
            (layoutParams as? FrameLayout.LayoutParams)?.let {
                // Fixed starting height of a third of the screen, e.g. 2400 px gives 792 px;
                // replaced by WRAP_CONTENT two seconds after the page reports pageFinished.
                it.height = (ScreenUtils.getScreenHeight() * 0.33).toInt()
                layoutParams = it
            }
            // 设置透明背景
            setBackgroundColor(Color.TRANSPARENT)
            // 获取点击事件
            requestFocusFromTouch()

            // 根据配置加载H5地址
            val spUtils = SPUtils.getInstance("GSConfig", Context.MODE_PRIVATE)
            // When the flag in the GSConfig preferences is false or missing, the default page is
            // loaded.
            val useLocal = spUtils.getBoolean("ENABLE_H5_SERVER_IP", false)
            if (useLocal) {
                // With the flag on but no saved address, this falls back to HTML_URL.
                val localUrl: String = spUtils.getString("H5_SERVER_IP", HTML_URL)
                loadUrlWithParam(localUrl, initParams)
                ReportLog.method(TAG, "setup", "使用本地mock地址加载：$localUrl")
            } else {
                loadUrlWithParam(HTML_URL, initParams)
                ReportLog.method(TAG, "setup", "使用zip包地址加载")
            }
            this.setOnKeyboardBridgeCallBack(object : KeyboardWebView.OnKeyboardBridgeCallBack {
                override fun onMessage(action: String, callback: String, value: String) {
                    // Unknown actions fall through and are ignored; the callback id is used only
                    // to reply to getLocalStorage.
                    when (action) {
                        //显示Toast
                        "showToast" -> {
                            // A missing message key is passed to the listener as an empty string.
                            JSON.parseObject(value)?.let { jsonObject ->
                                keybdH5Binding.keboardWebView.keyboardEventListener?.onShowToast(jsonObject.getString("message") ?: "")
                            }
                        }
                        //通知H5高度变化
                        "postHeightMessage" -> {
                            keybdH5Binding.keboardWebView.keyboardEventListener?.onHeightChange(value)
                        }

                        "dispatchNotice" -> {
                            // The result is always forwarded first; only autoClose == true closes,
                            // so null or false keeps the keyboard open.
                            keybdH5Binding.keboardWebView.keyboardEventListener?.onResult(value)
                            if (initParams.autoClose == true){
                                this@AxxKeyboardManager.close(context)
                            }
                        }
                        //显示/隐藏中文键盘
                        "showKeyboard" -> {
                            // Despite its name, this also hides an already visible native
                            // keyboard, because showKeyboard toggles.
                            showKeyboard(value, context)
                        }
                        //隐藏中文键盘
                        "hideKeyboard" -> {
                            hideKeyboard(context)
                        }
                        //更新中文键盘的答案
                        "updateChineseModel" -> {
                            updateChineseModel(value, context)
                        }
                        //日志
                        "logMethod" -> {
                            JSON.parseObject(value)?.let {
                                val tag = it.getString("tag")
                                val methodName = it.getString("methodName")
                                val extraValue = it.getString("extraValue")
                                ReportLog.method(tag, methodName, extraValue)
                            }
                        }
                        //获取本地存储
                        "getLocalStorage" -> {
                            JSON.parseObject(value)?.let {jsonObject ->
                                val localStorageName = jsonObject.getString("localStorageName")
                                val localStorageKey = jsonObject.getString("localStorageKey")

                                // Reads from the SharedPreferences file named by the page and
                                // replies through the page's callback id as {"result": value}.
                                val valueResult = SPUtils.getInstance(localStorageName).getString(localStorageKey)
                                keybdH5Binding.keboardWebView.nativeCallbackJs(callback, JSONObject().apply { put("result",valueResult) })
                            }
                        }
                        //保存本地存储
                        "putLocalStorage" -> {
                            JSON.parseObject(value)?.let {jsonObject ->
                                val localStorageName = jsonObject.getString("localStorageName")
                                val localStorageKey = jsonObject.getString("localStorageKey")
                                val localStorageValue = jsonObject.getString("localStorageValue")
                                // Stores the value under the page-given file and key; no reply is
                                // sent back to the page.
                                SPUtils.getInstance(localStorageName).put(localStorageKey,localStorageValue)
                            }
                        }
                        //页面加载完成后延迟恢复自适应高度
                        "pageFinished" -> {
                            // After 2000 ms the web view switches to WRAP_CONTENT, so the page's
                            // own content sets the height from then on.
                            keybdH5Binding.root.postDelayed({
                                (keybdH5Binding.keboardWebView.layoutParams as? FrameLayout.LayoutParams)?.apply {
                                    this.height = FrameLayout.LayoutParams.WRAP_CONTENT
                                    keybdH5Binding.keboardWebView.layoutParams = this
                                }
                            }, 2000)
                        }
                    }
                }
            })
            setKeyboardHeightListener(context)
        }

        // A tap on the root area first asks the page for its input value, then closes; close also
        // sends "close" to the page.
        keybdH5Binding.root.setOnClickListener {
            keybdH5Binding.keboardWebView.nativeCallJs("getInputValue")
            close(context)

        }
        rootView?.addView(keybdH5Binding.root)
        ReportLog.exception(TAG, "键盘已添加到根布局中")
    }

    /**
     * 修改中文键盘的答案
     */
    private fun updateChineseModel(params: String, context: ComponentActivity) {
        val rootView = context.findViewById<ViewGroup>(android.R.id.content)
        // findViewWithTag searches the whole subtree, so indexOfChild below checks that the
        // Chinese keyboard is a direct child of the content view.
        rootView?.findViewWithTag<HandWritingKeyboardView>(cnKeyBoardViewTag)?.let { handWritingKeyboardView ->
            if (rootView.indexOfChild(handWritingKeyboardView) != -1) {
                // Reads the "answer" and "contextString" keys and passes them to the existing
                // Chinese keyboard; with no such keyboard nothing happens.
                val jsonObject = JSON.parseObject(params)
                val answerStr = jsonObject.getString("contextString")
                handWritingKeyboardView.updateAnswer(jsonObject.getString("answer"), answerStr)
            }
        }

    }

    /**
     * 显示H5键盘
     */

    fun show(params: KeyboardShowParams, context: ComponentActivity) {
        // Fails softly: without a prior setup on this activity the root is not found, show logs
        // and returns.
        val rootView = context.findViewById<ViewGroup>(android.R.id.content)
        val keyBoardRootView = rootView?.findViewWithTag<FrameLayout>(keyBoardRootViewTag)
        if (keyBoardRootView == null) {
            ReportLog.exception(TAG, "show:键盘还未初始化，请检查")
            return
        }
        // Stored before the page is opened so the formula listener sees this call's
        // ocrFinishClose.
        this@AxxKeyboardManager.showParams = params
        ReportLog.method(TAG, "show", GsonUtils.toJson(params))
        val keboardWebView = context.findViewById<KeyboardWebView>(R.id.keboardWebView)
        keboardWebView?.let {
            //公式参数：补充应用名称
            params.latexParams?.let { latex ->
                val appName = if (params.appName.isNotEmpty()) params.appName else it.initParam?.appName ?: ""
                latex.appName = appName
            }
            //如果是公式，保存一个时间戳
            params.latexParams?.let { latex ->
                latex.timestamp = System.currentTimeMillis().toString()
            }
            //存储入参
            keboardWebView.showParam = params
            //显示h5键盘
            keboardWebView.nativeCallJs("open", GsonUtils.toJson(params))

        }
        // Runs only when the root is off-screen; if already at 0 the page is reopened with new
        // params but nothing moves. The slide always starts from the full screen height and lasts
        // 300 ms.
        if (keyBoardRootView.translationY > 0f) {
            ObjectAnimator.ofFloat(keyBoardRootView, "translationY", ScreenUtils.getScreenHeight().toFloat(), 0f)
                .setDuration(300)
                .apply {
                    interpolator = AccelerateDecelerateInterpolator()
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            ReportLog.method(TAG, "show", "键盘已显示")
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }
                    })
                    start()
                }
        }
    }

    /**
     * H5触发，显示键盘（原生键盘）
     */
    private fun showKeyboard(params: String, context: ComponentActivity) {
        val rootView = context.findViewById<ViewGroup>(android.R.id.content)
        // Ignores page requests that arrive while the activity is finishing or destroyed.
        if (context.isFinishing || context.isDestroyed) {
            return
        }

        val jsonParam = JSON.parseObject(params)
        // A missing isLatex is treated as false, which selects the Chinese keyboard.
        val isLatex = jsonParam.getBoolean("isLatex") ?: false // 是否显示公式键盘
        val keyBoardWebView = rootView.findViewById<KeyboardWebView>(R.id.keboardWebView)
        // Remembered on the web view so hideKeyboard later knows which native keyboard to hide.
        keyBoardWebView.isLatex = isLatex

        if (isLatex) {
            //-----------------公式键盘-----------------
            val findLayout =
                rootView.findViewWithTag<LatexKeyboardView>(keyBoardLatexViewTag)
            // An attached formula keyboard is reused as a toggle: its latex params are refreshed,
            // then it exits if visible or enters if hidden, and no new view is added.
            if (findLayout != null) {
                //是否已存在
                val isExist = rootView?.let { rv -> rv.indexOfChild(findLayout) != -1 } ?: false
                if (isExist) {
                    findLayout.latexParams = keyBoardWebView?.showParam?.latexParams
                    if (findLayout.isShowing()) {
                        ReportLog.method(TAG, "showKeyboard", "已显示需要隐藏公式键盘")
                        findLayout.animaExit(false)
                    } else {
                        ReportLog.method(TAG, "showKeyboard", "已存在直接显示公式键盘")
                        findLayout.animaEnter(false)
                    }
                    return
                }else{
                    ReportLog.method(TAG, "showKeyboard", "当前页面没有添加公式键盘")
                }
            }

            //添加公式键盘
            val latexKeyboardView = LatexKeyboardView(context)
            latexKeyboardView.tag = keyBoardLatexViewTag

            // Takes latex params from the web view's stored show params, which show filled with
            // appName and timestamp.
            latexKeyboardView.latexParams = keyBoardWebView?.showParam?.latexParams
            latexKeyboardView?.listenerHandWritingResult(object : HandWritingEventListener {
                override fun onHandWritingEvent(result: EventBean) {
                    ReportLog.method(this@AxxKeyboardManager.TAG, "onHandWritingEvent", GsonUtils.toJson(result))


                    val resultJson = JSONObject().apply {
                        put("result", result.result)
                        put("status", result.status)
                        put("newInput", result.newInput)
                    }
                    // Recognition results go to the page as JSON with result, status and newInput.
                    keyBoardWebView?.nativeCallJs( "onLatexEvent", resultJson.toJSONString())
                    //识别之后触发关闭
                    this@AxxKeyboardManager.showParams?.let {
                        // Auto-close happens only when ocrFinishClose is set and the status is 0;
                        // after 300 ms the page is asked for its input value, then the keyboard
                        // closes.
                        if (it.ocrFinishClose && result.status == 0){
                            this@AxxKeyboardManager.mHandler.postDelayed({
                                keyBoardWebView?.nativeCallJs("getInputValue")
                                this@AxxKeyboardManager.close(context)
                            },300)
                        }
                    }
                }

                override fun onHandWritingShow(height: Int) {
                    val heightJson = JSONObject().apply {
                        put("height", height)
                        // Show and hide reuse the onLatexEvent channel, marked by status 5
                        // (carrying the height) and status 6.
                        put("status", 5)
                    }
                    keyBoardWebView?.nativeCallJs( "onLatexEvent", heightJson.toJSONString())
                }

                override fun onHandWritinghide() {
                    val heightJson = JSONObject().apply {
                        put("status", 6)
                    }
                    keyBoardWebView?.nativeCallJs( "onLatexEvent", heightJson.toJSONString())
                }

                override fun onShowToast(message: String) {
                    keyBoardWebView.keyboardEventListener?.onShowToast(message)
                }
            })?.animaEnter(false)

            // Pinned to the bottom at 43.84% of the screen height, e.g. 2400 px gives 1052 px.
            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (ScreenUtils.getScreenHeight() * 0.4384f).toInt())
            layoutParams.gravity = Gravity.BOTTOM
            rootView?.addView(latexKeyboardView, layoutParams)
            // Keeps the formula keyboard drawn above the web keyboard root added earlier.
            latexKeyboardView.bringToFront()
            ReportLog.method(TAG, "showKeyboard", "已添加公式键盘并显示")
        } else {
            //-----------------中文键盘-----------------
            val status = jsonParam.getIntValue("status")
            val contextStr = jsonParam.getString("contextStr")
            val answer = jsonParam.getString("answer")
            val isTransparent = jsonParam.getBoolean("isTransparent") ?: false
            val isAddWrapKey = jsonParam.getBoolean("isAddWrapKey") ?: false

            val findLayout =
                rootView.findViewWithTag<HandWritingKeyboardView>(cnKeyBoardViewTag)
            if (findLayout != null) {
                //是否已存在
                val isExist = rootView?.let { rv -> rv.indexOfChild(findLayout) != -1 } ?: false
                // An attached Chinese keyboard gets the new answer and status, then toggles the
                // same way the formula keyboard does; no new view is added.
                if (isExist) {
                    findLayout.updateAnswer(answer, contextStr)
                    findLayout.setEnterStatus(status).show()
                    if (findLayout.isShowing) {
                        ReportLog.method(TAG, "showKeyboard", "已存在需要隐藏中文键盘")
                        findLayout.animaExit(false)
                    } else {
                        ReportLog.method(TAG, "showKeyboard", "已存在直接显示中文键盘")
                        findLayout.animaEnter(false)
                    }
                    return
                }else{
                    ReportLog.method(TAG, "showKeyboard", "当前页面没有添加中文键盘")
                }
            }

            //开启中文识别
            val isReciteWords = jsonParam.getBoolean("isReciteWords") ?: false
            val isShowCandidateGroup = jsonParam.getBoolean("isShowCandidateGroup") ?: true
            val keyboardClearTime = jsonParam.getLong("keyboardClearTime") ?: 300L

            val handWritingKeyboardView = HandWritingKeyboardView(context, isReciteWords, keyboardClearTime, isShowCandidateGroup)
            // Grade id is fixed at "0" for every keyboard created here.
            handWritingKeyboardView.setGradeId("0")
            handWritingKeyboardView.tag = cnKeyBoardViewTag
            handWritingKeyboardView.updateAnswer(answer, contextStr)
            handWritingKeyboardView?.setEnterStatus(status)
                ?.setKeyboardIsTransparent(isTransparent)
                ?.setKeyboardIsAddWrapKey(isAddWrapKey)
                ?.listenerHandWritingResult(object : HandWritingEventListener {
                override fun onHandWritingEvent(result: EventBean) {
                    val resultJson = JSONObject().apply {
                        put("result", result.result)
                        put("status", result.status)
                        put("newInput", result.newInput)
                    }
                    // Chinese results use the onChineseEvent channel with the same fields and
                    // status 5 and 6 markers as the formula keyboard.
                    keyBoardWebView?.nativeCallJs( "onChineseEvent", resultJson.toJSONString())
                }

                override fun onHandWritingShow(height: Int) {
                    val heightJson = JSONObject().apply {
                        put("height", height)
                        put("status", 5)
                    }
                    keyBoardWebView?.nativeCallJs( "onChineseEvent", heightJson.toJSONString())
                }

                override fun onHandWritinghide() {
                    val heightJson = JSONObject().apply {
                        put("status", 6)
                    }
                    keyBoardWebView?.nativeCallJs( "onChineseEvent", heightJson.toJSONString())
                }

                override fun onShowToast(message: String) {
                    keyBoardWebView.keyboardEventListener?.onShowToast(message)
                }
            })?.show()?.animaEnter(false)
            // Pinned to the bottom at half the screen height, e.g. 2400 px gives 1200 px.
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (ScreenUtils.getScreenHeight() * 0.5).toInt()
            )
            layoutParams.gravity = Gravity.BOTTOM
            rootView?.addView(handWritingKeyboardView, layoutParams)
            ReportLog.method(TAG, "showKeyboard", "已添加中文键盘并显示")
        }
    }

    /**
     * H5触发 隐藏键盘（原生键盘）
     */
    private fun hideKeyboard(context: ComponentActivity) {
        // Hides only the keyboard type chosen by the last showKeyboard call (the web view's
        // isLatex); the other type is left as it is. Missing views make this a no-op.
        val rootView = context.findViewById<ViewGroup>(android.R.id.content)
        if (rootView != null) {
            val keboardWebView = rootView.findViewById<KeyboardWebView>(R.id.keboardWebView)
            if (keboardWebView != null) {
                if (keboardWebView.isLatex) {
                    val findLayout = rootView.findViewWithTag<LatexKeyboardView>(keyBoardLatexViewTag)
                    if (findLayout != null) {
                        if (findLayout.isShowing()) {
                            ReportLog.method(TAG, "hideKeyboard", "隐藏公式键盘")
                            findLayout.animaExit()
                        } else {
                            ReportLog.method(TAG, "hideKeyboard", "公式键盘本身就是隐藏状态")
                        }
                    }
                } else {
                    val findLayout =
                        rootView.findViewWithTag<HandWritingKeyboardView>(cnKeyBoardViewTag)
                    if (findLayout != null) {
                        if (findLayout.isShowing) {
                            ReportLog.method(TAG, "hideKeyboard", "隐藏中文键盘")
                            findLayout.animaExit()
                        } else {
                            ReportLog.method(TAG, "hideKeyboard", "中文键盘本身就是隐藏状态")
                        }
                    }
                }
            }
        }
    }

    /**
     * 关闭H5键盘
     */

    fun close(context: ComponentActivity) {
        val rootView = context.findViewById<ViewGroup>(android.R.id.content)
        val keyBoardRootView = rootView?.findViewWithTag<FrameLayout>(keyBoardRootViewTag)
        if (keyBoardRootView == null) {
            ReportLog.exception(TAG, "close:键盘还未初始化，请检查")
            return
        }
        // Acts only when fully shown at 0; a hidden or mid-animation keyboard is left alone. The
        // page is told to close first, then the root slides down over 300 ms and the native
        // keyboards are hidden.
        if (keyBoardRootView.translationY == 0f) {
            val keyboardWebView = keyBoardRootView.findViewById<KeyboardWebView>(R.id.keboardWebView)
            //关闭h5键盘
            keyboardWebView?.nativeCallJs("close")
            ObjectAnimator.ofFloat(keyBoardRootView, "translationY", 0f, ScreenUtils.getScreenHeight().toFloat())
                .setDuration(300)
                .apply {
                    interpolator = AccelerateDecelerateInterpolator()
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            ReportLog.method(TAG, "close", "键盘已关闭")
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }
                    })
                    start()
                }
            //隐藏公式键盘和中文键盘
            hideKeyboard(context)
        }
    }

    /**
     * 销毁
     */
    fun destroy(context: ComponentActivity){
        // Views are released but not removed from the content view. Without a prior setup every
        // lookup is null and only the log line runs.
        val rootView = context.findViewById<ViewGroup>(android.R.id.content)
        val keyBoardRootView = rootView?.findViewWithTag<FrameLayout>(keyBoardRootViewTag)
        val keboardWebView = keyBoardRootView?.findViewById<KeyboardWebView>(R.id.keboardWebView)
        val latexKeyboardView = rootView?.findViewWithTag<LatexKeyboardView>(keyBoardLatexViewTag)
        val handWritingKeyboardView = rootView?.findViewWithTag<HandWritingKeyboardView>(cnKeyBoardViewTag)

        // Clearing the listener and removing the observer drops the web view's hold on the
        // caller's listener and on the activity's lifecycle before the views are released.
        keboardWebView?.keyboardEventListener = null
        keboardWebView?.lifecycleObserver?.let {
            context.lifecycle.removeObserver(it)
        }
        keboardWebView?.release()
        latexKeyboardView?.release()
        handWritingKeyboardView?.release()
        ReportLog.method(TAG,"destroy","键盘已销毁")
    }
}
