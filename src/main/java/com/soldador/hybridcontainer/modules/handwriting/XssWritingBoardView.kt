/*
 * Hosts a handwriting panel: the user writes on a canvas, the strokes are kept as a draft for each
 * question target, and on confirm the writing is exported as a JPEG and uploaded, with a JSON
 * result sent back through a string callback. showForParams parses JSON parameters into the
 * current target, stores the previous target's strokes and restores the new target's saved
 * strokes. Canvas edits restart a debounced save timer on the main looper, and the disk write runs
 * on a shared single-thread executor. Confirm exports, uploads, and then posts the outcome back to
 * the UI thread, where it is dropped once release has set the released flag. Callers set the
 * callback and call showForParams before animaEnter, and they call release when done.
 */
package com.soldador.hybridcontainer.modules.handwriting

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.renvitix.axxkibana.init.ReportLog
import com.soldador.hybridcontainer.databinding.HybridXssWritingBoardLayoutBinding
import com.solvadex.utils.upload.Upload
import com.brararel.util.SoundPoolUtil

import java.io.File
import java.util.concurrent.Executors

import org.json.JSONObject

/**
 * Needs a Context and anonymousScope at construction, because inflation, toolbar wiring and
 * cleanup of expired drafts all run in the constructor.
 */
class XssWritingBoardView : ConstraintLayout {

/**
 * Receives a JSON string whose result field is 0 for cancel, 1 for a successful upload with ids
 * and url, and 2 for a failed upload.
 */
private var resultCallback: ((String) -> Unit)? = null

/**
 * Stays null until showForParams parses valid parameters; while it is null, saving, confirming and
 * canvas clearing for a target do nothing.
 */
private var currentTarget: XssWritingTarget? = null

/**
 * The debounce timer lives on the main looper so it can be cancelled from UI code, while
 * saveRunnable hands the actual write to saveExecutor.
 */
private val mainHandler = Handler(Looper.getMainLooper())
private val saveRunnable = Runnable { saveCurrentDraft(async = true) }

/** 已被外部释放，登记在主线程的回调和上传完成后的投递都会检查该标记。 */
private var released = false

/**
 * Blocks a second confirm while an upload is in flight; setUploading keeps it in step with the
 * confirm button's enabled state.
 */
private var uploadRunning = false

/**
 * While true, viewport callbacks from the canvas do not move the thumb, so the thumb does not
 * fight the user's drag.
 */
private var isDraggingSlider = false

/**
 * Thumb position in pixels inside the track, kept within 0 to track width minus thumb width.
 */
private var sliderOffsetX = 0f

private var lastSliderTouchX = 0f

/**
 * Assigned only in the constructor, so the non-null binding getter is usable from then on.
 */
private var _binding: HybridXssWritingBoardLayoutBinding? = null
private val binding get() = _binding!!

constructor(
    context: Context,
    anonymousScope: String
) : super(context, null) {
    this.anonymousScope = anonymousScope
    // Inflated with attachToParent false and added explicitly, so the layout root becomes the
    // single child of this ConstraintLayout.
    _binding = HybridXssWritingBoardLayoutBinding.inflate(LayoutInflater.from(context), this, false)
    addView(binding.root)
    initCanvas()
    initToolbar()
    initSlider()
    // Expired drafts are purged synchronously on the constructing thread each time a board is
    // created.
    XssWritingDraftStore.deleteExpiredDrafts(context.applicationContext)
}

private val anonymousScope: String

var isShowing = false
    private set

fun setResultCallback(callback: ((String) -> Unit)?) = apply {
    resultCallback = callback
}

/**
 * Returns false only when the parameters cannot be parsed; an unchanged target (compared with !=)
 * leaves the canvas untouched and returns true.
 */
fun showForParams(params: String?): Boolean {
    val target = parseTarget(params) ?: return false
    if (currentTarget != target) {
        // 题目切换时，先立即保存当前草稿，再恢复新题目的笔迹。
        flushPendingSave()
        saveCurrentDraft(async = false)
        currentTarget = target
        val strokes = XssWritingDraftStore.load(context.applicationContext, target)
        binding.writingCanvas.setStrokesForRestore(strokes)
        // Restored strokes can change how far the canvas scrolls, so the thumb size and position
        // are recomputed.
        updateSliderFromCanvas()
    }
    return true
}

fun saveCurrentDraft(async: Boolean = false) {
    val target = currentTarget ?: return
    // The snapshot is taken on the caller's thread, so the background task writes a fixed copy
    // instead of reading the live canvas.
    val strokesSnapshot = binding.writingCanvas.getStrokesSnapshot()
    if (async) {
        // A single-thread executor runs async saves one after another in submission order;
        // failures are only logged and never reach the caller.
        saveExecutor.execute {
            runCatching {
                XssWritingDraftStore.save(context.applicationContext, target, strokesSnapshot)
            }.onFailure {
                ReportLog.method(TAG, "saveCurrentDraft", targetLog("保存草稿失败", target, "异常=${Log.getStackTraceString(it)}"))
            }
        }
        return
    }
    // The synchronous path blocks the caller until the draft is written, which is what exit,
    // detach and release rely on.
    runCatching {
        XssWritingDraftStore.save(context.applicationContext, target, strokesSnapshot)
    }.onFailure {
        ReportLog.method(TAG, "saveCurrentDraft", targetLog("保存草稿失败", target, "异常=${Log.getStackTraceString(it)}"))
    }
}

fun clearUnitAppContentIds(unitAppContentIds: List<String>) {
    if (unitAppContentIds.isEmpty()) return
    // 先取消延迟保存，避免已删除的草稿被回写。
    flushPendingSave()
    // Without a bound target, drafts are cleared for the current user id derived from
    // anonymousScope.
    val ownerId = currentTarget?.ownerId ?: XssWritingDraftStore.currentUserId(anonymousScope)
    XssWritingDraftStore.clearUnitAppContentIds(
        context.applicationContext,
        unitAppContentIds,
        ownerId
    )
    val target = currentTarget ?: return
    // The visible canvas is emptied only when the open target belongs to one of the cleared ids;
    // then the undo/redo buttons and the slider are refreshed.
    if (target.unitAppContentId in unitAppContentIds) {
        binding.writingCanvas.setStrokesForRestore(emptyList())
        updateHistoryButtons()
        updateSliderFromCanvas()
    }
}

fun animaEnter(isAnim: Boolean = false) {
    // Cancelling the exit animator fires its end listener, which hides the root; setting VISIBLE
    // after the cancels keeps the panel shown.
    isShowing = true
    animaEnter?.cancel()
    animaExit?.cancel()
    binding.writingBoardRootView.visibility = View.VISIBLE
    // The pen is reselected without animation each time the board opens.
    selectPencil(false)
    // The panel slides up by this view's own height, for example from 0 to -600 px when the view
    // is 600 px tall, over 150 ms.
    val keyboardHeight = currentKeyboardHeight()
    if (isAnim) {
        animaEnter = ObjectAnimator.ofFloat(binding.writingBoardPanel, "translationY", 0f, -keyboardHeight).apply {
            duration = 150
            interpolator = LinearInterpolator()
            start()
        }
    } else {
        binding.writingBoardPanel.translationY = -keyboardHeight
    }
}

fun animaExit(isAnim: Boolean = false) {
    // The draft is written synchronously before hiding, so strokes survive cancel as well as
    // confirm.
    flushPendingSave()
    saveCurrentDraft(async = false)
    isShowing = false
    animaExit?.cancel()
    animaEnter?.cancel()
    val keyboardHeight = currentKeyboardHeight()
    if (isAnim) {
        animaExit = ObjectAnimator.ofFloat(binding.writingBoardPanel, "translationY", -keyboardHeight, 0f).apply {
            duration = 250
            interpolator = LinearInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                // The root is hidden only when the slide-out finishes, so the panel stays visible
                // while it moves.
                override fun onAnimationEnd(animation: Animator) {
                    binding.writingBoardRootView.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            start()
        }
    } else {
        binding.writingBoardPanel.translationY = 0f
        binding.writingBoardRootView.visibility = View.GONE
    }
}

/**
 * Prefers the laid-out height and falls back to a positive layout height; MATCH_PARENT (-1) or
 * WRAP_CONTENT (-2) before layout gives 0, so the panel does not move.
 */
private fun currentKeyboardHeight(): Float {
    return when {
        height > 0 -> height.toFloat()
        layoutParams?.height ?: 0 > 0 -> layoutParams.height.toFloat()
        else -> 0f
    }
}

private fun initCanvas() {
    // Each stroke change restarts the debounce, so a burst of strokes produces one save.
    binding.writingCanvas.setOnContentChanged {
        scheduleSave()
    }
    binding.writingCanvas.setOnHistoryChanged {
        updateHistoryButtons()
    }
    binding.writingCanvas.setOnViewportChanged {
        if (!isDraggingSlider) {
            updateSliderFromCanvas()
        }
    }
}

private fun initToolbar() {
    updateHistoryButtons()
    binding.clearButton.setOnClickListener {
        playClickSound()
        binding.writingCanvas.clearAll(true)
        updateSliderFromCanvas()
    }
    binding.undoButton.setOnClickListener {
        binding.writingCanvas.undo()
    }
    binding.redoButton.setOnClickListener {
        binding.writingCanvas.redo()
    }
    binding.clPencil.setOnClickListener {
        // Tapping the pencil while it is already selected and the eraser is not gives false, which
        // snaps the pencil state into place without animation.
        val shouldSelectPencil = !isEnablePencil || isEnableEraser
        selectPencil(shouldSelectPencil)
    }
    binding.clEraser.setOnClickListener {
        // Tapping the eraser while it is already the only selected tool gives false; selectEraser
        // then only resets the canvas mode and leaves the icons as they are.
        val shouldSelectEraser = isEnablePencil || !isEnableEraser
        selectEraser(shouldSelectEraser)
    }
    binding.cancelButton.setOnClickListener {
        // 先通知网页取消，再执行退场动画。
        playClickSound()
        callbackCancelResult()
        animaExit(true)
    }
    binding.confirmButton.setOnClickListener {
        playClickSound()
        confirmAndUpload()
    }
}

private fun initSlider() {
    binding.writingCanvas.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        updateSliderFromCanvas()
    }

    // Drags start only on the thumb; a touch elsewhere returns false so the track does not consume
    // it.
    binding.sliderContainer.setOnTouchListener { _, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                if (!isTouchOnSliderThumb(event.x, event.y)) return@setOnTouchListener false
                isDraggingSlider = true
                lastSliderTouchX = event.x
                // Stops parent views from taking over the gesture while the thumb is dragged.
                parent?.requestDisallowInterceptTouchEvent(true)
                return@setOnTouchListener true
            }

            MotionEvent.ACTION_MOVE -> {
                if (!isDraggingSlider) return@setOnTouchListener false
                val sliderWidth = binding.sliderContainer.width.toFloat()
                val thumbWidth = binding.sliderThumb.width.toFloat()
                val maxOffset = (sliderWidth - thumbWidth).coerceAtLeast(0f)
                // Movement is applied as a delta from the last touch. With a 300 px track and a
                // 100 px thumb, maxOffset is 200; an offset of 50 moved by 30 gives 80 and a ratio
                // of 0.4.
                sliderOffsetX = (sliderOffsetX + event.x - lastSliderTouchX).coerceIn(0f, maxOffset)
                lastSliderTouchX = event.x
                binding.sliderThumb.x = sliderOffsetX
                // A thumb that fills the whole track gives maxOffset 0, and the ratio is pinned to
                // 0 instead of dividing by zero.
                val ratio = if (maxOffset <= 0f) 0f else sliderOffsetX / maxOffset
                binding.writingCanvas.setViewportRatio(ratio)
                return@setOnTouchListener true
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                if (!isDraggingSlider) return@setOnTouchListener false
                isDraggingSlider = false
                parent?.requestDisallowInterceptTouchEvent(false)
                return@setOnTouchListener true
            }
        }
        // Other actions, such as extra pointers, are not consumed.
        false
    }
}

