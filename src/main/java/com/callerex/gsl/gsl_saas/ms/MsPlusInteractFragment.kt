/*
 * Hosts an H5 interaction page inside a WebView for the live activity and connects it to native
 * features: the camera, a formula keyboard, an image gallery, streamed AI grading, plain HTTP and
 * SSE requests, and answer-result feedback. A factory stores an interaction code in the arguments.
 * That code picks the container layout and the page URL. When the page reports it is ready, the
 * bootstrap data is pushed in once. Calls from H5 arrive through the H5CallNA bridge, move to the
 * main thread, and are dispatched by type to handler methods, which reply by evaluating a named
 * JavaScript callback. Handlers share grading and crop state with each other and with the
 * activity-scoped view model, while telemetry runs on one background executor.
 */
package com.callerex.gsl.gsl_saas.ms

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import com.alibaba.fastjson.JSON
import com.renvitix.keyboard.AxxKeyboardManager
import com.renvitix.keyboard.IKeyboardEventListener
import com.renvitix.keyboard.bean.KeyboardShowParams
import com.renvitix.keyboard.bean.LatexParams
import com.blankj.utilcode.util.ToastUtils
import com.callerex.gsl.FileUtils
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.utils.hide
import com.callerex.gsl.common.utils.json
import com.callerex.gsl.common.utils.mainHandler
import com.callerex.gsl.common.utils.show
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.camera.TakePhoto
import com.callerex.gsl.gsl_saas.live.GSLLiveActivityByCloudEnjoy
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.gsl_saas.utils.loadLocalImage
import com.callerex.gsl.gsl_saas.utils.radiusSizeWith20
import com.callerex.gsl.gsl_saas.view.FeedbackView
import com.callerex.gsl.gsl_saas.view.GslRoundFrameLayout
import com.callerex.gsl.gsl_saas.view.GslWebViewFactory
import com.callerex.gsl.gsl_saas.view.IGslWebView
import com.callerex.gsl.gslsaascore.utils.AxxUnleashManager

import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

import okhttp3.Call
import okhttp3.Response

import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

class MsPlusInteractFragment : Fragment() {

    val TAG = "msPlus"
    /**
     * Scoped to the host activity, so the live activity and this fragment share the interaction
     * status, the answer result, the question id and the active grading SSE source.
     */
    internal val interactiveViewModel: InteractiveViewModel by activityViewModels()

    /**
     * Set when a grading request starts, and cleared by hideAiLoadingFragment, by the timeout and
     * by each terminal branch. handleRequestSubjectiveAiCorrect reads it to refuse a second
     * request while one is streaming. It is volatile because stream callbacks may write it off the
     * main thread.
     */
    @Volatile
    var isAICorrecting = false

    companion object {

        /**
         * One lazily created single-thread executor shared by every instance. Timeline events
         * therefore run off the caller thread, in the order they were submitted.
         */
        private val reportExecutor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }
        private const val TOGGLE_ANIM_DURATION = 300L
        /**
         * Fallback interaction code used when the bootstrap data carries no code or cannot be
         * parsed. It is also the default that setupData reads back when arguments are missing.
         */
        private const val RESOURCE_TYPE_UNKNOWN = -1
        const val ARG_INTERACTION_CODE = "interactionCode"
        const val ARG_DATA = "data"
        const val ARG_SOURCE = "source"
        const val ARG_RES_TYPE = "resourceType"

