/*
 * Provides a handwriting keyboard view that slides up, passes strokes from a drawing view to a
 * stroke manager for recognition, and shows up to five recognized candidates in a horizontal list.
 * A successful recognition goes through getNewCandidateList for filtering and reordering, then
 * into candidateDataList, which the CandidateAdapter renders. Candidate taps and content-change
 * callbacks report text to the HandWritingEventListener. strokeManager.contextStr holds the text
 * accumulated so far and is prefixed to each candidate; the clear and delete actions rewrite it.
 * Model preparation runs through initSdk, and release() marks the view released so that pending
 * asynchronous callbacks stop touching it.
 */
package com.soldador.hybridcontainer.modules.handwriting

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.keyboard.handwriting.EventBean
import com.renvitix.keyboard.handwriting.HandWritingEventListener
import com.renvitix.keyboard.handwriting.google.InkOcrManager
import com.renvitix.keyboard.handwriting.google.RecognitionTask
import com.soldador.hybridcontainer.R
import com.soldador.hybridcontainer.databinding.HybridXssHandwritingKeybroadLayoutBinding
import com.soldador.hybridcontainer.modules.handwriting.google.DrawingView4Xss
import com.soldador.hybridcontainer.modules.handwriting.google.StrokeManager4Xss
import com.google.mlkit.vision.digitalink.RecognitionCandidate
import com.google.mlkit.vision.digitalink.RecognitionResult
import com.solvadex.base.log.LogUtil
import com.brararel.util.SoundPoolUtil
import java.util.Locale

/**
 * The constructor passes keyboardClearTime on to the stroke manager, falling back to 300 when it
 * is null, and isShowCandidateGroup decides whether recognition results fill the candidate list.
 */