/**
 * Compares the touch point, which is in sliderContainer coordinates, with the thumb's box; points
 * on the edges count as hits.
 */
private fun isTouchOnSliderThumb(x: Float, y: Float): Boolean {
    val left = binding.sliderThumb.x
    val right = left + binding.sliderThumb.width
    val top = binding.sliderThumb.y
    val bottom = top + binding.sliderThumb.height
    return x in left..right && y in top..bottom
}

private fun updateHistoryButtons() {
    val canUndo = binding.writingCanvas.canUndo()
    val canRedo = binding.writingCanvas.canRedo()
    binding.undoButton.isEnabled = canUndo
    binding.redoButton.isEnabled = canRedo
}

private fun updateSliderFromCanvas() {
    // Posted so that widths are read after the pending layout pass.
    binding.sliderContainer.post {
        val trackWidth = binding.sliderContainer.width
        val canvasWidth = binding.writingCanvas.width
        val hiddenWidth = binding.writingCanvas.getMaxViewportOffset()
        // The slider is hidden when nothing is scrolled off screen or when views are not measured
        // yet.
        if (trackWidth <= 0 || canvasWidth <= 0 || hiddenWidth <= 0f) {
            binding.sliderContainer.visibility = View.GONE
            return@post
        }
        binding.sliderContainer.visibility = View.VISIBLE
        val minSlideBlockWidth = dp(36f)
        // Thumb width is the visible fraction of the track, clamped between 36 dp and the track
        // width. For example, track 300, canvas 1000 and hidden 500 give 200, so maxOffset is 100
        // and a viewport ratio of 0.5 places the thumb at 50.
        val resultWidth = (trackWidth * canvasWidth.toFloat() / (canvasWidth + hiddenWidth))
            .coerceIn(minSlideBlockWidth, trackWidth.toFloat())
        binding.sliderThumb.layoutParams = binding.sliderThumb.layoutParams.apply {
            width = resultWidth.toInt()
        }
        val maxOffset = (trackWidth - resultWidth).coerceAtLeast(0f)
        sliderOffsetX = binding.writingCanvas.getViewportRatio() * maxOffset
        binding.sliderThumb.x = sliderOffsetX.coerceIn(0f, maxOffset)
    }
}