        /**
         * Computes the interaction code once at creation and stores it in the arguments with the
         * raw data and source. They survive fragment recreation, and setupData reads them back.
         */
        fun newBootstrapInstance(data: String, source: String): MsPlusInteractFragment {
            return MsPlusInteractFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_INTERACTION_CODE, resolveBootstrapInteractionCode(data, source))
                    putString(ARG_DATA, data)
                    putString(ARG_SOURCE, source)
                }
            }
        }

        /**
         * Sets no arguments, so setupData ends with null data and source and an interaction code
         * of -1, and the container page is resolved for that code.
         */
        fun newResultInstance(): MsPlusInteractFragment {
            return MsPlusInteractFragment()
        }

        /**
         * Where the code is read depends on the source. "mq" reads the top-level resourceType, and
         * "polling" reads progress.pushType. Any other source, a missing key or unparseable JSON
         * gives -1. Example: {"progress":{"pushType":2}} gives 2 with source "polling", but -1
         * with source "mq".
         */
        private fun resolveBootstrapInteractionCode(data: String, source: String): Int {
            return runCatching {
                val root = JSON.parseObject(data)
                when (source) {
                    "mq" -> root.getInteger("resourceType")
                    "polling" -> root.getJSONObject("progress")?.getInteger("pushType")
                    else -> null
                } ?: RESOURCE_TYPE_UNKNOWN
            }.getOrNull() ?: RESOURCE_TYPE_UNKNOWN
        }
    }

    internal var mWebView: IGslWebView? = null
    internal var imageGalleryDialog: ImageGalleryDialog? = null
    /**
     * Holds the intended handle position. It is updated as soon as a move starts, so it reflects
     * the target rather than where the animation currently is.
     */
    private var isToggleIvAtTop = false
    /**
     * Kept so that a new move can cancel a running animation, and so onDestroyView can stop it.
     */
    private var toggleIvAnimator: ValueAnimator? = null
    /**
     * Cleared once the bootstrap data has been pushed to the page, so a later PAGE_READY does not
     * push it again.
     */
    var firstLoadQuestion = true
    var bootstrapData: String? = null
    var bootstrapSource: String? = null
    /**
     * Filled from the arguments in setupData. It decides the layout branch in initView, the page
     * URL, the capability checks, and the default codes sent with grading requests and status
     * events.
     */
    private var interactionCodeInternal = RESOURCE_TYPE_UNKNOWN

    /**
     * Holds the pre-crop image URL reported by the camera. Grading uses it when the page leaves
     * imageUrlBeforeCut blank.
     */
    var imageUrlAfterCut: String? = null
    /**
     * Crop polygons reported by the camera. They are serialized as the fallback
     * imageUrlBeforeCutBox for grading when the page sends none or an empty list.
     */
    var newPointList: List<List<Point>>? = null
    private var aiImageQuestion: String = ""
    var conversationId: String = ""
    /**
     * Collects correctText from every streamed grading chunk and becomes the message of the final
     * callback. It is reset at the start of each request.
     */
    var flushContent: String = ""
    internal var aiLoadingDialog: AiLoadingDialog? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.gsl_saas_msplus_fragment_universal_interaction, container, false)
    }

    /**
     * Casts on every access, so it needs the fragment to be attached to a
     * GSLLiveActivityByCloudEnjoy; any other host fails the cast.
     */
    private val parentAct get() = requireActivity() as GSLLiveActivityByCloudEnjoy

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters. setupData fills interactionCodeInternal, which initView branches on, and
        // initQuestionWeb needs the WebView that initView creates.
        setupData()
        initView(view)
        initQuestionWeb()
    }


    private fun initView(view: View) {
        val webViewContainer = view.findViewById<GslRoundFrameLayout>(R.id.webViewContainer)
        // A new WebView is created each time the view is created. It is placed in one of two
        // containers depending on the interaction code.
        mWebView = GslWebViewFactory.create(requireContext())
        // 动态板书组件使用独立webview，背景透明
        if (interactionCodeInternal == InteractionType.DONGTAI_BANSHU.code) {
            // This branch hides the normal layout group and fills webWrapContainer with the
            // transparent WebView. No toggle handle is wired up here.
            requireView().findViewById<Group>(R.id.normalGroup)?.hide()
            requireView().findViewById<FrameLayout>(R.id.webWrapContainer)?.show()
            mWebView?.setBackgroundColor(0)
            requireView().findViewById<FrameLayout>(R.id.webWrapContainer).addView(mWebView?.asView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        } else {
            requireView().findViewById<Group>(R.id.normalGroup)?.show()
            requireView().findViewById<FrameLayout>(R.id.webWrapContainer)?.hide()
            webViewContainer.addView(mWebView?.asView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            webViewContainer.setRound(radiusSizeWith20, radiusSizeWith20)
            // Runs after layout, so heights are known. It snaps the handle and panels to the
            // bottom offset, marks them as at the bottom, then toggles, which animates them up to
            // the top.
            view.post {
                requireView().findViewById<ImageView?>(R.id.toggleIv)?.let {
                    applyToggleTranslation(getToggleBottomTranslation(it))
                    isToggleIvAtTop = false
                    toggleToggleIvPosition()
                }
            }
            // Each tap flips the handle between the top and bottom positions.
            requireView().findViewById<ImageView?>(R.id.toggleIv)?.setOnClickListener { toggleToggleIvPosition() }
        }
        // Records which WebView implementation and user agent were used for the container.
        postWebEvent("initView", "使用${mWebView?.pageName()}创建容器|UA=${mWebView?.getUserAgent()}")
    }

    fun postWebEvent(method: String, desc: String, params: String? = null) {
        postWebEvent(TAG, method, desc, params)
    }

    /**
     * Returns at once; the event is recorded later on the shared executor thread.
     */
    private fun postWebEvent(tag: String, method: String, desc: String, params: String? = null) {
        reportExecutor.execute {
            GslBuriedPointExpress.timeline(tag, method, desc, params)
        }
    }

    private fun toggleToggleIvPosition() {
        setToggleIvPosition(!isToggleIvAtTop)
    }

    /**
     * If the handle or its parent is not measured yet (height 0), the call re-posts itself to the
     * handle and retries after layout. If the current translation already equals the target, only
     * the flag is updated. Otherwise any running animation is cancelled and a new one starts from
     * the current translation, so an interrupted move continues from where it stopped.
     */
    private fun setToggleIvPosition(isAtTop: Boolean) {
        val toggleIv = requireView().findViewById<ImageView?>(R.id.toggleIv) ?: return
        if (toggleIv.height == 0 || (toggleIv.parent as? View)?.height == 0) {
            toggleIv.post { setToggleIvPosition(isAtTop) }
            return
        }

        val targetTranslation = if (isAtTop) 0f else getToggleBottomTranslation(toggleIv)
        if (toggleIv.translationY == targetTranslation) {
            isToggleIvAtTop = isAtTop
            return
        }

        toggleIvAnimator?.cancel()
        toggleIvAnimator = ValueAnimator.ofFloat(toggleIv.translationY, targetTranslation).apply {
            duration = TOGGLE_ANIM_DURATION
            addUpdateListener { animator ->
                applyToggleTranslation(animator.animatedValue as Float)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                // Snaps to the exact target on end and swaps the arrow icon. At the top, a no-op
                // listener makes containerRoot clickable so it consumes taps. At the bottom, the
                // listener is removed and containerRoot stops being clickable.
                override fun onAnimationEnd(animation: Animator) {
                    applyToggleTranslation(targetTranslation)
                    requireView().findViewById<ImageView?>(R.id.toggleIv)?.loadLocalImage(
                        if (isAtTop) R.mipmap.gsl_saas_ms_tip_down else R.mipmap.gsl_saas_ms_tip_up
                    )
                    // 动画结束后再设置点击区域
                    if (isAtTop) {
                        requireView().findViewById<ConstraintLayout?>(R.id.containerRoot)?.isClickable = true
                        requireView().findViewById<ConstraintLayout?>(R.id.containerRoot)?.setOnClickListener { }
                    } else {
                        requireView().findViewById<ConstraintLayout?>(R.id.containerRoot)?.setOnClickListener(null)
                        requireView().findViewById<ConstraintLayout?>(R.id.containerRoot)?.isClickable = false
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            start()
        }
        // Set when the animation starts, not when it ends, so a quick second tap toggles relative
        // to the new target.
        isToggleIvAtTop = isAtTop
    }

    /**
     * Offset that moves the handle down to the bottom edge of its parent, never negative. Example:
     * parent height 800, handle height 40 and handle top 100 give 660. A top of 780 would give
     * -20, which is raised to 0. Returns 0 when the parent is not a View.
     */
    private fun getToggleBottomTranslation(toggleIv: View): Float {
        val parentView = toggleIv.parent as? View ?: return 0f
        return (parentView.height - toggleIv.height - toggleIv.top).coerceAtLeast(0).toFloat()
    }

    /**
     * Applies one offset to the handle and both content panels, so they slide together.
     */
    private fun applyToggleTranslation(translationY: Float) {
        requireView().findViewById<ImageView?>(R.id.toggleIv)?.translationY = translationY
        requireView().findViewById<GslRoundFrameLayout?>(R.id.webViewContainer)?.translationY = translationY
        requireView().findViewById<GslRoundFrameLayout?>(R.id.resultContainer)?.translationY = translationY
    }

    /**
     * Hides the WebView and replaces the result panel's content with a native view rendered from
     * the bean. removeAllViews runs first, so repeated calls leave a single result view. The
     * panels then move to the top.
     */
    fun showSingleStepResult(questionBean: QuestionBean) {
        mWebView?.asView()?.hide()
        requireView().findViewById<GslRoundFrameLayout?>(R.id.resultContainer)?.show()
        requireView().findViewById<GslRoundFrameLayout?>(R.id.resultContainer)?.removeAllViews()
        requireView().findViewById<GslRoundFrameLayout?>(R.id.resultContainer)?.addView(
            SingleStepExercisesResultView(requireContext()).apply {
                render(questionBean)
            }, ViewGroup.LayoutParams(-1, -1)
        )
        requireView().findViewById<GslRoundFrameLayout?>(R.id.resultContainer)?.setRound(radiusSizeWith20, radiusSizeWith20)
        setToggleIvPosition(true)
    }

    override fun onDestroyView() {
        // The dialogs are dismissed inside runCatching, so a failure there does not skip the rest
        // of the teardown.
        runCatching {
            hideAiLoadingFragment()
            imageGalleryDialog?.dismissAllowingStateLoss()
        }
        postWebEvent("onDestroyView", "ms容器页面销毁了")
        // Stops any grading stream, so no more chunks reach a fragment whose WebView is about to
        // be destroyed.
        interactiveViewModel.aiCorrectSSEEventSource?.cancel()
        toggleIvAnimator?.cancel()
        toggleIvAnimator = null
        mWebView?.clearHistory()
        mWebView?.destroy()
        mWebView = null
        // All of this runs before super.onDestroyView, while requireView still returns the view.
        requireView().findViewById<GslRoundFrameLayout?>(R.id.resultContainer)?.removeAllViews()
        requireView().findViewById<GslRoundFrameLayout?>(R.id.webViewContainer)?.removeAllViews()
        activity?.let {
            AxxKeyboardManager.getInstance().removeEventListener(it)
        }
        super.onDestroyView()
    }

    private fun setupData() {
        bootstrapData = arguments?.getString(ARG_DATA)
        bootstrapSource = arguments?.getString(ARG_SOURCE)
        // Missing arguments give null data and source and an interaction code of -1.
        interactionCodeInternal = arguments?.getInt(ARG_INTERACTION_CODE) ?: RESOURCE_TYPE_UNKNOWN
        postWebEvent("setupData", "初始化数据", "source=${bootstrapSource}|data=$bootstrapData")
    }


    private fun initQuestionWeb() {
        mWebView?.setOverScrollMode(View.OVER_SCROLL_NEVER)
        // Registers the bridge under the JavaScript name "h5CallNA" before any page loads. When no
        // URL resolves, the WebView stays empty.
        mWebView?.addJavascriptInterface(H5CallNA(), "h5CallNA")
        val url = getInteractionUrl()
        if (url != null) {
            mWebView?.loadUrl(url)
            postWebEvent("initQuestionWeb", "加载webview地址:$url")
        }
    }

    private fun getInteractionUrl(): String? {
        // Only the MS_INTERACT container page maps to a page. Every other result returns null.
        return when (interactiveViewModel.resolveInteractionContainerPage(interactionCodeInternal)) {
            ContainerPage.MS_INTERACT -> getLocalOrOnlineUrl("msInteract.html")
            else -> {
                null
            }
        }
    }

    private fun getLocalOrOnlineUrl(fileName: String): String {
        // Builds a local file URL under the H5 resource directory's stylus folder, and always adds
        // the runEnv=online query, whatever the method name says.
        return "file://${FileUtils.getH5ResourceDir()}${File.separator}stylus${File.separator}$fileName?runEnv=online"
    }

    /**
     * Blank names are ignored, and calls off the main thread re-post themselves. The argument is
     * encoded by its type: null gives m(), while JSON objects, arrays, numbers and booleans are
     * inlined raw. Strings are quoted as JSON string literals. Example: the string a"b becomes
     * m("a\"b"), and JSONObject {"x":1} becomes m({"x":1}).
     */
    fun callJsMethod(methodName: String, params: Any? = null) {
        if (methodName.isBlank()) {
            return
        }
        val isMainThread = Looper.getMainLooper() == Looper.myLooper()
        if (!isMainThread) {
            mainHandler.post { callJsMethod(methodName, params) }
        } else {
            val jsStr = when (params) {
                null -> {
                    "javascript:${methodName}()"
                }

                is JSONObject, is JSONArray, is Number, is Boolean -> {
                    "javascript:${methodName}($params)"
                }

                is String -> {
                    "javascript:${methodName}(${JSONObject.quote(params)})"
                }

                else -> {
                    // Other types go through toString. The text is inlined raw only if it parses
                    // as a JSON object, array, number or boolean. Example: a value printing 42 is
                    // inlined as 42, while one printing hello becomes "hello".
                    val parsedValue = runCatching {
                        JSONTokener(params.toString()).nextValue()
                    }.getOrNull()
                    if (parsedValue is JSONObject || parsedValue is JSONArray || parsedValue is Number || parsedValue is Boolean) {
                        "javascript:${methodName}($params)"
                    } else {
                        "javascript:${methodName}(${JSONObject.quote(params.toString())})"
                    }
                }
            }
            mWebView?.evaluateJavascript(jsStr, null)
            postWebEvent("callJsMethod", "调用h5方法", jsStr)
        }
    }

    private fun answerFinishInteractive(interactionCode: Int) {
        postWebEvent("answerFinishInteractive", "公布答案:answerResult=${interactiveViewModel.answerResult}")
        // Assigning value directly needs the main thread. This is reached from pageAnswer, which
        // runs there.
        interactiveViewModel.interactiveStatus.value = InteractiveBean(InteractiveStatus.ANSWER_FINISH, interactionCode)
    }

    /**
     * Empty input is dropped. The data is parsed as JSON, and on failure the raw string is
     * forwarded unchanged. The result is sent to NACallH5.pageRender as a LOAD_DATA message,
     * together with the source and from "online". firstLoadQuestion is cleared in the same
     * main-thread step that evaluates the script.
     */
    fun dispatchRawLoadData(rawData: String, source: String) {
        if (rawData.isEmpty()) return

        val normalizedRawData = runCatching { JSON.parse(rawData) }.getOrElse {
            postWebEvent("error", "rawData 解析失败，回退字符串透传", it.toString())
            rawData
        }
        val userInfo = com.alibaba.fastjson.JSONObject()
        // Each field falls back to an empty string when the global info or the field is null.
        userInfo["name"] = GslGlobalConfigurator.getInstance().getGlobalInfo()?.userName ?: ""
        userInfo["portraitPath"] = GslGlobalConfigurator.getInstance().getGlobalInfo()?.avatar ?: ""
        userInfo["pendantUrl"] = GslGlobalConfigurator.getInstance().getGlobalInfo()?.headFrame ?: ""
        userInfo["userId"] = GslGlobalConfigurator.getInstance().getGlobalInfo()?.businessUserId ?: ""

        // User info is injected only when the data parsed to a JSON object. Arrays, scalars and
        // unparsed strings go through without it.
        if (normalizedRawData is com.alibaba.fastjson.JSONObject) normalizedRawData["userInfo"] = userInfo
        val params = com.alibaba.fastjson.JSONObject().apply {
            this["source"] = source
            this["rawData"] = normalizedRawData
            this["from"] = "online"
        }
        val jsStr = "javascript:NACallH5.pageRender({\"type\":\"${NativeCallMethodNames.LOAD_DATA.typeName}\",\"params\":${JSON.toJSONString(params)}})"
        val isMainThread = Looper.getMainLooper() == Looper.myLooper()
        if (!isMainThread) {
            mainHandler.post {
                firstLoadQuestion = false
                postWebEvent("dispatchRawLoadData", "透传原始js", jsStr)
                mWebView?.evaluateJavascript(jsStr, null)
            }

        } else {
            firstLoadQuestion = false
            postWebEvent("dispatchRawLoadData", "透传原始js", jsStr)
            mWebView?.evaluateJavascript(jsStr, null)
        }
    }

    /**
     * Reads the request with defaults of subjectType 3, keyboardType 3 and topicId 0. It registers
     * a result listener for the activity and then shows the keyboard prefilled with the current
     * answer.
     */
    internal fun showAxxKeyBoard(params: JSONObject) {
        val questionId = params.optString("questionId")
        val index = params.optInt("index")
        val answer = params.optString("answer")
        val callbackName = params.optString("callbackName")
        val topicId = params.optLong("topicId", 0L)
        val subjectType = params.optInt("subjectType", 3)
        val keyBoardType = params.optInt("keyboardType", 3)
        val cxt = activity ?: return
        AxxKeyboardManager.getInstance().setOnKeyboardEventListener(cxt, object : IKeyboardEventListener {
            override fun onShowToast(message: String) {
                ToastUtils.showShort(message)
            }

            override fun onResult(result: String) {
                postWebEvent("onResult", "键盘返回：$result")
                // The result is read as JSON with params.text; when params or text is missing, the
                // new value is an empty string.
                val resultParam = JSONObject(result).optJSONObject("params")
                val newValue = resultParam?.optString("text").orEmpty()
                val answer = setBlankItemRule(newValue, keyBoardType)
                // Writes the new answer into the same params object the page sent, then sends that
                // whole object back to the page's callbackName.
                params.put("answer", answer)
                val isMainThread = Looper.getMainLooper() == Looper.myLooper()
                if (!isMainThread) {
                    mainHandler.post {
                        mWebView?.evaluateJavascript("javascript:$callbackName($params)", null)
                    }
                } else {
                    mWebView?.evaluateJavascript("javascript:$callbackName($params)", null)
                }
                val instance = AxxKeyboardManager.getInstance()
                // Closes the keyboard after each result, so one open gives one answer.
                instance.close(cxt)
            }
        })
        // Ids that are missing or not numeric are passed as 0.
        val latexParams = LatexParams(
            topicId.toInt(),
            GslGlobalConfigurator.getInstance().getGlobalInfo()?.businessUserId?.toIntOrNull() ?: 0,
            0,
            GslGlobalConfigurator.getInstance().getGlobalInfo()?.institutionId?.toIntOrNull() ?: 0,
            questionId.toLongOrNull() ?: 0,
            index,
            answer,
        )
        AxxKeyboardManager.getInstance().show(
            KeyboardShowParams(
                answer,
                subjectType,
                latexParams,
                "",
                true
            ), cxt
        )

    }

    /**
     * Example: "x+1" with keyboardType 3 becomes "$x+1$". The same text with keyboardType 6, or an
     * empty string, is returned unchanged.
     */
    private fun setBlankItemRule(it: String, keyboardType: Int): String {
        // 内容为空或为填空类键盘时原样返回，否则自动添加公式分隔符
        return if (TextUtils.isEmpty(it) || keyboardType == 5 || keyboardType == 6 || keyboardType == 7 || keyboardType == 8) {
            it
        } else {
            "$$it$"
        }
    }

    /**
     * Replies {"imgUrl": url} to the page's callback on the main thread.
     */
    private fun handleTakePhotoSuccess(callbackName: String, url: String) {
        postWebEvent("handleTakePhotoSuccess", "拍照成功：url=${url}")
        val isMainThread = Looper.getMainLooper() == Looper.myLooper()
        if (!isMainThread) {
            mainHandler.post {
                dispatchJsCallback(callbackName, JSONObject().apply {
                    put("imgUrl", url)
                })
            }
        } else {
            dispatchJsCallback(callbackName, JSONObject().apply {
                put("imgUrl", url)
            })
        }
    }

    /**
     * Stores the pre-crop URL on the main thread, where handleRequestSubjectiveAiCorrect later
     * reads it as a fallback.
     */
    private fun handleImageUrlBeforeCut(imageUrlBeforeCut: String) {
        val isMainThread = Looper.getMainLooper() == Looper.myLooper()
        if (!isMainThread) {
            mainHandler.post {
                postWebEvent("handleImageUrlBeforeCut", "图片裁剪前：url=${imageUrlBeforeCut}")
                imageUrlAfterCut = imageUrlBeforeCut
            }
        } else {
            postWebEvent("handleImageUrlBeforeCut", "图片裁剪前：url=${imageUrlBeforeCut}")
            imageUrlAfterCut = imageUrlBeforeCut
        }
    }

    /**
     * Stores the crop points on the main thread and logs them serialized as JSON.
     */
    private fun handleCutImagePoints(points: List<List<Point>>) {
        val isMainThread = Looper.getMainLooper() == Looper.myLooper()
        if (!isMainThread) {
            mainHandler.post {
                newPointList = points
                val cutPoints = JSON.toJSONString(points)
                postWebEvent("handleCutImagePoints", "图片裁剪点", cutPoints)
            }
        } else {
            newPointList = points
            val cutPoints = JSON.toJSONString(points)
            postWebEvent("handleCutImagePoints", "图片裁剪点", cutPoints)
        }
    }

    /**
     * Holds the fragment only weakly, so a pending camera flow does not keep a destroyed fragment
     * alive. Once the fragment is collected, every result is dropped.
     */
    private class PictureTakeCallback(
        fragment: MsPlusInteractFragment,
        private val callbackName: String
    ) : TakePhoto.TakePhotoCallback {

        private val fragmentRef = WeakReference(fragment)

        override fun onSuccess(key: String, url: String) {
            fragmentRef.get()?.handleTakePhotoSuccess(callbackName, url)
        }

        override fun onImageUrlBeforeCut(imageUrlBeforeCut: String) {
            fragmentRef.get()?.handleImageUrlBeforeCut(imageUrlBeforeCut)
        }

        override fun onCutImagePoints(imageUrlBeforeCutBox: List<List<Point>>) {
            fragmentRef.get()?.handleCutImagePoints(imageUrlBeforeCutBox)
        }

        /**
         * Errors go to the same callback as success, shaped as {"success": false, "message": err}.
         */
        override fun onError(e: Throwable?, err: String) {
            fragmentRef.get()?.dispatchJsCallback(callbackName, JSONObject().apply {
                put("success", false)
                put("message", err)
            })
        }
    }

    internal fun handlePictureTake(params: JSONObject?) {
        postWebEvent("handlePictureTake", "调起拍照", params.toString())
        // When params is null the callback name is empty, and dispatchJsCallback then drops every
        // reply.
        val callbackName = params?.optString("callbackName").orEmpty()
        val cameraParams = JSONObject().apply {
            put("topicId", params?.optString("topicId").orEmpty().ifBlank { "" })
        }
        TakePhoto.takeAxxPhoto(requireContext(), cameraParams, PictureTakeCallback(this, callbackName))

    }

    /**
     * Rebuilds the params for the gallery. currentPosition defaults to 0, and each string in
     * imageList becomes an object. Example: {"currentPosition":1,"imageList":["a","b"]} becomes
     * {"currentPosition":1,"imageList":[{"imgUrl":"a"},{"imgUrl":"b"}]}. The rebuilt object
     * replaces callBean.params, and the dismiss listener clears the dialog reference.
     */
    internal fun openBigImage(callBean: ExampleQuestionWebCallBean) {
        postWebEvent("openBigImage", "查看大图", callBean.json())
        val showGallery = {
            val tempParam = JSONObject().apply {
                put("currentPosition", callBean.params?.optInt("currentPosition") ?: 0)
                val imgArray = JSONArray().apply {
                    callBean.params?.let { bean ->
                        bean.optJSONArray("imageList")?.let { json ->
                            for (i in 0 until json.length()) {
                                val jsonObj = JSONObject().apply {
                                    put("imgUrl", json.optString(i))
                                }
                                put(jsonObj)
                            }
                        }
                    }
                }
                put("imageList", imgArray)
            }
            callBean.params = tempParam
            imageGalleryDialog = ImageGalleryDialog.newInstance(callBean.params?.toString() ?: "")
            imageGalleryDialog?.onImageDialogDismissListener = object : OnImageDialogDismissListener {
                override fun onDismiss(resultJson: String) {
                    imageGalleryDialog = null
                }
            }
            imageGalleryDialog?.showDialog(requireContext())
        }
        val isMainThread = Looper.getMainLooper() == Looper.myLooper()
        if (!isMainThread) {
            mainHandler.post { showGallery() }
        } else {
            showGallery()
        }
    }

    /**
     * Blank callback names are ignored. The payload JSON is inlined as the single argument and
     * evaluated on the main thread.
     */
    fun dispatchJsCallback(callbackName: String, payload: JSONObject) {
        if (callbackName.isBlank()) {
            return
        }
        val isMainThread = Looper.getMainLooper() == Looper.myLooper()
        if (!isMainThread) {
            mainHandler.post {
                mWebView?.evaluateJavascript("javascript:$callbackName($payload)", null)
                postWebEvent("dispatchJsCallback", "调用h5方法", "javascript:$callbackName($payload)")
            }
        } else {
            mWebView?.evaluateJavascript("javascript:$callbackName($payload)", null)
            postWebEvent("dispatchJsCallback", "调用h5方法", "javascript:$callbackName($payload)")

        }
    }

    /**
     * Starts a streamed AI grading request. It rejects with a failure callback when the capability
     * is off, when the image or topicId is missing, or when grading is already running. Otherwise
     * it shows loading, arms a timeout, sends the request, and accumulates each streamed chunk
     * until a finished or error chunk arrives. The AtomicBoolean lets only the first of timeout,
     * empty reply, error message, finish or parse failure send the final callback and clean up.
     */
    internal fun handleRequestSubjectiveAiCorrect(params: JSONObject?) {
        val callbackName = params?.optString("callbackName").orEmpty()
        if (callbackName.isBlank()) {
            return
        }
        if (!supportsInteractionCapability(InteractionCapability.SUBJECTIVE)) {
            dispatchJsCallback(callbackName, JSONObject().apply {
                put("success", false)
                put("message", "当前互动暂未启用该AI批改能力")
            })
            return
        }
        // The batch capability turns on sub-question handling. judgeSubIndices are sent, and
        // per-sub statuses are collected, drawn and summarized.
        val isZongHe = supportsInteractionCapability(InteractionCapability.SUBJECTIVE_BATCH_AI_CORRECT)
        val imageQuestion = params?.optString("imageQuestion").orEmpty()
        val topicId = params?.optString("topicId").orEmpty().ifBlank { "" }
        val questionId = params?.optString("questionId").orEmpty().ifBlank { "" }
        // Values sent by the page win; otherwise the URL and crop points stored from the camera
        // are used.
        val imageUrlBeforeCut = params?.optString("imageUrlBeforeCut").orEmpty().ifBlank { imageUrlAfterCut.orEmpty() }
        val imageUrlBeforeCutBox = params?.optJSONArray("imageUrlBeforeCutBox")
            ?: newPointList?.takeIf { it.isNotEmpty() }?.let { JSONArray(JSON.toJSONString(it)) }
        val judgeSubIndices = if (isZongHe) {
            params?.optJSONArray("judgeSubIndices")?.let { ja ->
                ArrayList<Int>(ja.length()).also { list ->
                    for (i in 0 until ja.length()) list.add(ja.optInt(i))
                }
            }
        } else {
            null
        }
        if (imageQuestion.isBlank() || topicId.isBlank()) {
            dispatchJsCallback(callbackName, JSONObject().apply {
                put("success", false)
                put("message", "AI批改参数不完整")
            })
            return
        }
        if (isAICorrecting) {
            dispatchJsCallback(callbackName, JSONObject().apply {
                put("success", false)
                put("message", "正在AI批改中，请稍后重试")
            })
            return
        }
        aiImageQuestion = imageQuestion
        conversationId = ""
        flushContent = ""
        isAICorrecting = true
        showAiLoadingFragment(imageQuestion)
        val requestUrl = buildSubjectiveAiCorrectUrl(true)
        val isRequestFinished = AtomicBoolean(false)
        // 18秒内未收到结果则按超时处理
        val timeoutRunnable = Runnable {
            // Does nothing if a terminal branch already won. Otherwise it cancels the stream,
            // hides loading, clears the flag and reports the timeout.
            if (!isRequestFinished.compareAndSet(false, true)) {
                return@Runnable
            }
            interactiveViewModel.aiCorrectSSEEventSource?.cancel()
            hideAiLoadingFragment()
            isAICorrecting = false
            dispatchJsCallback(callbackName, JSONObject().apply {
                put("success", false)
                put("message", "AI批改超时了，请点击重试！")
            })
            if (isZongHe) {
                postWebEvent("error", "AI批改失败", "${GslGlobalConfigurator.getInstance().getGlobalInfo()?.userName}|18s超时")
            }
            postWebEvent("error", "主观题AI批改超时", "imageQuestion=${imageQuestion} isZongHe=$isZongHe")
        }
        // Each terminal branch removes this runnable once it wins.
        mainHandler?.postDelayed(timeoutRunnable, 18_000)

        val requestParams = JSONObject().apply {
            put("isDirectLlm", 1)
            put("strokesNum", 0)
            put("topicId", topicId)
            put("questionId", questionId)
            put("imageUrl", JSONArray().apply { put(imageQuestion) })
            put("imageType", 0)
            if (imageUrlBeforeCut.isNotBlank()) {
                put("imageUrlBeforeCut", JSONArray().apply { put(imageUrlBeforeCut) })
            }
            if (imageUrlBeforeCutBox != null && imageUrlBeforeCutBox.length() > 0) {
                put("imageUrlBeforeCutBox", imageUrlBeforeCutBox)
            }
            if (isZongHe) {
                judgeSubIndices?.takeIf { it.isNotEmpty() }?.let { put("judgeSubIndices", JSONArray(JSON.toJSONString(it))) }
            }

        }
        val answers = params?.optJSONArray("answers")
        val msPushTopicId = params?.optString("msPushTopicId")?.ifBlank { "" } ?: ""

        // resourceType defaults to the fragment's interaction code, and saveType defaults to 1.
        requestParams.put("resourceType", params?.optInt("resourceType", interactionCodeInternal) ?: interactionCodeInternal)
        requestParams.put("imageQuestion", imageQuestion)
        // When the page sends no answers, a one-element array holding the image is sent instead.
        requestParams.put("answers", if (answers != null && answers.length() > 0) answers else JSONArray().apply { put(imageQuestion) })
        requestParams.put("saveType", params?.optInt("saveType", 1) ?: 1)
        // The timing fields are copied only when the page sent them; answerVersion also requires a
        // non-null value.
        if (params?.has("startTime") == true) requestParams.put("startTime", params.optLong("startTime"))
        if (params?.has("endTime") == true) requestParams.put("endTime", params.optLong("endTime"))
        if (params?.has("answerTime") == true) requestParams.put("answerTime", params.optLong("answerTime"))
        if (params?.has("answerVersion") == true && !params.isNull("answerVersion")) requestParams.put("answerVersion", params.optLong("answerVersion"))
        if (msPushTopicId.isNotBlank()) requestParams.put("msPushTopicId", msPushTopicId)


        // Keeps the last non-negative judgeSubIndex seen in any chunk; -1 means none arrived.
        var judgeSubIndex = -1
        // 新增内容
        var newAnswerContent = ""

        // Null when not in batch mode, so status collection, the summary fields and drawSubStatus
        // are all skipped.
        val statusArray = if (isZongHe) {
            ArrayList<JSONObject?>()
        } else null

        interactiveViewModel.aiCorrectQuestion(
            // 组装完整参数
            requestParams.toString(), requestUrl
        ) { result ->
            if (isRequestFinished.get()) {
                return@aiCorrectQuestion
            }
            val message = result.orEmpty()
            // An empty chunk ends the request as a failure.
            if (TextUtils.isEmpty(message)) {
                if (!isRequestFinished.compareAndSet(false, true)) return@aiCorrectQuestion
                mainHandler?.removeCallbacks(timeoutRunnable)
                parentAct.runOnUiThread {
                    hideAiLoadingFragment()
                    isAICorrecting = false
                    dispatchJsCallback(callbackName, JSONObject().apply {
                        put("success", false)
                        put("message", "AI批改失败：返回内容为空")
                    })
                    postWebEvent("error", "主观题AI批改失败", "isZongHe=$isZongHe message 为空")
                }
                return@aiCorrectQuestion
            }
            try {
                val res = SubjectiveAiCorrectSseParser.parse(message, null)

                // A chunk carrying an error message ends the request with that message.
                if (!res.errorMessage.isNullOrBlank()) {
                    if (!isRequestFinished.compareAndSet(false, true)) return@aiCorrectQuestion
                    mainHandler?.removeCallbacks(timeoutRunnable)
                    parentAct.runOnUiThread {
                        hideAiLoadingFragment()
                        isAICorrecting = false
                        dispatchJsCallback(callbackName, JSONObject().apply {
                            put("success", false)
                            put("message", res.errorMessage)
                        })
                        postWebEvent("error", "主观题AI批改失败", "isZongHe=$isZongHe message=${res.errorMessage}")
                    }
                    return@aiCorrectQuestion
                }

                if (res.judgeSubIndex >= 0) {
                    judgeSubIndex = res.judgeSubIndex
                }
                // Only chunks with both a status and a sub index are collected for the summary.
                if (!res.status.isNullOrBlank() && res.subIndex >= 0) {
                    statusArray?.add(res.statusJson)
                }
                newAnswerContent += res.answer.orEmpty()
                flushContent += res.correctText.orEmpty()
                // Stays true while the stream continues, so new requests are still refused.
                isAICorrecting = !res.isFinished && !res.isError
                if (res.isFinished || res.isError) {
                    if (!isRequestFinished.compareAndSet(false, true)) return@aiCorrectQuestion
                    mainHandler?.removeCallbacks(timeoutRunnable)
                    parentAct.runOnUiThread {
                        hideAiLoadingFragment()
                        dispatchJsCallback(callbackName, JSONObject().apply {
                            put("success", !res.isError)
                            if (res.isError) {
                                put("message", flushContent.ifBlank { "AI批改失败" })
                            } else {
                                put("message", flushContent)
                                put("isZongHe", isZongHe)
                                if (isZongHe) {
                                    // Example: statuses "True", "False", "True" give totalNum 3,
                                    // passNum 2 and isPass false. With no statuses both counts are
                                    // 0 and isPass is true.
                                    val total = statusArray?.size ?: 0
                                    val passSize = statusArray?.count { it?.optString("status") == "True" } ?: 0
                                    put("isPass", total == passSize)
                                    put("totalNum", total)
                                    put("passNum", passSize)
                                    put("subStatus", statusArray?.let { JSONArray(JSON.toJSONString(it)) })
                                    put("judgeSubIndex", judgeSubIndex)
                                    put("answer", newAnswerContent)
                                }
                            }
                        })
                    }
                    return@aiCorrectQuestion
                }

                // An intermediate chunk that carries a sub-question status is drawn on the page at
                // once through drawSubStatus.
                parentAct.runOnUiThread {
                    if (statusArray != null && res.subIndex >= 0 && !res.status.isNullOrBlank()) {
                        callJsMethod("drawSubStatus", JSONObject().apply {
                            put("correctText", res.correctText)
                            put("status", res.status)
                            put("subIndex", res.subIndex)
                        })
                    }

                }
            } catch (parseError: Throwable) {
                // Any exception while parsing or handling a chunk ends the request as a failure,
                // using the exception message when there is one.
                if (!isRequestFinished.compareAndSet(false, true)) return@aiCorrectQuestion
                mainHandler?.removeCallbacks(timeoutRunnable)
                hideAiLoadingFragment()
                isAICorrecting = false
                dispatchJsCallback(callbackName, JSONObject().apply {
                    put("success", false)
                    put("message", parseError.message ?: "AI批改返回结果解析失败")
                })
                postWebEvent("error", "主观题AI批改失败", "isZongHe=$isZongHe error=${parseError.message}")
            }
        }

    }


    /**
     * Called here only with true. Both variants add the current time and the user id as query
     * parameters, with an empty id when none is set.
     */
    private fun buildSubjectiveAiCorrectUrl(useNewAiCorrectUrl: Boolean): String {
        val userId = GslGlobalConfigurator.getInstance().getGlobalInfo()?.businessUserId.orEmpty()
        return if (useNewAiCorrectUrl) {
            "https://service.example/studentv2/ms/student/streamAnswer?t=${System.currentTimeMillis()}&userId=${userId}"
        } else {
            "https://service.example/ai/api/grade/multi/chat?t=${System.currentTimeMillis()}&userId=${userId}"
        }
    }

    private fun supportsInteractionCapability(capability: InteractionCapability): Boolean {
        return interactiveViewModel.supportsInteractionCapability(interactionCodeInternal, capability)
    }

    /**
     * Positions the loading dialog over the live activity's msContainer, using that container's
     * visible rectangle in screen coordinates.
     */
    private fun showAiLoadingFragment(imageUrl: String) {
        postWebEvent("showAiLoadingFragment", "显示了AI加载框,imageUrl:${imageUrl}")
        // 获取互动容器在屏幕上的绝对位置
        val containerRect = Rect()
        parentAct.msContainer.getGlobalVisibleRect(containerRect)
        aiLoadingDialog = AiLoadingDialog(imageUrl, containerRect)
        aiLoadingDialog?.showDialog(requireContext())
    }

    fun hideAiLoadingFragment() {
        postWebEvent("hideAiLoadingFragment", "隐藏了AI加载框")
        // Also clears the grading flag, so every caller that hides the loading dialog re-enables
        // new requests.
        isAICorrecting = false
        aiLoadingDialog?.dismissAllowingStateLoss()
    }

    /**
     * The comparison ignores case. Only "get" maps to GET; blank or any other method, such as
     * "put", becomes POST.
     */
    internal fun getNetworkRequestMethod(params: JSONObject?): MsNetworkUtils.Method {
        val httpMethod = params?.optString("httpMethod").orEmpty().ifBlank { "post" }.uppercase()
        return if (httpMethod == "GET") MsNetworkUtils.Method.GET else MsNetworkUtils.Method.POST
    }

    internal fun getNetworkRequestBodyType(params: JSONObject?): MsNetworkUtils.BodyType {
        // Reads contentType, falling back to bodyType when it is blank.
        val contentType = params?.optString("contentType").orEmpty().ifBlank { params?.optString("bodyType").orEmpty() }
        return when {
            // "form", "from", or anything containing x-www-form-urlencoded (such as
            // application/x-www-form-urlencoded) selects FORM. Everything else, including an empty
            // value, selects JSON.
            contentType.equals("form", ignoreCase = true) -> MsNetworkUtils.BodyType.FORM
            contentType.equals("from", ignoreCase = true) -> MsNetworkUtils.BodyType.FORM
            contentType.contains("x-www-form-urlencoded", ignoreCase = true) -> MsNetworkUtils.BodyType.FORM
            else -> MsNetworkUtils.BodyType.JSON
        }
    }

    internal fun getNetworkRequestParam(params: JSONObject?): Any? {
        val requestParam = params?.opt("requestParam")
        // An explicit JSON null becomes Kotlin null. An object, array, string or number passes
        // through unchanged.
        return if (requestParam == JSONObject.NULL) null else requestParam
    }

    /**
     * Needs requestId, url and callbackName. Every payload the view model emits for this request
     * is forwarded to the callback.
     */
    internal fun handleNativeSseRequest(params: JSONObject?) {
        val requestId = params?.optString("requestId").orEmpty()
        val url = params?.optString("url").orEmpty()
        val callbackName = params?.optString("callbackName").orEmpty()
        if (requestId.isBlank() || url.isBlank() || callbackName.isBlank()) {
            postWebEvent("error", "handleNativeSseRequest网络请求url或callbackName为空，跳过请求")
            return
        }
        val requestParam = params?.optJSONObject("requestParam")
        val headers = params?.optJSONObject("headers")
        // The method comes from httpMethod, then method, then "post", and is passed on without
        // changing its case. The timeout defaults to 0.
        val method = params?.optString("httpMethod").orEmpty().ifBlank {
            params?.optString("method").orEmpty().ifBlank { "post" }
        }
        val timeout = params?.optLong("timeout", 0) ?: 0L
        interactiveViewModel.nativeSseRequest(
            requestId,
            url,
            method,
            requestParam,
            headers,
            timeout
        ) { payload ->
            dispatchJsCallback(callbackName, payload)
        }
        postWebEvent(
            "handleNativeSseRequest",
            "已发起handleNativeSseRequest请求",
            "requestId=$requestId|url=$url"
        )
    }

    internal fun handleNativeSseCancel(params: JSONObject?) {
        val requestId = params?.optString("requestId").orEmpty()
        if (requestId.isBlank()) {
            postWebEvent("error", "handleNativeSseCancel请求requestId为空，跳过")
            return
        }
        // The view model matches the request to cancel by requestId.
        interactiveViewModel.cancelNativeSseRequest(requestId)
        postWebEvent("handleNativeSseCancel", "已取消handleNativeSseCancel请求|requestId=$requestId")
    }



    internal fun handleSubmitFlowFinished(params: JSONObject?) {
        // Uses the page's interactionCode unless it is missing or -1, in which case the fragment's
        // own code is used.
        val interactionCode = params?.optInt("interactionCode", -1).takeIf { it != -1 } ?: interactionCodeInternal
        val status = params?.optString("status").orEmpty()
        val message = params?.optString("message").orEmpty()
        val msPushTopicId = params?.optString("msPushTopicId")?.takeIf { it.isNotBlank() }.orEmpty()
        val msPushTopicSmallId = params?.optString("msPushTopicSmallId")?.takeIf { it.isNotBlank() }.orEmpty()

        postWebEvent("handleSubmitFlowFinished", "收到submitFlowFinished事件", params.toString())

        // Only a "success" status acts. The result and last-question flag are stored in the view
        // model before branching on the code.
        if (status == "success") {
            val result = params?.optInt("result", -1) ?: -1
            val gold = params?.optInt("gold", 0) ?: 0
            val isLastQuestion = params?.optBoolean("isLastQuestion", false) ?: false
            interactiveViewModel.answerResult = result
            interactiveViewModel.isLastQuestion = isLastQuestion

            when (interactionCode) {
                // Shows animated feedback with the gold amount, using the entry of
                // exercisesResultFeedback for this result.
                0 -> {
                    with(interactiveViewModel.exercisesResultFeedback[result]) {
                        AnswerFeedbackView(parentAct).showAnim(
                            this,
                            FeedbackView.Theme.LIGHT,
                            gold, parentAct.msContainer
                        )
                    }
                }

                2 -> {
                    postWebEvent("timeline", "同步单步训练提交结果", "result=$result isLastQuestion=$isLastQuestion msPushTopicSmallId=$msPushTopicSmallId")
                    // Posts ANSWER_FINISH with the fragment's own code, not the one read from the
                    // params.
                    answerFinishInteractive(interactionCodeInternal)
                }
            }
        }
    }

    internal fun handleFinishInteraction(params: JSONObject?) {
        postWebEvent("handleFinishInteraction", "收到handleFinishInteraction事件", params.toString())
        // postValue delivers the STOP status on the main thread whichever thread calls it.
        interactiveViewModel.interactiveStatus.postValue(InteractiveBean(InteractiveStatus.STOP, interactionCodeInternal))
    }

    internal fun handleSendLog(params: JSONObject?) {
        // org.json's optString returns an empty string for a missing key, so these fallbacks apply
        // only when params itself is null.
        val tag = params?.optString("tag") ?: TAG
        val methodName = params?.optString("methodName") ?: "h5SendLog"
        val desc = params?.optString("desc") ?: "h5发起sendLog日志"
        val extraValue = params?.optJSONObject("extraValue")?.toString().orEmpty()
        postWebEvent(tag, methodName, desc, extraValue)
    }

    inner class AxxBridge {
        @JavascriptInterface
        fun reportLog(params: String) {
            try {
                postWebEvent("reportLog", "h5调用reportLog上报日志", params)
            } catch (e: Exception) {
                postWebEvent("reportLog", "h5调用reportLog日志异常", e.toString())
            }
        }
    }

    /**
     * Registered under "h5CallNA". WebView invokes JavascriptInterface methods on a background
     * thread, so pageRender and pageAnswer re-post themselves to the main thread before touching
     * views or state.
     */
    inner class H5CallNA {
        @JavascriptInterface
        fun getUnleashConfig(key: String): Boolean {
            // Returns the toggle state for the given key, letting the page read feature flags
            // synchronously.
            return AxxUnleashManager.isEnable(key)
        }

        @JavascriptInterface
        fun pageRender(params: String) { // H5 call 移动端时调用移动端事件 移动端call H5 传递到 指定的h5方法 参照：callJsMethod方法
            if (Looper.getMainLooper() != Looper.myLooper()) {
                mainHandler.post { pageRender(params) }
            } else {
                postWebEvent("pageRender", "H5调用原生pageRender方法", params)
                val callBean = JSONObject(params).let {
                    ExampleQuestionWebCallBean(it.optString("id"), it.optString("type"), it.optJSONObject("params"))
                }
                // PAGE_READY pushes the bootstrap data only once, RENDER_COMPLETED is only logged,
                // SEND_LOG is recorded, and every other type is ignored.
                when (callBean.type) {
                    H5CallMethodNames.PAGE_READY.typeName -> {
                        // 首次加载时下发原始数据
                        if (firstLoadQuestion) {
                            // A missing bootstrap gives empty data, which dispatchRawLoadData
                            // drops.
                            val data = bootstrapData ?: ""
                            val source = bootstrapSource.orEmpty()
                            dispatchRawLoadData(data, source)
                        }
                    }

                    H5CallMethodNames.RENDER_COMPLETED.typeName -> {
                        postWebEvent("renderCompleted", "渲染完成显示互动页面")
                    }

                    H5CallMethodNames.SEND_LOG.typeName -> {
                        handleSendLog(callBean.params)
                    }

                }
            }
        }

        @JavascriptInterface
        fun pageAnswer(params: String) { // H5 call 移动端时调用移动端事件 移动端call H5 传递到 指定的h5方法 参照：callJsMethod方法
            if (Looper.getMainLooper() != Looper.myLooper()) {
                mainHandler.post { pageAnswer(params) }
            } else {
                postWebEvent("pageAnswer", "H5调用原生pageAnswer方法", params)
                val callBean = JSONObject(params).let {
                    ExampleQuestionWebCallBean(it.optString("id"), it.optString("type"), it.optJSONObject("params"))
                }
                // Each answer-side event type maps to one handler; unknown types and SIZE_CHANGED
                // do nothing.
                when (callBean.type) {
                    H5CallMethodNames.SUBMIT_FLOW_FINISHED.typeName -> {
                        handleSubmitFlowFinished(callBean.params)
                    }

                    H5CallMethodNames.FINISH_INTERACTION.typeName -> {
                        handleFinishInteraction(callBean.params)
                    }

                    H5CallMethodNames.PICTURE_TAKE.typeName -> {
                        handlePictureTake(callBean.params)
                    }

                    H5CallMethodNames.PICTURE_FULL_SCREEN.typeName -> {
                        openBigImage(callBean)
                    }

                    H5CallMethodNames.OPEN_KEYBOARD.typeName -> {
                        callBean.params?.let { showAxxKeyBoard(it) }
                    }

                    H5CallMethodNames.REQUEST_SUBJECTIVE_AI_CORRECT.typeName -> {
                        handleRequestSubjectiveAiCorrect(callBean.params)
                    }

                    H5CallMethodNames.SEND_LOG.typeName -> {
                        handleSendLog(callBean.params)
                    }

                    H5CallMethodNames.NATIVE_SSE_REQUEST.typeName -> {
                        handleNativeSseRequest(callBean.params)
                    }

                    H5CallMethodNames.NATIVE_SSE_CANCEL.typeName -> {
                        handleNativeSseCancel(callBean.params)
                    }

                    // A blank url or callbackName logs an error, and the return then leaves
                    // pageAnswer.
                    H5CallMethodNames.NATIVE_NETWORK_REQUEST.typeName -> {
                        val url = callBean.params?.optString("url").orEmpty()
                        val requestParam = getNetworkRequestParam(callBean.params)
                        val callbackName = callBean.params?.optString("callbackName").orEmpty()
                        val method = getNetworkRequestMethod(callBean.params)
                        val bodyType = getNetworkRequestBodyType(callBean.params)
                        if (url.isBlank() || callbackName.isBlank()) {
                            postWebEvent("error", "nativeNetworkRequest网络请求url或callbackName为空，跳过请求")
                            return
                        }

                        val mPageAnswerCallback = object : okhttp3.Callback {
                            override fun onFailure(call: Call, e: IOException) {
                                GslSaasLog.d("${TAG}|nativeNetworkRequest|onFailure|url=$url|e=${e.message}")
                                parentAct.runOnUiThread {
                                    callJsMethod(callbackName, JSONObject().apply {
                                        put("message", e.message)
                                    })
                                }
                            }

                            override fun onResponse(call: Call, response: Response) {
                                val res = response.body?.string().orEmpty()
                                GslSaasLog.d("${TAG}|nativeNetworkRequest|onResponse|url=$url")
                                parentAct.runOnUiThread {
                                    val resData = runCatching { JSONTokener(res).nextValue() }.getOrNull()
                                    callJsMethod(callbackName, resData)
                                }
                            }
                        }
                        // Records the questionId from an object requestParam in the view model;
                        // any other request parameter type stores an empty id.
                        interactiveViewModel.msQuestionId = (requestParam as? JSONObject)?.optString("questionId").orEmpty()
                        if (method == MsNetworkUtils.Method.GET) {
                            GslSaasLog.d("${TAG}|nativeNetworkRequest|发起GET请求|url=$url")
                        } else {
                            GslSaasLog.d("${TAG}|nativeNetworkRequest|发起POST请求|url=$url")
                        }

                        // The request's reply is handled by NetworkCallback, which gets the
                        // fragment, the callback name and the url.
                        MsNetworkUtils.request(url, method, requestParam, NetworkCallback(this@MsPlusInteractFragment, callbackName, url), bodyType)

                    }

                    H5CallMethodNames.SIZE_CHANGED.typeName -> {
                    }

                    else -> { // 无需处理
                    }
                }
            }
        }
    }

}
