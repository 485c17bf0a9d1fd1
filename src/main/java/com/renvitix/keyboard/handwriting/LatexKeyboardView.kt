/*
 * Lets the user draw a formula, sends it for recognition and passes back the result. The drawing
 * is sent as a base64 JPEG inside a JSON POST, and the recognized LaTeX goes to the registered
 * HandWritingEventListener. Finishing a drawing enables the finish button. Tapping that button
 * shows a loading view and posts the image. On success the text loses any surrounding \( \) and is
 * forwarded, then the canvas is cleared. animaEnter and animaExit slide the panel through
 * translationY and report show or hide to the listener. release() nulls the binding, handler and
 * listener, after which any binding access throws.
 */
package com.renvitix.keyboard.handwriting

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.keyboard.bean.LatexParams
import com.renvitix.keyboard.bean.MathOcrResponse
import com.renvitix.keyboard.databinding.KeyboardViewHandwritingLatexBinding
import com.renvitix.keyboard.utils.hide
import com.renvitix.keyboard.utils.setRound
import com.renvitix.keyboard.utils.show
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.android.gms.common.util.Base64Utils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

class LatexKeyboardView(context: Context) : ConstraintLayout(context, null) {

    private val TAG = "LatexKeyboardView"

    private val KEYBOARD_OTHER = 1
    private val KEYBOARD_DELETE = 2
    private val KEYBOARD_NEXT = 3
    private val KEYBOARD_COMPLETE = 4
    private val KEYBOARD_SHOW = 5
    private val KEYBOARD_HIDE = 6
    private val KEYBOARD_CHAR = 7

    private var status: Int? = KEYBOARD_COMPLETE
    private var animaEnter: ObjectAnimator? = null
    private var animaExit: ObjectAnimator? = null

    private var _binding: KeyboardViewHandwritingLatexBinding? = null
    /**
     * Event type attached to recognized text in showPreview; the shown code never changes it from
     * 0.
     */
    private var KEYBOARD_BEST = 0

    init {
        initView()
        // Corner radius is 0.8% of screen width, so a 1080px-wide screen gives 8.64px.
        binding.drawingView.setRound(ScreenUtils.getScreenWidth() * 0.008f)
        initSymbolClickListener()
        // An empty click listener makes the root clickable, so it consumes taps instead of letting
        // them reach views behind the panel.
        binding.root.setOnClickListener { }
        //手写板回调
        binding.drawingView.setOnDrawListener(object : OnDrawListener {
            override fun onDrawFinished() {
                //手写状态改变
                showFinish()
            }
        })
    }

    /**
     * Throws a NullPointerException if read after release() has nulled _binding.
     */
    private val binding get() = _binding!!

    private fun initView() {
        // Inflates without attaching to this view, then adds the root explicitly on the next line.
        _binding = KeyboardViewHandwritingLatexBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
    }

    /**
     * Supplies the request fields; when null, requestLatex builds a default LatexParams instead.
     */
    var latexParams: LatexParams? = null

    /**
     * The loading view is posted first; the request itself is sent only when the drawing view has
     * a bitmap.
     */
    private fun reqeust() {
        showLoadingView()
        //识别公式走接口的
        binding.drawingView.bitmap?.also {
            requestLatex(saveImageToBase64(it))
        }
    }