private fun confirmAndUpload() {
    val target = currentTarget ?: return
    if (uploadRunning) return
    if (!binding.writingCanvas.hasContent()) {
        Toast.makeText(context, "请先书写", Toast.LENGTH_SHORT).show()
        return
    }
    // The draft is stored before export, so the strokes stay saved whatever the upload outcome.
    flushPendingSave()
    saveCurrentDraft(async = false)

    // The cache file name combines the sanitized target key with a millisecond timestamp, which
    // keeps repeated confirms from overwriting each other.
    val tempImageFile = File(
        context.cacheDir,
        "xss_writing_board/${sanitizeFileName(target.rawKey)}_${System.currentTimeMillis()}.jpg"
    )
    val exported = binding.writingCanvas.exportToJpeg(tempImageFile)
    if (!exported) {
        ReportLog.method(TAG, "confirmAndUpload", targetLog("导出书写图片失败", target, "文件路径=${tempImageFile.absolutePath}"))
        Toast.makeText(context, "请先书写", Toast.LENGTH_SHORT).show()
        return
    }
    ReportLog.method(TAG, "confirmAndUpload", targetLog("开始上传书写图片", target, "文件路径=${tempImageFile.absolutePath}"))
    setUploading(true)
    Upload.upload(3, TAG, tempImageFile.absolutePath, false, true, object : Upload.UploadListener {
        override fun uploadSuccess(vararg strings: String) {
            // The temp image is deleted in both outcomes, even after release.
            tempImageFile.delete()
            // released is checked before posting and again inside the post, because release can
            // happen in between.
            if (released) return
            // The url is the second string from the listener; an empty string is sent when there
            // is none.
            val url = strings.getOrNull(1).orEmpty()
            // post moves the callback and the button state change onto the UI thread.
            post {
                if (released) return@post
                setUploading(false)
                val callbackData = JSONObject().apply {
                    put("result", 1)
                    put("unitAppContentId", target.unitAppContentId)
                    put("topicIndex", target.topicIndex)
                    put("blankIndex", target.blankIndex)
                    put("url", url)
                }.toString()
                ReportLog.method(TAG, "confirmAndUpload", targetLog("手写图片上传成功", target, "回传给H5的数据:$callbackData"))
                resultCallback?.invoke(callbackData)
                // Only success closes the panel; on failure it stays open with the button
                // re-enabled, so the user can confirm again.
                animaExit(true)
            }
        }

        override fun uploadError(throwable: Throwable) {
            tempImageFile.delete()
            if (released) return
            post {
                if (released) return@post
                setUploading(false)
                val callbackData = JSONObject().apply {
                    put("result", 2)
                }.toString()
                Toast.makeText(context, "上传失败:${throwable.message}", Toast.LENGTH_SHORT).show()
                ReportLog.method(TAG, "confirmAndUpload", targetLog("手写图片上传失败", target, "异常=${Log.getStackTraceString(throwable)}"))
                resultCallback?.invoke(callbackData)
            }
        }
    })
}