class XssKeyboardView(
    context: Context,
    keyboardClearTime: Long? = 300L,
    isShowCandidateGroup: Boolean? = true,
) : ConstraintLayout(context, null) {
    companion object {
        private const val CLICK_SOUND_PATH = "audio/excitation_click_the_button.mp3"
    }

    /**
     * Stops initSdk from starting a second check or download while one is running. onModelReady,
     * onModelPrepareFailed and release set it back to false.
     */
    private var isModelPreparing = false
    /**
     * Set only by release(). Every asynchronous model callback in initSdk checks it before it
     * touches views.
     */
    internal var isReleased = false
    /**
     * Runs the delayed clears from updateAnswer and animaExit on the main thread. animaEnter and
     * release remove all pending callbacks, so a clear posted within the last 20 ms is dropped if
     * the keyboard enters again.
     */
    var rootHandler: Handler? = Handler(Looper.getMainLooper())
    private var handWritingEventListener: HandWritingEventListener? = null
    /**
     * Event code for recognized content. The adapter sends the literal 0, which matches this
     * value, so candidate taps and content changes share one code.
     */
    private var KEYBOARD_BEST = 0
    private val KEYBOARD_OTHER = 1
    private val KEYBOARD_DELETE = 2
    private val KEYBOARD_NEXT = 3
    private val KEYBOARD_COMPLETE = 4
    private val KEYBOARD_SHOW = 5
    private val KEYBOARD_HIDE = 6
    private val KEYBOARD_CHAR = 7

    private var TAG = "XssKeyboardView"
    /**
     * Read only by show() to choose between the transparent and the opaque backgrounds.
     */
    private var isTransparent = false
    private var isAddWrapKey = false
    private var status: Int? = KEYBOARD_COMPLETE
    /**
     * The adapter receives this same instance as its dataSource, so the list is always changed in
     * place and then notified. Assigning a new list here would leave the adapter showing the old
     * one.
     */
    private var candidateDataList: ArrayList<String> = arrayListOf()

    // 手绘 SDK 管理类
    val strokeManager = StrokeManager4Xss()

    /**
     * Set by animaEnter and animaExit. onContentChanged forwards recognized text to the listener
     * only while this is true.
     */
    var isShowing: Boolean = false
        private set
    /**
     * Both animators are kept so that each enter or exit can cancel the other before it starts.
     */
    private var animaEnter: ObjectAnimator? = null
    private var animaExit: ObjectAnimator? = null
    /**
     * clearKeyboard and delInput set this to true, and onContentChanged ignores content while it
     * is set. Only the success listener resets it, once a result with candidates arrives.
     */
    private var isClear: Boolean = false
    private var keyboardClearTime = 300L
    private var mIsShowCandidateGroup = true // 是否显示候选词高亮区域
    private var longTouchDeleteBtn: Runnable? = null
    /**
     * getNewCandidateList compares the first character of the top candidate with these entries
     * exactly, so the check is case-sensitive.
     */
    val checkLetterList by lazy {
        arrayListOf("C", "K", "O", "P", "S", "U", "V", "W", "X", "Z")
    }
    /**
     * Assigned by initView inside init before any other access. The binding getter throws if it is
     * read while this is null.
     */
    private var _binding: HybridXssHandwritingKeybroadLayoutBinding? = null
    val binding: HybridXssHandwritingKeybroadLayoutBinding
        get() = _binding!!
    /**
     * Time of the last abnormal-recognition report that was sent, used by
     * reportRecognitionAbnormal to throttle reports.
     */
    private var lastRecognitionAbnormalReportTime = 0L

    init {
        this.keyboardClearTime = keyboardClearTime ?: 300L
        this.mIsShowCandidateGroup = isShowCandidateGroup ?: false
        initView()
        // A tap on the not-ready overlay retries model preparation, but only when no preparation
        // is already running and the view has not been released.
        binding.ivKeyBoardNotReady.setOnClickListener {
            if (!isModelPreparing && !isReleased) {
                ReportLog.method(TAG, "initSdk", "用户点击模型覆盖层重试")
                initSdk()
            }
        }
        // The drawing view and the stroke manager are linked in both directions: the view gets the
        // manager here, and the manager gets the view below.
        binding.drawingView.setStrokeManager(strokeManager)
        binding.drawingView.setSupportDoublePointSliding(false)
        strokeManager.setReciteWords(true)
        strokeManager.setKeyboardClearTime(this.keyboardClearTime)
        strokeManager.setDrawingView(binding.drawingView)
        // 识别成功后清除当前笔迹
        strokeManager.setClearCurrentInkAfterRecognition(true)
        strokeManager.setTriggerRecognitionAfterInput(true)
        strokeManager.refreshDownloadedModelsStatus()
        // handWritingEventListener is still null at this point. listenerHandWritingResult later
        // sets it on the adapter directly. Every candidate tap runs itemAction, which clears the
        // keyboard and empties the candidate list.
        binding.candidateList.adapter = CandidateAdapter(
            dataSource = candidateDataList,
            handWritingEventListener = handWritingEventListener,
            isReciteWords = true,
            itemAction = {
                clearKeyboard(isDrawingClear = true)
            }
        )

        // Forwards the first recognized ink's text as a KEYBOARD_BEST event, appends it to
        // contextStr and resets the strokes, so later candidates build on the text so far.
        // Example: contextStr "ca" plus recognized "t" sends "t" and leaves contextStr "cat".
        strokeManager.setContentChangedListener(object : StrokeManager4Xss.ContentChangedListener {
            override fun onContentChanged() {
                if (isClear) return
                val resultStr = (strokeManager.content[0] as RecognitionTask.RecognizedInk).getText()
                LogUtil.e("识别: $resultStr")
                ReportLog.method(TAG, "onContentChanged", "识别内容变更,resultStr:$resultStr,isClear:$isClear,isShowing:$isShowing,contextStr:${strokeManager.contextStr}")
                if (isShowing) {
                    handWritingEventListener?.onHandWritingEvent(
                        EventBean(
                            KEYBOARD_BEST,
                            resultStr
                        )
                    )
                }
                strokeManager.contextStr += resultStr
                strokeManager.reset()
            }
        })

        // There are three outcomes: no candidates, where the listener only reports and leaves
        // isClear set; candidate group disabled, where it clears isClear but leaves the list
        // untouched; and otherwise, where it rebuilds candidateDataList.
        strokeManager.setOnRecognizerOnSuccessListener { result ->
            // 手绘识别成功后回调，result 是识别成功后的结果
            if (result?.candidates.isNullOrEmpty()) {
                reportRecognitionAbnormal("识别成功回调返回空候选词,isShowCandidateGroup:$mIsShowCandidateGroup,contextStr:${strokeManager.contextStr},isShowing:$isShowing,drawingEnabled:${binding.drawingView.isEnabled}")
                return@setOnRecognizerOnSuccessListener
            }
            if (!mIsShowCandidateGroup) {
                reportRecognitionAbnormal("识别成功但候选词开关关闭,candidates:${result?.candidates?.take(5)?.joinToString { it.text }},contextStr:${strokeManager.contextStr}")
                isClear = false
                return@setOnRecognizerOnSuccessListener
            }
            isClear = false
            candidateDataList.clear()
            // Selection goes back to index 0 so the best candidate is highlighted. The left
            // content is made visible even if filtering leaves nothing.
            var adapter = binding.candidateList.adapter as CandidateAdapter
            adapter.selectedPosition = 0
            binding.leftContent.visibility = View.VISIBLE

            result?.candidates?.forEach {
                LogUtil.e("识别-过滤前：${it.text}")
            }
            val resultList = getNewCandidateList(result)
            // Caps the list at five. For example, 8 filtered candidates show 5, and 3 show all 3.
            val maxSize = 5.coerceAtMost(resultList.size)
            LogUtil.e("识别完成-上下文对象：" + strokeManager.contextStr)
            for (i in 0 until maxSize) {
                LogUtil.e("识别-成功：${result?.candidates?.get(i)?.text ?: ""}")
                // Each candidate is prefixed with the accumulated context. For example, contextStr
                // "ca" and candidate "t" give the list item "cat".
                val item = if (TextUtils.isEmpty(strokeManager.contextStr)) {
                    resultList[i].text
                } else {
                    strokeManager.contextStr + resultList[i].text
                }
                candidateDataList.add(item)
            }
            if (candidateDataList.isEmpty()) {
                reportRecognitionAbnormal("识别过滤后候选区为空,rawCandidates:${result?.candidates?.take(5)?.joinToString { it.text }},contextStr:${strokeManager.contextStr}")
            }
            binding.candidateList.adapter?.notifyDataSetChanged()
        }

        binding.keybroadSymbolDelete.setOnClickListener {
            playClickSound()
            delInput()
        }
        // The wrap key clears the context, the strokes and the candidates, calling clearKeyboard
        // with its default flag.
        binding.keybroadSymbolWrap.setOnClickListener {
            playClickSound()
            clearKeyboard()
        }

        // Runs last, because it uses binding and registers listeners on the drawing view.
        setupHorizontalSlider()
    }

    private fun initView() {
        _binding =
            HybridXssHandwritingKeybroadLayoutBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupHorizontalSlider() {
        // 动态计算滑块宽度和位置（滑块宽度 = 图框可见窗口占总宽度的比例）
        val sliderContainer = binding.sliderContainer
        val sliderThumb = binding.sliderThumb

        var sliderOffsetX = 0f
        var lastTouchX = 0f
        var isDragging = false

        fun updateSlider() {
            // Posting waits until the next layout pass so that the widths are measured. A
            // container width of 0 skips the update.
            sliderContainer.post {
                // 使用容器实际宽度，而非 resources.displayMetrics.widthPixels
                val containerWidth = sliderContainer.width
                if (containerWidth <= 0) {
                    return@post
                }
                val dv = binding.drawingView
                val minX = dv.minOffsetX
                val currentOffsetX = dv.getOffsetX()
                val windowWidth = dv.width.toFloat()
                // The content width is fixed at three window widths, so the fraction is 1/3
                // whenever the drawing view has a width. A width of 0 makes the difference 0 and
                // hides the slider.
                val totalContentWidth = windowWidth * 3f

                // 不可滑动时隐藏整个滑块
                if (totalContentWidth - windowWidth <= 0) {
                    sliderContainer.visibility = View.GONE
                    return@post
                }
                sliderContainer.visibility = View.VISIBLE

                // 按窗口/总内容比例构造滑块宽度，并设置最小宽度，避免内容过多时滑块等于 0
                val minThumbWidth = (sliderThumb.drawable?.intrinsicWidth?.toFloat()) ?: 20f
                val fraction = windowWidth / totalContentWidth
                // Example: a 300 px container with fraction 1/3 gives a 100 px thumb, kept between
                // the minimum and 300.
                val desiredWidth = (containerWidth * fraction).coerceIn(minThumbWidth, containerWidth.toFloat())

                // Example: a 300 px container with a 100 px thumb leaves 200 px of travel.
                val maxMove = (containerWidth.toFloat() - desiredWidth).coerceAtLeast(0f)
                // 仅当 minX < 0 时内容可滑动
                val denom = 0f - minX
                // Example: minX -600 and offset -300 give 200 × (1 − 300/600) = 100. Offset 0 puts
                // the thumb at the far left.
                sliderOffsetX = if (denom > 0) {
                    // 反向：把内容左边界(minX)映射到滑块最右边
                    maxMove * (1f - (currentOffsetX - minX) / denom)
                } else 0f
                sliderOffsetX = sliderOffsetX.coerceIn(0f, maxMove)

                // 设置滑块宽度与位置
                val lp = sliderThumb.layoutParams
                lp.width = desiredWidth.toInt()
                sliderThumb.layoutParams = lp
                sliderThumb.x = sliderOffsetX
                sliderThumb.requestLayout()
            }
        }

        // 监听 DrawingView 布局变化、偏移变化
        binding.drawingView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            updateSlider()
        }
        // Offset changes caused by dragging are skipped so that updateSlider does not overwrite
        // the position the finger sets.
        binding.drawingView.setOffsetXChangeListener(object : DrawingView4Xss.OffsetXChangeListener {
            override fun onOffsetXChanged(offsetX: Float) {
                if (!isDragging) updateSlider()
            }
        })

        // 只拦截落在滑块 View 上的触摸事件，其他区域不拦截（由上层/按钮正常处理）
        binding.sliderContainer.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // The hit test compares the event coordinates, which are relative to the
                    // container, with the thumb's x and y.
                    val inSlider = isTouchOnSliderThumb(event.x, event.y)
                    if (inSlider) {
                        isDragging = true
                        lastTouchX = event.x
                        // Stops the parent from taking over the gesture while the thumb is being
                        // dragged.
                        v.parent?.requestDisallowInterceptTouchEvent(true)
                        return@setOnTouchListener true
                    } else {
                        // 不拦截，让事件继续向下传递（父容器/下层处理）
                        isDragging = false
                        // Returning false on DOWN passes the gesture on, so touches outside the
                        // thumb reach the container's own handling and the views below.
                        return@setOnTouchListener false
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    if (!isDragging) return@setOnTouchListener false
                    val totalWidth = sliderContainer.width.toFloat()
                    val maxMove = (totalWidth - sliderThumb.width).coerceAtLeast(0f)
                    val deltaX = event.x - lastTouchX
                    // The finger movement shifts the thumb, kept within the track.
                    sliderOffsetX = (sliderOffsetX + deltaX).coerceIn(0f, maxMove)
                    lastTouchX = event.x
                    sliderThumb.x = sliderOffsetX
                    // This is the inverse of updateSlider's mapping. Example: minX -600 and ratio
                    // 0.5 give an offset of -600 + 600 × 0.5 = -300. Ratio 0 gives offset 0, and
                    // ratio 1 gives minX.
                    val scrollRatio = if (maxMove <= 0f) 0f else (sliderOffsetX / maxMove)
                    val dv = binding.drawingView
                    val startBoundary = dv.minOffsetX
                    val endBoundary = 0f
                    dv.setOffsetX(startBoundary + (endBoundary - startBoundary) * (1f - scrollRatio))
                    return@setOnTouchListener true
                }
                // When a drag ends or is cancelled, the parent may intercept touches again.
                // Gestures that were never captured return false.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (isDragging) {
                        isDragging = false
                        v.parent?.requestDisallowInterceptTouchEvent(false)
                        return@setOnTouchListener true
                    }
                    return@setOnTouchListener false
                }
                else -> return@setOnTouchListener false
            }
        }

        // 首次计算滑块位置
        updateSlider()
    }

    // 判断触摸点是否在滑块视图上
    private fun isTouchOnSliderThumb(x: Float, y: Float): Boolean {
        val thumb = binding.sliderThumb
        val left = thumb.x
        val right = left + thumb.width
        val top = thumb.y
        val bottom = top + thumb.height
        return x >= left && x <= right && y >= top && y <= bottom
    }


    // 是否清空画板
    fun clearKeyboard(isDrawingClear: Boolean = false) {
        isClear = true
        strokeManager.contextStr = ""
        strokeManager.reset()
        binding.drawingView.clear(isDrawingClear)
        hideCandidateGroup()
    }

    /**
     * 重置笔迹与画板，但保留候选词与上下文。
     */
    fun clearKeyboardNotHideCandidateGroup() {
        strokeManager.reset()
        binding.drawingView.clear(false)
    }

    /**
     * 清除引导词。
     */
    fun clearGuideWord() {
        ReportLog.method(TAG, "clearGuideWord", "清除引导词")
        binding.drawingView.setGuideWord(null)
    }

    /**
     * 显示引导词。
     */
    fun showGuideWord(word: String?) {
        ReportLog.method(TAG, "showGuideWord", "显示引导词:$word")
        binding.drawingView.setGuideWord(word)
    }

    // 删除一个字母
    private fun delInput() {
        isClear = true
        strokeManager.contextStr = ""
        strokeManager.reset()
        // 清除画板，但不隐藏候选区（因为后面要重设候选内容并 notify adapter）。
        // 不能用 clearKeyboard()，它会调 hideCandidateGroup() 把 leftContent 设为 INVISIBLE，
        // 即使下面把 candidateDataList 灌回新内容再 notifyDataSetChanged，候选区也不可见。
        binding.drawingView.clear(false)

        // 对每一个候选项删掉最后一位字符（每个候选项是独立的"当前字母+上下文"）
        val reduced = candidateDataList.mapNotNull { s ->
            if (s.length > 1) s.substring(0, s.length - 1) else null
        }
        candidateDataList.clear()
        val distinctList = reduced.distinct()
        if (distinctList.isNotEmpty()) {
            candidateDataList.addAll(distinctList)
        }
        binding.candidateList.adapter?.notifyDataSetChanged()

        // 同步 contextStr：取第一个候选项作为后续书写的上下文，没有候选项时隐藏候选区
        if (candidateDataList.isNotEmpty()) {
            strokeManager.contextStr = candidateDataList[0]
        } else {
            strokeManager.contextStr = ""
            hideCandidateGroup()
        }
    }

    /**
     * Drops candidates that contain a space, falling back to the full list when that leaves
     * nothing. If the top candidate starts with a letter from checkLetterList, the candidate equal
     * to its lowercase form moves to the front.
     */
    private fun getNewCandidateList(recognitionResult: RecognitionResult?): java.util.ArrayList<RecognitionCandidate> {
        val newList = ArrayList<RecognitionCandidate>()
        val list = ArrayList<RecognitionCandidate>()
        // 过滤掉带 “ ” 的
        recognitionResult?.candidates?.forEach {
            if (!it.text.contains(" ")) {
                list.add(it)
            }
        }
        // 过滤后为空时使用全部候选
        if (list.isEmpty()) {
            recognitionResult?.candidates?.let {
                if (it.isNotEmpty()) {
                    it.forEach { item ->
                        list.add(item)
                    }
                }
            }
        }

        if (list.isNotEmpty()) {
            // 首字母为易混淆的大写字母时，把对应的小写结果提到第一位
            val firstLetter = list.first().text.substring(0, 1)
            if (checkLetterList.contains(firstLetter)) {
                val text = list.first().text.lowercase(Locale.getDefault())
                // 把相同数据往第一位来
                var indexTemp = -1
                // If several candidates match, the last matching index is the one moved.
                list.forEachIndexed { index, candidate ->
                    if (TextUtils.equals(text, candidate.text)) {
                        indexTemp = index
                    }
                }
                if (indexTemp != -1) {
                    val removeAt = list.removeAt(indexTemp)
                    list.add(0, removeAt)
                }
            }
            newList.addAll(list)
        }
        return newList
    }

    /**
     * Sends a report only if at least 3 s have passed since the last report sent, and only sent
     * reports update the timestamp. Example: a report at t is sent, one at t+2 s is dropped, and
     * one at t+3 s is sent.
     */
    private fun reportRecognitionAbnormal(message: String) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastRecognitionAbnormalReportTime < 3_000L) {
            return
        }
        lastRecognitionAbnormalReportTime = currentTime
        ReportLog.method(TAG, "onRecognizerOnSuccess", message)
    }

    fun setGradeId(gradeId: String) {
        strokeManager.setGradeId(gradeId)
    }

    // 隐藏候选区
    private fun hideCandidateGroup() {
        binding.leftContent.visibility = View.INVISIBLE
        candidateDataList.clear()
        binding.candidateList.adapter?.notifyDataSetChanged()
    }

    /**
     * Sets the English model and resets, then checks whether the model is downloaded. If it is,
     * preparation completes. If not, the overlay is shown and a download starts. Each outcome ends
     * in onModelReady or onModelPrepareFailed, which clears isModelPreparing.
     */
    private fun initSdk() {
        if (isReleased || isModelPreparing) return
        isModelPreparing = true
        // 设置识别模型
        initStorkManager()
        // 检查模型是否已下载
        strokeManager.modelManager.checkIsModelDownloaded()
            .addOnSuccessListener { response ->
                if (isReleased) return@addOnSuccessListener
                if (response == true) {
                    onModelReady("模型初始化成功！")
                } else {
                    LogUtil.e("模型不存在，需要下载！")
                    ReportLog.method(TAG, "initSdk", "模型不存在，需要下载！")
                    updateModelStatus(false)
                    strokeManager.download()
                        .addOnSuccessListener {
                            if (!isReleased) onModelReady("模型下载成功！")
                        }
                        .addOnFailureListener { e ->
                            if (!isReleased) onModelPrepareFailed("模型下载失败！", e)
                        }
                }
            }
            .addOnFailureListener { e ->
                if (!isReleased) onModelPrepareFailed("模型检查失败！", e)
            }
    }

    /**
     * Hides the not-ready overlay and allows initSdk to run again.
     */
    private fun onModelReady(message: String) {
        isModelPreparing = false
        updateModelStatus(true)
        LogUtil.e(message)
        ReportLog.method(TAG, "initSdk", message)
    }

    /**
     * Shows the overlay again, so a tap can retry, and clears the preparing flag so that the retry
     * is accepted.
     */
    private fun onModelPrepareFailed(message: String, e: Exception) {
        isModelPreparing = false
        updateModelStatus(false)
        val stackTrace = Log.getStackTraceString(e)
        LogUtil.e(message + stackTrace)
        ReportLog.method(TAG, "initSdk", message + stackTrace)
    }

    /**
     * Seeds the candidate list with contextStr alone and selects it, starts model preparation,
     * disables drawing, then clears after 20 ms on rootHandler. With isDrawingClear, clearKeyboard
     * empties the context and candidates just set; otherwise they are kept.
     */
    fun updateAnswer(answer: String?, contextStr: String?, isDrawingClear: Boolean) {
        LogUtil.e("识别-答案：$answer")
        strokeManager.contextStr = contextStr ?: ""
        val contextStrLocal = strokeManager.contextStr ?: ""
        try {
            candidateDataList.clear()
            if (contextStrLocal.isNotEmpty()) {
                candidateDataList.add(contextStrLocal)
                val adapter = binding.candidateList.adapter as CandidateAdapter
                adapter.selectedPosition = 0
                binding.leftContent.visibility = View.VISIBLE
            }
            binding.candidateList.adapter?.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
            ReportLog.method(TAG, "updateAnswer", "刷新候选词时出现异常:${Log.getStackTraceString(e)}")
        }
        initSdk()
        binding.drawingView.isEnabled = false
        rootHandler?.postDelayed({
            if (isDrawingClear) {
                // clearKeyboard receives true only when the drawing view still holds a current
                // stroke.
                if (binding.drawingView.currentStroke.isEmpty()) {
                    clearKeyboard()
                } else {
                    clearKeyboard(true)
                }
            } else {
                clearKeyboardNotHideCandidateGroup()
            }
        }, 20L)
    }

    // 模型是否下载完成的UI展示
    private fun updateModelStatus(isDownloadOver: Boolean) {
        if (isDownloadOver) {
            binding.ivKeyBoardNotReady.visibility = View.GONE
        } else {
            binding.ivKeyBoardNotReady.visibility = View.VISIBLE
        }
    }

    /**
     * 初始化手写识别引擎
     */
    private fun initStorkManager() {
        // 设置当前使用的为英文识别
        strokeManager.setActiveModel(InkOcrManager.getEnModelTag())
        strokeManager.reset()
    }

    /**
     * The adapter was built with a null listener, so the listener is stored on both the view and
     * the adapter.
     */
    fun listenerHandWritingResult(handWritingEventListener: HandWritingEventListener): XssKeyboardView {
        this.handWritingEventListener = handWritingEventListener
        val adapter = binding.candidateList.adapter as CandidateAdapter
        adapter.handWritingEventListener = handWritingEventListener
        return this
    }

    /**
     * The builder-style setters return this for chaining. show() applies isTransparent only when
     * it is called, so setKeyboardIsTransparent has to come first.
     */
    fun setEnterStatus(status: Int): XssKeyboardView {
        this.status = status
        return this
    }

    // 选填(忽略不填)，默认：不透明背景的键盘
    fun setKeyboardIsTransparent(isTransparent: Boolean): XssKeyboardView {
        this.isTransparent = isTransparent
        return this
    }

    // 选填(忽略不填)，默认：不添加
    fun setKeyboardIsAddWrapKey(isAddWrapKey: Boolean): XssKeyboardView {
        this.isAddWrapKey = isAddWrapKey
        return this
    }

    fun show(): XssKeyboardView {
        binding.keybroadView.setBackgroundResource(if (isTransparent) R.drawable.hybrid_bg_keyboard_root_transparent else R.drawable.hybrid_bg_keyboard_root_xxs)
        binding.drawView.setBackgroundResource(if (isTransparent) R.drawable.hybrid_bg_transparent_12dp else R.drawable.hybrid_bg_ffffff_12dp)
        return this
    }

    // 动画进入
    fun animaEnter(isAnim: Boolean = false) {
        isShowing = true
        animaEnter?.cancel()
        animaExit?.cancel()
        binding.keyBroadRootView.visibility = VISIBLE
        rootHandler?.removeCallbacksAndMessages(null)
        val height = currentKeyboardHeight()
        if (isAnim) {
            animaEnter = ObjectAnimator.ofFloat(binding.keybroadView, "translationY", 0F, -height).setDuration(150)
            animaEnter?.interpolator = LinearInterpolator()
            animaEnter?.start()
        } else {
            binding.keybroadView.translationY = -height
        }

        val keyboardHeightDp = height / resources.displayMetrics.density
        handWritingEventListener?.onHandWritingShow(keyboardHeightDp.toInt())
    }

    // 动画退出
    fun animaExit(isAnim: Boolean = false) {
        isShowing = false
        animaExit?.cancel()
        animaEnter?.cancel()
        hideCandidateGroup()
        val height = currentKeyboardHeight()
        if (isAnim) {
            animaExit =
                ObjectAnimator.ofFloat(binding.keybroadView, "translationY", -height, 0f)
                    .setDuration(250)
            animaExit?.interpolator = LinearInterpolator()
            animaExit?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    handWritingEventListener?.onHandWritinghide()
                    binding.keyBroadRootView.visibility = GONE
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
            animaExit?.start()
        } else {
            binding.keybroadView.translationY = 0f
            rootHandler?.postDelayed({
                handWritingEventListener?.onHandWritinghide()
            }, 100)
            binding.keyBroadRootView.visibility = GONE
        }
    }

    /**
     * Uses the measured height, falling back to the layout param height when it is positive, so
     * MATCH_PARENT and WRAP_CONTENT are excluded. Otherwise the height is 0 and the view does not
     * move.
     */
    private fun currentKeyboardHeight(): Float {
        val height = height.takeIf { it > 0 } ?: layoutParams?.height?.takeIf { it > 0 } ?: 0
        return height.toFloat()
    }

    /**
     * 获取候选区域第一个词
     */
    fun getFirstCandidateWord(): String? {
        return candidateDataList.firstOrNull()
    }

    /**
     * isReleased is never reset, so a view that is attached again stays released.
     */
    override fun onDetachedFromWindow() {
        release()
        super.onDetachedFromWindow()
    }

    /**
     * 释放资源
     */
    fun release() {
        isReleased = true
        isModelPreparing = false
        binding.ivKeyBoardNotReady.setOnClickListener(null)
        animaEnter?.cancel()
        animaExit?.cancel()
        rootHandler?.removeCallbacksAndMessages(null)
        strokeManager.release()
        handWritingEventListener = null
    }

    /**
     * 显示黑色半透明遮罩
     */
    fun showMask() {
        if (binding.viewMask.visibility == View.GONE) {
            binding.viewMask.visibility = View.VISIBLE
            ReportLog.method(TAG, "showMask", "显示黑色半透明遮罩")
        }
    }

    /**
     * 隐藏黑色半透明遮罩
     */
    fun hideMask() {
        if (binding.viewMask.visibility == View.VISIBLE) {
            binding.viewMask.visibility = View.GONE
            ReportLog.method(TAG, "hideMask", "隐藏黑色半透明遮罩")
        }
    }

    private fun playClickSound() {
        SoundPoolUtil.playSound(CLICK_SOUND_PATH, false)
    }

    class CandidateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvCandidateBig: TextView = itemView.findViewById(R.id.tvCandidateBig)
    }

    /**
     * dataSource is the view's candidateDataList itself. selectedPosition marks the highlighted
     * item and is reset to 0 by the view whenever the list is refilled.
     */
    class CandidateAdapter(
        var dataSource: ArrayList<String>,
        var handWritingEventListener: HandWritingEventListener? = null,
        var selectedPosition: Int = 0,
        var isReciteWords: Boolean = false,
        var itemAction: () -> Unit
    ) : RecyclerView.Adapter<CandidateViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): CandidateViewHolder {
            return CandidateViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.hybrid_item_candidate_text, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return dataSource.size
        }

        override fun onBindViewHolder(
            holder: CandidateViewHolder,
            position: Int
        ) {
            // 选中项加粗
            holder.tvCandidateBig.paint.isFakeBoldText = position == selectedPosition
            // 设置数据源
            holder.tvCandidateBig.text = dataSource[position]
            // 如果当前被选中，就显示选中的状态
            if (position == selectedPosition) {
                holder.tvCandidateBig.setTextColor(Color.parseColor("#77666B"))
                holder.tvCandidateBig.setBackgroundResource(R.drawable.hybrid_bg_word_selected)
                val paddingHorizontal = (14 * holder.itemView.resources.displayMetrics.density + 0.5f).toInt()
                holder.tvCandidateBig.setPadding(paddingHorizontal, 0, paddingHorizontal, 0)
            } else {
                // 未选中：半透明文字、无背景
                holder.tvCandidateBig.setTextColor(Color.parseColor("#B277666B"))
                holder.tvCandidateBig.setPadding(0, 0, 0, 0)
                holder.tvCandidateBig.setBackgroundResource(0)
            }
            holder.tvCandidateBig.visibility = View.VISIBLE
            // Moves the selection, redraws the old and new items, runs itemAction, then sends
            // event code 0 with the TextView's text, which still holds the text bound to this
            // item.
            holder.itemView.setOnClickListener {
                SoundPoolUtil.playSound(CLICK_SOUND_PATH, false)
                // 切换选中状态
                val lastSelectedPosition = selectedPosition
                selectedPosition = position
                notifyItemChanged(lastSelectedPosition)
                notifyItemChanged(selectedPosition)
                itemAction()
                handWritingEventListener?.onHandWritingEvent(
                    EventBean(
                        0,
                        holder.tvCandidateBig.text.toString(), false
                    )
                )
            }
        }
    }
}
