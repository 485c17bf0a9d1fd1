/*
 * Provides a handwriting keyboard view: strokes drawn on the drawing view go to a StrokeManager,
 * which recognizes them with ML Kit digital ink and reports back through two callbacks. The
 * content-changed callback sends the best text to the host listener. The recognizer-success
 * callback fills a list, shared with the nested RecyclerView adapter, with up to five candidates.
 * Symbol, delete and finish keys send EventBean codes to the same listener and keep
 * StrokeManager's context string in line with what was entered. Callers use the chained setters,
 * updateAnswer (model choice and download), show, animaEnter/animaExit and release; once release
 * nulls the binding, any later call that reads binding throws.
 */
package com.renvitix.keyboard.handwriting

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.axxkibana.log.LogUtil
import com.renvitix.keyboard.R
import com.renvitix.keyboard.databinding.KeyboardHandwritingLayoutBinding
import com.renvitix.keyboard.handwriting.google.InkOcrManager
import com.renvitix.keyboard.handwriting.google.StrokeManager
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.mlkit.vision.digitalink.RecognitionCandidate
import com.google.mlkit.vision.digitalink.RecognitionResult
import java.util.Locale
import kotlin.math.min

/**
 * Handwriting keyboard container. A null isReciteWords falls back to false and a null
 * keyboardClearTime falls back to 300L. isShowCandidateGroup is only honoured in recite mode;
 * otherwise the candidate strip is always enabled.
 */