private fun callbackCancelResult() {
    // 取消时只回传 result=0。
    val callbackData = JSONObject().apply {
        put("result", 0)
    }.toString()
    // Uses currentTarget for the log line through targetLog's default argument.
    ReportLog.method(TAG, "callbackCancelResult", targetLog("用户主动取消书写", extra = "回传给H5的数据=$callbackData"))
    resultCallback?.invoke(callbackData)
}

private fun setUploading(uploading: Boolean) {
    uploadRunning = uploading
    binding.confirmButton.isEnabled = !uploading
    binding.confirmButton.alpha = if (uploading) 0.6f else 1f
}

/**
 * Debounce example: changes at 0, 200 and 400 ms lead to one save at about 750 ms.
 */
private fun scheduleSave() {
    mainHandler.removeCallbacks(saveRunnable)
    mainHandler.postDelayed(saveRunnable, SAVE_DELAY_MS)
}

/**
 * Only cancels the pending save without running it; callers that need the data stored follow it
 * with a synchronous saveCurrentDraft.
 */
private fun flushPendingSave() {
    mainHandler.removeCallbacks(saveRunnable)
}

private fun parseTarget(params: String?): XssWritingTarget? {
    if (params.isNullOrBlank()) {
        ReportLog.method(TAG, "parseTarget", "解析书写面板参数失败，参数为空")
        return null
    }
    // Malformed JSON throws inside runCatching and is logged and turned into null. Missing fields
    // give an empty id or -1 indices, which the check below rejects; for example, a JSON object
    // without topicIndex is refused.
    return runCatching {
        val root = JSONObject(params)
        val unitAppContentId = root.optString("unitAppContentId")
        val topicIndex = root.optInt("topicIndex", -1)
        val blankIndex = root.optInt("blankIndex", -1)
        if (unitAppContentId.isBlank() || topicIndex < 0 || blankIndex < 0) {
            ReportLog.method(
                TAG,
                "parseTarget",
                "参数非法，unitAppContentId=$unitAppContentId，topicIndex=$topicIndex，blankIndex=$blankIndex，原始参数=$params"
            )
            return@runCatching null
        }
        XssWritingTarget(
            unitAppContentId = unitAppContentId,
            topicIndex = topicIndex,
            blankIndex = blankIndex,
            ownerId = XssWritingDraftStore.currentUserId(anonymousScope)
        )
    }.onFailure {
        ReportLog.method(TAG, "parseTarget", "解析参数失败，原始参数=$params，异常=${Log.getStackTraceString(it)}")
    }.getOrNull()
}