    /**
     * Compresses at JPEG quality 90 and base64-encodes the bytes; on IOException it returns an
     * empty string, which is still sent as the image.
     */
    private fun saveImageToBase64(bitmap: Bitmap): String {
        try {
            val stream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
            val bytes = stream.toByteArray()
            stream.flush()
            stream.close()
            return Base64Utils.encode(bytes)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return ""
    }

    internal var handWritingEventListener: HandWritingEventListener? = null
    /**
     * Returns this so registration can be chained after construction.
     */
    fun listenerHandWritingResult(handWritingEventListener: HandWritingEventListener): LatexKeyboardView {
        this.handWritingEventListener = handWritingEventListener
        return this
    }

    private var isShowing = false
    fun isShowing(): Boolean {
        return isShowing
    }

    //插入到键盘
    internal fun showPreview(messageBody: String) {
        // 在这里处理文本框信息处理
        handWritingEventListener?.onHandWritingEvent(EventBean(KEYBOARD_BEST, messageBody, true))
    }

    private fun initSymbolClickListener() {
        binding.apply {
            root.setOnClickListener { }
            // Sends an EventBean carrying only the delete type, with no text.
            keybroadSymbolDelete.setOnClickListener {
                //键盘 > 删除
                handWritingEventListener?.onHandWritingEvent(EventBean(KEYBOARD_DELETE))
            }
            keybroadSymbolFinish.setOnClickListener {
                reqeust()
            }
            // Clears the canvas and disables finish, since nothing is left to submit.
            keybroadSymbolClear.setOnClickListener {
                //手写谱 > 清除按钮
                binding.drawingView.clear()
                ReportLog.method(TAG, "keybroadSymbolClear", "点击了清屏！")
                hideFinish()
            }
        }
    }

    /**
     * hideFinish is the counterpart, setting the button disabled at half opacity.
     */
    private fun showFinish() {
        binding.keybroadSymbolFinish.apply {
            isEnabled = true
            alpha = 1f
        }
    }

    internal fun hideFinish() {
        binding.keybroadSymbolFinish.apply {
            isEnabled = false
            alpha = 0.5f
        }
    }

    /**
     * Posted through the main-looper handler so the view changes run on the UI thread from any
     * caller; after release() the handler is null and nothing runs.
     */
    private fun showLoadingView() {
        rootHandler?.post {
            binding.loadingView.show()
        }
    }

    internal fun hideLoadingView() {
        rootHandler?.post {
            binding.loadingView.hide()
        }
    }

    private var startTime = 0L
    fun animaEnter(isAnim: Boolean = false) {
        //打开手写板
        startTime = System.currentTimeMillis()
        isShowing = true
        // Cancel comes before setting VISIBLE because Animator.cancel() also fires onAnimationEnd,
        // so a running exit animation would otherwise set the root GONE.
        animaEnter?.cancel()
        animaExit?.cancel()
        binding.keyBroadRootView.visibility = View.VISIBLE
        // Drops pending posts, including the delayed onHandWritinghide from an immediate exit and
        // any queued loading show or hide.
        rootHandler?.removeCallbacksAndMessages(null)
        ReportLog.method(TAG, "latex-animaEnter", "手写公式键盘展示！")
        if (isAnim) {
            animaEnter = ObjectAnimator
                .ofFloat(binding.keybroadView, "translationY", 0f, -ScreenUtils.getScreenHeight() * keyboardHeightPercent)
                .setDuration(150)
            animaEnter?.interpolator = LinearInterpolator()
            animaEnter?.start()
        } else {
            // The panel rises by screen height times keyboardHeightPercent; for a 2400px screen
            // that is -1052.16px.
            binding.keybroadView.translationY = -ScreenUtils.getScreenHeight() * keyboardHeightPercent
        }
        // Reports the same rise distance to the listener, converted to dp.
        handWritingEventListener?.onHandWritingShow(SizeUtils.px2dp(ScreenUtils.getScreenHeight() * keyboardHeightPercent))
    }

    /**
     * Clears the drawing and disables finish before moving the panel, so reopening always starts
     * empty.
     */
    fun animaExit(isAnim: Boolean = false) {
        isShowing = false
        animaExit?.cancel()
        animaEnter?.cancel()
        //隐藏loading视图
        hideLoadingView()
        //清屏
        binding.drawingView.clear()
        hideFinish()
        if (isAnim) {
            //收起手写板(带动画)
            animaExit = ObjectAnimator
                .ofFloat(binding.keybroadView, "translationY", -ScreenUtils.getScreenHeight() * keyboardHeightPercent, 0f)
                .setDuration(250)
            animaExit?.interpolator = LinearInterpolator()
            animaExit?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                // Runs both when the 250ms animation completes and when animaEnter cancels it,
                // which is why animaEnter re-sets VISIBLE afterwards.
                override fun onAnimationEnd(animation: Animator) {
                    handWritingEventListener?.onHandWritinghide()
                    binding.keyBroadRootView.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            animaExit?.start()
        } else {
            //立即收起手写板
            binding.keybroadView.translationY = 0f
            // Notifies the listener 100ms later; calling animaEnter within that window removes
            // this callback, so no hide is reported.
            rootHandler?.postDelayed({
                handWritingEventListener?.onHandWritinghide()
            }, 100)
            binding.keyBroadRootView.visibility = View.GONE
        }
    }

    /**
     * Bound to the main looper so posted view updates run on the UI thread.
     */
    private var rootHandler: Handler? = Handler(Looper.getMainLooper())
    /**
     * Builds a JSON body of image, answer, app fields and nested question_params, then posts it to
     * OCR_MATH_URL.
     */
    private fun requestLatex(base64Img: String) {
        val start = System.currentTimeMillis()
        val latexParams = latexParams ?: LatexParams()
        val questionParams = JSONObject()
        questionParams.put("child_index", latexParams.childIndex)
        questionParams.put("institutionId", latexParams.insId)//机构ID
        questionParams.put("lessonId", latexParams.lessonId)
        questionParams.put("questionId", latexParams.questionId)
        questionParams.put("studentUserId", latexParams.studentUserId)
        questionParams.put("topicId", latexParams.topicId)

        val map = JSONObject()
        val answer = latexParams.answer
        // An empty answer is replaced with a fixed value.
        map.put("answer", answer.ifEmpty { "111" })
        map.put("type", 1)
        map.put("appName", latexParams.appName)
        map.put("timestamp", latexParams.timestamp)
        map.put("image", base64Img)
        map.put("question_params", questionParams)
        val request = OkGo.post<String>(OCR_MATH_URL)
        request.upJson(map)
        request.execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>?) {
                hideLoadingView()
                val logString = StringBuilder("耗时：${System.currentTimeMillis() - start}ms")
                    .append("\n请求：${request.request.url}")
                    .append("\n入参：${map}")
                // Exceptions thrown here, such as from parsing a malformed body, are turned into a
                // toast by onFailure instead of propagating.
                runCatching {
                    if (response?.body() != null) {
                        logString.append("\n响应：${response.body()}")
                        val results =
                            GsonUtils.fromJson(response.body(), MathOcrResponse::class.java).reg_results
                        // Only a non-empty latex_string is forwarded; a null or empty one leaves
                        // the canvas intact so the user can retry.
                        if (!TextUtils.isEmpty(results?.latex_string)) {
                            ReportLog.method(TAG, "requestLatex", "识别公式接口成功： ${results?.latex_string}")
                            // For example, "\(x^2\)" becomes "x^2" before being inserted.
                            showPreview(removeSurroundingParentheses(results?.latex_string ?: ""))
                            binding.drawingView.clear()
                            hideFinish()
                        } else {
                            ReportLog.method(TAG, "requestLatex", "未识别到公式，请重试")
                            handWritingEventListener?.onShowToast("未识别到公式，请重试")
                        }
                    } else {
                        logString.append("\n响应：${response?.message()}")
                        ReportLog.exception(TAG, "识别接口异常：${response?.message()}")
                        handWritingEventListener?.onShowToast("识别异常，请重试！")
                    }
                }.onFailure {
                    handWritingEventListener?.onShowToast("识别异常:$it")
                    logString.append("\n响应：$it")
                }
                ReportLog.method(TAG, "requestLatex", logString.toString())
            }

            // Logs elapsed time, URL, body and exception, shows a toast and hides the loading
            // view; the drawing is kept.
            override fun onError(response: Response<String>?) {
                super.onError(response)
                val builder = StringBuilder("耗时：${System.currentTimeMillis() - start}ms")
                    .append("\n请求：${request.request.url}")
                    .append("\n入参：${map}")
                    .append("\n响应：识别接口异常")
                    .append(response?.exception)
                ReportLog.method(TAG, "requestLatex", builder.toString())
                handWritingEventListener?.onShowToast("识别接口异常：${response?.exception}")
                hideLoadingView()
            }
        })
    }

    /**
     * Strips the delimiters only when both are present, e.g. "\( a+b \)" gives "a+b" and "\(\)"
     * gives ""; "\(a" is returned unchanged.
     */
    internal fun removeSurroundingParentheses(input: String): String {
        return if (input.startsWith("\\(") && input.endsWith("\\)")) {
            input.substring(2, input.length - 2).trim()
        } else {
            input
        }
    }

    private fun showToastMessage(message: String) {
        handWritingEventListener?.onShowToast(message)
    }

    /**
     * Returns true only when an existing regular file was deleted; an empty path, a missing path
     * or a directory all give false.
     */
    private fun screenshotDeletePath(filePathName: String): Boolean {
        if (TextUtils.isEmpty(filePathName)) { //如果path为空，直接失败
            return false
        }
        val file = File(filePathName)
        if (file.exists() && file.isFile) {
            return file.delete() //如果path存在，删除，并反回是否删除成功
        }
        return false
    }

    fun release() {
        // Pending callbacks are removed before the handler is nulled, so nothing queued runs after
        // release.
        rootHandler?.removeCallbacksAndMessages(null)
        rootHandler = null
        handWritingEventListener = null
        _binding = null
    }

    companion object {
        const val OCR_MATH_URL = "https://ocr.example/formula_recog/"
        /**
         * Fraction of screen height used both for the slide distance and for the height reported
         * to the listener.
         */
        const val keyboardHeightPercent = 0.4384f
    }
}