class HandWritingKeyboardView(
    context: Context,
    isReciteWords: Boolean? = false,
    keyboardClearTime: Long? = 300L,
    isShowCandidateGroup: Boolean? = true
) : ConstraintLayout(context, null) {

    // 手写键盘的事件监听
    private var handWritingEventListener: HandWritingEventListener? = null

    // 手写键盘的ViewBinding
    private var _binding: KeyboardHandwritingLayoutBinding? = null
    /**
     * checkNotNull makes any access after release() fail with IllegalStateException rather than a
     * silent null.
     */
    private val binding get() = checkNotNull(_binding)

    /**
     * These are the event codes placed in each EventBean sent to the listener; the adapter's
     * hard-coded 0 matches KEYBOARD_BEST.
     */
    private val KEYBOARD_OTHER = 1
    private val KEYBOARD_BEST = 0
    private val KEYBOARD_DELETE = 2
    private val KEYBOARD_NEXT = 3
    private val KEYBOARD_COMPLETE = 4
    private val KEYBOARD_SHOW = 5
    private val KEYBOARD_HIDE = 6
    private val KEYBOARD_CHAR = 7
    internal val TAG = "cnKeyboardView"

    //键盘选择的时机
    private var status: Int? = KEYBOARD_COMPLETE
    private var isAddWrapKey: Boolean = false // 是否显示换行键
    private var isTransparent: Boolean = false// 是否显示透明
    private var isEnglish: Boolean = true// 当前是否为英文键盘

    // 候选词词汇
    private var candidateDataList = ArrayList<String>()

    // 临时存储的当前输入框的上下文，存储了当前的输入内容
    private var templeContextStr: String = ""

    /** 笔迹管理类 */
    private val strokeManager: StrokeManager = StrokeManager()

    /**
     * Both animators are kept so that each enter or exit call can cancel whichever animation is
     * still running before starting its own.
     */
    private var animaEnter: ObjectAnimator? = null
    private var animaExit: ObjectAnimator? = null

    /** 无内容多久后自动消失 */
    private var keyboardClearTime = 300L

    /** 训练字词功能，直接确认，不显示候选词区域 */
    private var mIsShowCandidateGroup = true
    /**
     * Holds the repeating long-press delete task, so that ACTION_UP or ACTION_CANCEL can remove
     * exactly the task that was posted and the task can repost itself.
     */
    private var longTouchDeleteBtn: Runnable? = null
    /**
     * Set to true at the start of animaEnter and to false at the start of animaExit; recognized
     * text is only forwarded while this is true.
     */
    var isShowing: Boolean = false
        private set

    /**
     * Main-looper handler for the long-press delete repeats and the delayed hide notification;
     * clearing all of its callbacks cancels both at once.
     */
    private var rootHandler: Handler? = null

    /**
     * Upper-case initial letters checked in recite mode; when a candidate starts with one of them,
     * the lower-case spelling is moved to the front.
     */
    private val checkLetterList by lazy {
        arrayListOf(
            "C",
            "K",
            "O",
            "P",
            "S",
            "U",
            "V",
            "W",
            "X",
            "Z"
        )
    }

    // 设置当前的传参是否是训练字语
    private var isReciteWords: Boolean = false

    /**
     * The order matters: initView must create the binding before any binding access, and
     * StrokeManager is wired to the drawing view before the callbacks that reset it are
     * registered.
     */
    init {
        rootHandler = Handler(Looper.getMainLooper())
        this.isReciteWords = isReciteWords ?: false
        this.keyboardClearTime = keyboardClearTime ?: 300L
        // Example: recite mode with a null isShowCandidateGroup leaves the strip off; recite mode
        // with true turns it on; non-recite mode always turns it on.
        if (isReciteWords == true) {
            mIsShowCandidateGroup = false
            if (isShowCandidateGroup != null) {
                mIsShowCandidateGroup = isShowCandidateGroup
            }
        } else {
            mIsShowCandidateGroup = true
        }
        initView()
        initSymbolClickListener()
        if (this.isReciteWords) {
            binding.lineGroup.visibility = View.VISIBLE
        } else {
            binding.lineGroup.visibility = View.GONE
        }
        binding.drawingView.setStrokeManager(strokeManager)
        strokeManager.setReciteWords(this.isReciteWords)
        strokeManager.setKeyboardClearTime(this.keyboardClearTime)
        strokeManager.setDrawingView(binding.drawingView)
        strokeManager.setClearCurrentInkAfterRecognition(true)
        strokeManager.setTriggerRecognitionAfterInput(true)
        strokeManager.refreshDownloadedModelsStatus()

        // The adapter receives candidateDataList by reference, so the recognizer callback fills
        // this same list and only has to call notifyDataSetChanged. The listener is still null at
        // this point; listenerHandWritingResult sets it on the adapter later.
        binding.candidateList.adapter = CandidateAdapter(
            candidateDataList,
            handWritingEventListener,
            0,
            this.isReciteWords,
            itemAction = {
                if (this.isReciteWords) {
                    binding.drawingView?.clear()
                    strokeManager.reset()
                }
            }
        )
        strokeManager.setContentChangedListener(object : StrokeManager.ContentChangedListener {
            override fun onContentChanged() {
                // Only the first content entry is read, and it is passed to the host as the
                // KEYBOARD_BEST event.
                val recognizedText = strokeManager.getContent()[0].getText()
                LogUtil.e("${TAG}:识别:$recognizedText")
                if (isShowing) {
                    handWritingEventListener?.onHandWritingEvent(
                        EventBean(KEYBOARD_BEST, recognizedText)
                    )
                }
                // Outside recite mode, the recognized text is appended to the context string that
                // StrokeManager keeps, so each following recognition sees the text written before
                // it.
                if (isReciteWords == false) {
                    templeContextStr += recognizedText
                    strokeManager.setContextStr(strokeManager.getContextStr() + recognizedText)

                }
                // Resetting after every result means each recognition starts from new strokes
                // instead of adding to old ones.
                strokeManager.reset()
            }
        })
        // Fills the candidate strip after each recognition. It returns early when there are no
        // candidates or when the strip is disabled, leaving the previous list on screen.
        strokeManager.setOnRecognizerOnSuccessListener {
            if(it?.candidates.isNullOrEmpty()){
                return@setOnRecognizerOnSuccessListener
            }

            if(!mIsShowCandidateGroup){
                return@setOnRecognizerOnSuccessListener
            }

            candidateDataList.clear()
            (binding.candidateList.adapter as CandidateAdapter).selectedPosition = 0
            binding.candidateGroup.visibility = View.VISIBLE

            val newCandidateList = getNewCandidateList(it)
            // At most five candidates are shown: with eight results, items 0 to 4 are kept and the
            // rest are dropped.
            for (i in 0 until min(5, newCandidateList.size)) {
                candidateDataList.add(newCandidateList[i].text)
            }

            ReportLog.method(TAG, "recognizerSuccess", "识别成功：${candidateDataList}")
            binding.candidateList.adapter?.notifyDataSetChanged()
        }

        if (isReciteWords == true) {
            binding.ivCandidateClose.visibility = View.GONE
        } else {
            binding.ivCandidateClose.visibility = View.VISIBLE
        }

        // 候选词滑动区域关闭
        binding.ivCandidateClose.setOnClickListener {
            hideCandidateGroup()
        }
    }

    /**
     * 处理获取到的候选词集合
     */
    private fun getNewCandidateList(recognitionResult: RecognitionResult?): ArrayList<RecognitionCandidate> {
        val candideList = ArrayList<RecognitionCandidate>()
        if (!isReciteWords) {
            recognitionResult?.candidates?.let {
                for(candidate in it){
                    candideList.add(candidate)
                }
            }
            return candideList
        }
        val candList = ArrayList<RecognitionCandidate>()
        // 过滤掉包含空格的条目
        recognitionResult?.candidates?.let {
            it.forEach { candidate ->
                if (!candidate.text.contains(" ")) {
                    candList.add(candidate)
                }
            }
        }
        // extCandidate becomes 1 only when the filter emptied the list but the recognizer did
        // return candidates, which is the case where the unfiltered list is used instead.
        var extCandidate = 0
        // 创建一个新的过滤列表
        val filteredCandidates = ArrayList<RecognitionCandidate>()
        if (candList.isEmpty()) {
            val candidate =
                recognitionResult?.candidates
            if (recognitionResult != null && candidate != null && candidate.isNotEmpty()) {
                extCandidate = 1
            }

            if (extCandidate == 1) {
                // 全部条目都包含空格时，使用全部候选词
                recognitionResult!!.candidates!!.forEach { candidate ->
                    filteredCandidates.add(candidate)
                }
            }

        }
        if (candList.isEmpty()) {
            candList.addAll(filteredCandidates)
        }
        if (candList.isNotEmpty()) {
            val letterStr = candList.first().text.substring(0, 1)
            if(checkLetterList.contains(letterStr)) {
                // 首字母大小写易混淆时，将小写形式的候选词排到首位
                val lasetterStr = (candList.first().text).lowercase(Locale.getDefault())
                // forEachIndexed does not stop early, so if the lower-case text appears more than
                // once, the last match is the one moved.
                var foundIndex = -1
                candList.forEachIndexed { index, recognitionCandidate ->
                    if (TextUtils.equals(lasetterStr, recognitionCandidate.text)) {
                        foundIndex = index
                    }
                }
                if (foundIndex != -1) {
                    // removeAt followed by add at 0 moves the item while keeping the other items
                    // in their order.
                    candList.add(0, candList.removeAt(foundIndex))
                }
            }
            candideList.addAll(candList)
        }

        return candideList
    }

    /**
     * Places the candidate strip with a constraint bias: 1.0 pins it to the right edge in recite
     * mode, and 0.025 keeps it near the left edge otherwise. It runs after the enter animation
     * ends, or at once when there is no animation.
     */
    fun setupKeyboardLayout() {
        val parms = binding.candidateGroup.layoutParams as LayoutParams
        if (isReciteWords) {
            // 候选词区域在右边
            parms.horizontalBias = 1.0f
        } else {
            parms.horizontalBias = 0.025f
        }
        binding.candidateGroup.layoutParams = parms
    }

    fun setGradeId(gradeId: String) {
        strokeManager.setGradeId(gradeId)
    }

    /**
     * Hides the strip and also clears the shared list, so a later rebind does not show stale
     * candidates.
     */
    private fun hideCandidateGroup() {
        binding.candidateGroup.visibility = View.GONE
        candidateDataList.clear()
        binding.candidateList.adapter?.notifyDataSetChanged()
    }



    /**
     * Chooses the model for the current language and resets strokes, then asks whether the model
     * is present. If it is missing, the not-ready indicator is shown until download() succeeds; if
     * it is present, the indicator is hidden at once. These are asynchronous task listeners, so
     * the indicator can change after this method returns.
     */
    private fun initSdk() {
        initStorkManager()
        strokeManager.modelManager.checkIsModelDownloaded()
            .addOnSuccessListener {
                if (it == false) {
                    LogUtil.e("${TAG}:模型不存在，需要下载！")
                    updateModelStatus(false)
                    strokeManager.download()
                        .addOnSuccessListener {
                            updateModelStatus(true)
                            LogUtil.e("${TAG}:模型下载成功！")
                        }
                } else {
                    updateModelStatus(true)
                    LogUtil.e("${TAG}:模型初始化成功！${it}")
                }
            }.addOnFailureListener {
                LogUtil.e("${TAG}:模型初始化失败！")
            }
    }

    /**
     * Prepares the keyboard for a new answer: it sets the language flag, gives StrokeManager the
     * existing input as context, reloads the model and clears old candidates. It then switches the
     * space key and the six punctuation keys between their half-width and full-width forms.
     */
    fun updateAnswer(answer: String?, contextStr: String?) {
        LogUtil.e("${TAG}:识别-答案：$answer")
        // A missing answer is treated as an empty string, which contains no Chinese and is
        // rejected by isNumericAndSymbol.
        isEnglish = !containsChinese(answer ?: "")
        LogUtil.e("${TAG}:识别-${answer}：${isNumericAndSymbol(answer ?: "")}")
        if (isNumericAndSymbol(answer ?: "")) {
            isEnglish = false
        }
        isEnglish = false // 强制开启中文
        LogUtil.e("${TAG}:是否包含中文：${!isEnglish},answer:${answer}")
        strokeManager.setContextStr(contextStr ?: "")
        initSdk()
        hideCandidateGroup()
        if(isEnglish) {
            binding.keybroadSymbol7.text = "-"
            binding.keybroadSymbol8.visibility = View.VISIBLE
            // In English layout, symbol8 is shown next to a narrow key with ratio 92:56. In
            // Chinese layout, symbol8 is hidden and the space key widens to 192:56 to fill its
            // place.
            val param: LayoutParams = binding.keybroadSymbol7.layoutParams as LayoutParams
            param.dimensionRatio = "92:56"
            binding.keybroadSymbol7.layoutParams = param
        } else {
            binding.keybroadSymbol7.text = "空格"
            binding.keybroadSymbol8.visibility = View.GONE
            val param: LayoutParams = binding.keybroadSymbol7.layoutParams as LayoutParams
            param.dimensionRatio = "192:56"
            binding.keybroadSymbol7.layoutParams = param
        }
        if (isEnglish){
            // 英文、中文下的符号切换
            binding.keybroadSymbol1.text = "!"
            binding.keybroadSymbol2.text = "?"
            binding.keybroadSymbol3.text = ":"
            binding.keybroadSymbol4.text = "'"
            binding.keybroadSymbol5.text = ","
            binding.keybroadSymbol6.text = "."
        } else {
            binding.keybroadSymbol1.text = "！"
            binding.keybroadSymbol2.text = "？"
            binding.keybroadSymbol3.text = "："
            binding.keybroadSymbol4.text = "、"
            binding.keybroadSymbol5.text = "，"
            binding.keybroadSymbol6.text = "。"
        }
    }

    private fun containsChinese(input: String): Boolean {
        // Any single character in U+4E00..U+9FA5 counts, so a mostly English answer with one Han
        // character is treated as Chinese.
        val regex = "[\\u4E00-\\u9FA5]+" // 匹配中文字符的正则表达式
        return input.contains(Regex(regex))
    }



    /**
     * True only when the whole string is made of digits and the listed operators and punctuation.
     * For example, "3+4" and "(1,2)" pass, while "3a" fails. The empty check is needed because the
     * pattern uses * and would otherwise match an empty string.
     */
    private fun isNumericAndSymbol(input: String): Boolean {
        if (TextUtils.isEmpty(input)) return false
        val regex = "[\\d+\\-*/%()\\[\\]{}._,;:?!\"'@#\$&]*"
        return input.matches(Regex(regex))
    }

    /**
     * Shows the not-ready indicator while the model is unavailable and hides it once a download or
     * check reports that the model is present.
     */
    internal fun updateModelStatus(isDownloadOver: Boolean) {
        if(isDownloadOver) {
            binding.ivKeyBoardNotReady.visibility = View.GONE
        } else {
            binding.ivKeyBoardNotReady.visibility = View.VISIBLE
        }
    }

    /**
     * The model tag is chosen from isEnglish, so updateAnswer must set the flag before initSdk
     * calls this method.
     */
    private fun initStorkManager() {
        if (isEnglish) {
            strokeManager.setActiveModel(InkOcrManager.getEnModelTag())
        } else {
            strokeManager.setActiveModel(InkOcrManager.getChModelTag())
        }
        strokeManager.reset()
    }


    /**
     * 键盘对外的监听方法
     */
    fun listenerHandWritingResult(handWritingEventListener: HandWritingEventListener): HandWritingKeyboardView {
        this.handWritingEventListener = handWritingEventListener
        ((binding.candidateList.adapter) as CandidateAdapter).handWritingEventListener = handWritingEventListener
        return this

    }
    /**
     * 设置键盘的进入状态
     */
    fun setEnterStatus(status: Int): HandWritingKeyboardView {
        this.status = status
        return this
    }

    fun setKeyboardIsTransparent(isTransparent: Boolean): HandWritingKeyboardView {
        this.isTransparent = isTransparent
        return this
    }

    fun setKeyboardIsAddWrapKey(isAddWrapKey: Boolean): HandWritingKeyboardView {
        this.isAddWrapKey = isAddWrapKey
        return this
    }

    /**
     * Resets the canvas and applies the wrap-key and transparency options. It must follow the
     * setters, because it reads isAddWrapKey and isTransparent only at this point. With the wrap
     * key, wrap and finish share the row at 92:56 each; without it, finish widens to 192:56.
     */
    fun show(): HandWritingKeyboardView {
        binding.drawingView.clear()
        binding.keybroadSymbolFinish.text = "完成"
        if (isAddWrapKey) {
            binding.keybroadSymbolWrap.visibility = View.VISIBLE
            binding.keybroadSymbolWrap.let {
                val param: LayoutParams = it.layoutParams as LayoutParams
                param.dimensionRatio = "92:56"
                it.layoutParams = param
            }
            binding.keybroadSymbolFinish.let {
                val param: LayoutParams = it.layoutParams as LayoutParams
                param.dimensionRatio = "92:56"
                it.layoutParams = param
            }
        } else {
            binding.keybroadSymbolWrap.visibility = View.GONE
            binding.keybroadSymbolFinish.let {
                val param: LayoutParams = it.layoutParams as LayoutParams
                param.dimensionRatio = "192:56"
                it.layoutParams = param
            }
        }

        // 背景设置
        binding.keybroadView.setBackgroundResource(
            if (isTransparent)
                R.drawable.keyboard_bg_keyboard_root_transparent
            else
                R.drawable.keyboard_bg_keyboard_root
        )

        binding.drawView.setBackgroundResource(
            if (isTransparent)
                R.drawable.keyboard_bg_transparent_12dp
            else
                R.drawable.keyboard_bg_ffffff_12dp)
        return this
    }

    /**
     * Slides the key area up by 0.4384 of the screen height, for example 876.8 px on a 2000 px
     * screen, in 150 ms or at once. It removes every pending handler callback, which also cancels
     * a delayed hide notification from an immediate exit. The host receives that shift converted
     * to dp.
     */
    fun animaEnter(isAnim: Boolean=false) {
        isShowing = true

        animaEnter?.cancel()
        animaExit?.cancel()
        binding.keyBroadRootView.visibility = View.VISIBLE
        rootHandler?.removeCallbacksAndMessages(null)
        if (isAnim) {
            animaEnter = ObjectAnimator.ofFloat(
                binding.keybroadView,
                "translationY",
                0f,
                -ScreenUtils.getScreenHeight() * 0.4384f
            ).setDuration(150)
            animaEnter?.interpolator = LinearInterpolator()
            animaEnter?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    setupKeyboardLayout()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
            animaEnter?.start()
        } else {
            setupKeyboardLayout()
            binding.keybroadView.translationY = -ScreenUtils.getScreenHeight() * 0.4384f
        }
        handWritingEventListener?.onHandWritingShow(SizeUtils.px2dp(ScreenUtils.getScreenHeight() * 0.4384f))
    }

    /**
     * Slides the key area back to translationY 0 in 250 ms, then notifies the host and hides the
     * root. Without animation, the root is hidden at once but the hide notification is posted 100
     * ms later; an animaEnter within that window removes it.
     */
    fun animaExit(isAnim: Boolean=false) {
        isShowing = false
        animaExit?.cancel()
        animaEnter?.cancel()
        hideCandidateGroup()
        if (isAnim) {
            animaExit = ObjectAnimator.ofFloat(
                binding.keybroadView,
                "translationY",
                -ScreenUtils.getScreenHeight() * 0.4384f,
                0f
            ).setDuration(250)
            animaExit?.interpolator = LinearInterpolator()
            animaExit?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    handWritingEventListener?.onHandWritinghide()
                    binding.keyBroadRootView.visibility = View.GONE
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
            binding.keyBroadRootView.visibility = View.GONE
        }
    }

    /**
     * Drops the pending long-press repeats and the delayed hide notification, so none of them run
     * against a view that is no longer attached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        rootHandler?.removeCallbacksAndMessages(null)
    }

    private fun initView() {
        // Inflates without attaching and then adds the root explicitly as this layout's only
        // child.
        _binding = KeyboardHandwritingLayoutBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
        // 拦截键盘区域的点击
        binding.keybroadView.setOnClickListener {

        }
    }

    private fun initSymbolClickListener() {
        // ACTION_DOWN schedules repeated deletes after 500 ms, and ACTION_UP or ACTION_CANCEL
        // cancels them. The listener returns false so the normal click listener still handles a
        // short tap.
        binding.keybroadSymbolDelete.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    binding.hybridIvDelete.setImageResource(R.mipmap.keyboard_icon_keybroad_delete_select)
                    longTouchDeleteBtn = longTouchDeleteBtn()
                    longTouchDeleteBtn?.let {
                        rootHandler?.postDelayed(it,500)
                    }
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    binding.hybridIvDelete.setImageResource(R.mipmap.keyboard_icon_keybroad_delete_unselect)
                    longTouchDeleteBtn?.let {
                        rootHandler?.removeCallbacks(it)
                    }
                }
            }
            false
        }
        // A single delete trims the last character of the context string and sends
        // KEYBOARD_DELETE. In recite mode it also wipes the canvas and the pending strokes.
        binding.keybroadSymbolDelete.setOnClickListener {
            if(isReciteWords){
                // 清空绘制板
                binding.drawingView.clear()
                strokeManager.reset()
            }
            delInput()
            handWritingEventListener?.onHandWritingEvent(EventBean(KEYBOARD_DELETE))
        }
        binding.keybroadSymbol1.setOnClickListener {
            hideCandidateGroup()
            onWritingResult(if (isEnglish) "!" else "！")
        }
        binding.keybroadSymbol2.setOnClickListener {
            hideCandidateGroup()
            onWritingResult(if (isEnglish) "?" else "？")
        }
        binding.keybroadSymbol3.setOnClickListener {
            hideCandidateGroup()
            onWritingResult(if (isEnglish) ":" else "：")
        }
        binding.keybroadSymbol4.setOnClickListener {
            hideCandidateGroup()
            onWritingResult(if (isEnglish) "'" else "、")
        }
        binding.keybroadSymbol5.setOnClickListener {
            hideCandidateGroup()
            onWritingResult(if (isEnglish) "," else "，")
        }
        binding.keybroadSymbol6.setOnClickListener {
            hideCandidateGroup()
            onWritingResult(if (isEnglish) "." else "。")
        }
        // Outside English layout this key sends a space, because its label was changed to the
        // space label in updateAnswer.
        binding.keybroadSymbol7.setOnClickListener {
            hideCandidateGroup()
            onWritingResult(if (isEnglish) "-" else " ")
        }
        binding.keybroadSymbol8.setOnClickListener {
            hideCandidateGroup()
            onWritingResult(if (isEnglish) " " else " ")
        }
        binding.keybroadSymbolWrap.setOnClickListener {
            hideCandidateGroup()
            onWritingResult(if (isEnglish) "\n" else "\n")
        }
        // Finish only hides candidates and sends KEYBOARD_COMPLETE; it does not change the context
        // string.
        binding.keybroadSymbolFinish.setOnClickListener {
            hideCandidateGroup()
            handWritingEventListener?.onHandWritingEvent(EventBean(KEYBOARD_COMPLETE))
        }
    }

    /**
     * 手写键盘，符号的结果回调
     */
    private fun onWritingResult(result: String) {
        strokeManager.setContextStr(strokeManager.getContextStr() + result)
        handWritingEventListener?.onHandWritingEvent(EventBean(KEYBOARD_CHAR,result))
    }

    /**
     * 删除键盘
     */
    private fun delInput() {
        if (!TextUtils.isEmpty(strokeManager.getContextStr())) {
            strokeManager.setContextStr(
                if (strokeManager.getContextStr() != null)
                    strokeManager.getContextStr()?.substring(0, strokeManager.getContextStr()!!.length - 1)
                else
                    strokeManager.getContextStr()
            )
        }
        hideCandidateGroup()
    }

    /**
     * 长按删除事件
     */
    private fun longTouchDeleteBtn(): Runnable {
        return Runnable {
            delInput()
            handWritingEventListener?.onHandWritingEvent(EventBean(KEYBOARD_DELETE))
            longTouchDeleteBtn?.let {
                rootHandler?.postDelayed(it,300)
            }
        }
    }

    /**
     * Removes callbacks and cancels animators before dropping the binding, so that no pending task
     * or animation end listener reaches a null binding through the throwing getter.
     */
    fun release() {
        rootHandler?.removeCallbacksAndMessages(null)
        handWritingEventListener = null
        animaEnter?.cancel()
        animaExit?.cancel()
        _binding = null
    }

    /**
     * Shows candidate strings from the shared list and highlights selectedPosition. Recite mode
     * uses the large text view and a separate highlight colour; otherwise the small text view is
     * used.
     */
    class CandidateAdapter(var dataSource: ArrayList<String>,
                           var handWritingEventListener: HandWritingEventListener? = null,
                           var selectedPosition: Int = 0,
                           var isReciteWords: Boolean = false,
                           var itemAction: (() -> Unit))
        : RecyclerView.Adapter<CandidateViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CandidateViewHolder {
            return CandidateViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.keyboard_item_candidate_text, parent, false))
        }

        override fun getItemCount(): Int {
            return dataSource.size
        }

        /**
         * Both text views are always bound with the same string, so the click handler can read
         * candidateText even when only the large view is visible.
         */
        override fun onBindViewHolder(holder: CandidateViewHolder, position: Int) {
            holder.tvCandidateBig.paint.isFakeBoldText = position == selectedPosition
            holder.candidateText.paint.isFakeBoldText = position == selectedPosition
            holder.tvCandidateBig.text =  dataSource[position]
            holder.candidateText.text = dataSource[position]
            if (position == selectedPosition) {
                if (isReciteWords) {
                    holder.tvCandidateBig.setTextColor(Color.parseColor("#008BFF"))
                    holder.candidateText.setTextColor(Color.parseColor("#008BFF"))
                } else {
                    holder.tvCandidateBig.setTextColor(Color.parseColor("#77666B"))
                    holder.candidateText.setTextColor(Color.parseColor("#77666B"))
                }
            } else {
                holder.tvCandidateBig.setTextColor(Color.parseColor("#B277666B"))
                holder.candidateText.setTextColor(Color.parseColor("#B277666B"))
            }

            if (isReciteWords) {
                holder.tvCandidateBig.visibility = View.VISIBLE
                holder.candidateText.visibility = View.GONE
            } else {
                holder.tvCandidateBig.visibility = View.GONE
                holder.candidateText.visibility = View.VISIBLE
            }
            // Notifying both the old and the new position rebinds just those two rows, moving the
            // bold highlight and colour. The tap then runs itemAction and sends code 0 with the
            // chosen text.
            holder.itemView.setOnClickListener {
                val oldPosition = selectedPosition
                selectedPosition = position
                notifyItemChanged(oldPosition)
                notifyItemChanged(selectedPosition)
                itemAction()
                handWritingEventListener?.onHandWritingEvent(EventBean(0, holder.candidateText.text.toString(), false))
            }
        }
    }

    /**
     * Holds both text views for a row; onBindViewHolder shows exactly one of them, depending on
     * recite mode.
     */
    class CandidateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var candidateText: TextView = itemView.findViewById(R.id.tvCandidate)
        var tvCandidateBig: TextView = itemView.findViewById(R.id.tvCandidateBig)

    }


}