override fun onDetachedFromWindow() {
    flushPendingSave()
    saveCurrentDraft(async = false)
    // Clears everything queued on mainHandler; runnables queued with View.post are not on this
    // handler.
    mainHandler.removeCallbacksAndMessages(null)
    super.onDetachedFromWindow()
}

/**
 * Sets released first so upload results that arrive later are discarded, then writes the draft and
 * stops timers and animators.
 */
fun release() {
    // 标记释放后，上传完成的回调会被直接丢弃。
    released = true
    resultCallback = null
    flushPendingSave()
    saveCurrentDraft(async = false)
    mainHandler.removeCallbacksAndMessages(null)
    animaEnter?.cancel()
    animaExit?.cancel()
    pencilAnimatorSet.cancel()
    enableAnimatorSet.cancel()
}

/**
 * Converts dp to pixels with this view's display metrics.
 */
private fun dp(value: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)
}

private fun playClickSound() {
    SoundPoolUtil.playSound(CLICK_SOUND_PATH, false)
}

/**
 * Joins the non-null parts with a full-width comma; without a target, an unbound-target marker
 * takes the place of the ids.
 */
internal fun targetLog(
    message: String,
    target: XssWritingTarget? = currentTarget,
    extra: String? = null
): String {
    val resolvedTarget = target ?: return listOf(message, "未绑定题目信息", extra).filterNotNull().joinToString("，")
    return listOf(
        message,
        "unitAppContentId=${resolvedTarget.unitAppContentId}，topicIndex=${resolvedTarget.topicIndex}，blankIndex=${resolvedTarget.blankIndex}",
        extra
    ).filterNotNull().joinToString("，")
}

/** 工具切换动画时长，单位毫秒。 */
private val animDuration = 200L

/**
 * Kept so that a new enter or exit can cancel a slide that is still running.
 */
private var animaEnter: ObjectAnimator? = null

private var animaExit: ObjectAnimator? = null

/** 画笔是否处于选中态，默认选中画笔。 */
private var isEnablePencil = true

/** 橡皮是否处于选中态。 */
private var isEnableEraser = false

/**
 * One reusable set drives the pencil icon and another drives the eraser icon, so the two can
 * animate at the same time and be cancelled separately.
 */
private val pencilAnimatorSet by lazy {
    AnimatorSet()
}

private val enableAnimatorSet by lazy {
    AnimatorSet()
}

private fun selectPencil(animated: Boolean) {
    // The canvas mode changes on every call; the animated path animates only flags that actually
    // change, while the other path snaps both icons.
    binding.writingCanvas.setToolMode(XssWritingCanvasView.ToolMode.PEN)
    if (animated) {
        if (!isEnablePencil) enablePencil()
        if (isEnableEraser) unableEraser()
    } else {
        setPencilSelectedWithoutAnimation()
    }
}

private fun selectEraser(animated: Boolean) {
    binding.writingCanvas.setToolMode(XssWritingCanvasView.ToolMode.ERASER)
    // Without animation, only the canvas mode changes; icon flags and visuals stay as they are.
    if (!animated) return
    if (isEnablePencil) unablePencil()
    if (!isEnableEraser) enableEraser()
}

private fun setPencilSelectedWithoutAnimation() {
    // Running sets are cancelled first so a running animation cannot overwrite the snapped values.
    pencilAnimatorSet.cancel()
    enableAnimatorSet.cancel()
    isEnablePencil = true
    isEnableEraser = false
    binding.ivPencil.translationY = 0f
    binding.ivPencil.alpha = 1f
    binding.ivEraser.alpha = 0.5f
    binding.ivEraser.translationY = eraserUnselectedTranslation
    // Before the first measure, measuredHeight is 0 and so is the offset; the post reapplies the
    // offset after layout unless the eraser was selected in the meantime.
    binding.ivEraser.post {
        if (!isEnableEraser) {
            binding.ivEraser.translationY = eraserUnselectedTranslation
            binding.ivEraser.alpha = 0.5f
        }
    }
}

/**
 * Moves the eraser down by 60/210 of its height, for example 60 px for a 210 px icon.
 */
private val eraserUnselectedTranslation: Float
    get() = binding.ivEraser.measuredHeight -
        binding.ivEraser.measuredHeight * 150f / 210f

private fun enablePencil() {
    ReportLog.method(TAG, "enablePencil", "切换为画笔")
    isEnablePencil = true
    // Starts from the current translation and alpha, so reversing midway continues smoothly
    // instead of jumping.
    val translationUp = ObjectAnimator.ofFloat(binding.ivPencil, "translationY", binding.ivPencil.translationY, 0f).apply {
        interpolator = DecelerateInterpolator()
        duration = animDuration
    }
    val alphaUp = ObjectAnimator.ofFloat(binding.ivPencil, "alpha", binding.ivPencil.alpha, 1f).apply {
        duration = animDuration
    }
    pencilAnimatorSet.playTogether(translationUp, alphaUp)
    pencilAnimatorSet.start()
}

private fun unablePencil() {
    ReportLog.method(TAG, "unablePencil", "取消画笔选中")
    isEnablePencil = false
    // Moves the pencil down by one third of its height (1 - 180/270), for example 90 px for a 270
    // px icon, and dims it to half opacity.
    val translationDown = ObjectAnimator.ofFloat(
        binding.ivPencil,
        "translationY",
        binding.ivPencil.translationY,
        binding.ivPencil.measuredHeight - binding.ivPencil.measuredHeight * 180f / 270f
    ).apply {
        interpolator = DecelerateInterpolator()
        duration = animDuration
    }
    val alphaDown = ObjectAnimator.ofFloat(binding.ivPencil, "alpha", binding.ivPencil.alpha, 0.5f).apply {
        duration = animDuration
    }
    pencilAnimatorSet.playTogether(translationDown, alphaDown)
    pencilAnimatorSet.start()
}

private fun enableEraser() {
    ReportLog.method(TAG, "enableEraser", "切换为橡皮")
    isEnableEraser = true
    // Same pattern as the pencil, on the eraser icon.
    val translationUp = ObjectAnimator.ofFloat(binding.ivEraser, "translationY", binding.ivEraser.translationY, 0f).apply {
        interpolator = DecelerateInterpolator()
        duration = animDuration
    }
    val alphaUp = ObjectAnimator.ofFloat(binding.ivEraser, "alpha", binding.ivEraser.alpha, 1f).apply {
        duration = animDuration
    }
    enableAnimatorSet.playTogether(translationUp, alphaUp)
    enableAnimatorSet.start()
}

private fun unableEraser() {
    ReportLog.method(TAG, "unableEraser", "取消橡皮选中")
    isEnableEraser = false
    // Same end value as eraserUnselectedTranslation, here reached by animation.
    val translationDown = ObjectAnimator.ofFloat(
        binding.ivEraser,
        "translationY",
        binding.ivEraser.translationY,
        binding.ivEraser.measuredHeight - binding.ivEraser.measuredHeight * 150f / 210f
    ).apply {
        interpolator = DecelerateInterpolator()
        duration = animDuration
    }
    val alphaDown = ObjectAnimator.ofFloat(binding.ivEraser, "alpha", binding.ivEraser.alpha, 0.5f).apply {
        duration = animDuration
    }
    enableAnimatorSet.playTogether(translationDown, alphaDown)
    enableAnimatorSet.start()
}

companion object {
    /**
     * Quiet period after the last canvas change before a draft is written.
     */
    private const val SAVE_DELAY_MS = 350L
    private const val TOOL_SWITCH_ANIMATION_MS = 180L
    private const val TOOL_UNSELECTED_TRANSLATION_DP = 8f
    private const val TOOL_UNSELECTED_ALPHA = 0.45f
    private const val TAG = "XssWritingBoardView"
    private const val CLICK_SOUND_PATH = "audio/excitation_click_the_button.mp3"
    /**
     * Shared by every board instance, so draft writes from all boards run one at a time on a
     * single thread.
     */
    private val saveExecutor = Executors.newSingleThreadExecutor()

    private fun sanitizeFileName(value: String): String {
        // Each character outside letters, digits, underscore, dot and hyphen becomes an
        // underscore, so "a/b c" becomes "a_b_c" and cannot add directory levels.
        return value.replace(Regex("[^A-Za-z0-9_.-]"), "_")
    }
}
}
