/*
 * Runs a timed group-photo round over a grid of live video tiles. Up to nine members are laid out
 * with the teacher at a slot the grid chooses, and frame templates are fetched once. A strip of
 * template images then spins to a chosen one while the frame view previews, a three-second
 * countdown follows, and the stage pixels are copied from the window. The bitmap is shown in
 * place, animated into a corner thumbnail, saved to the gallery, uploaded and reported to the room
 * API. captureToken, the pending Runnable fields and topAnimator are shared across these steps, so
 * that a restart or a dismiss can drop callbacks left over from an older round.
 */
package com.callerex.gsl.gsl_saas.live.groupphoto

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.callerex.gsl.api.API
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.utils.hide
import com.callerex.gsl.common.utils.show
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.ms.BaseDialogFragment
import com.callerex.gsl.gsl_saas.ms.MsNetworkUtils
import com.callerex.gsl.gsl_saas.utils.animClick
import com.callerex.gsl.gsl_saas.utils.radiusSizeWith20
import com.callerex.gsl.gsl_saas.utils.loadImageByUrl
import com.callerex.gsl.gsl_saas.utils.setRound
import com.callerex.gsl.gsl_saas.utils.showToastBySys
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.gsl_saas.utils.ImageSaveUtil
import com.callerex.gsl.manager.room.GslRoomAPI
import com.callerex.gsl.whiteboard.picture.UploadManager

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import java.io.File

import kotlin.random.Random

import org.json.JSONArray
import org.json.JSONObject

/**
 * Built through create, then chained with setLiveViewBinder and updateMembers. updateMembers may
 * run before the view exists; in that case the members are only stored, and onViewCreated renders
 * them.
 */
class GroupPhotoDialogFragment : BaseDialogFragment() {

    /**
     * The only path by which live video reaches a tile. bind is called when a tile is newly
     * created, refresh when existing tiles are reused for another round, and unbind from
     * clearLiveViews before the tile container is emptied.
     */
    interface LiveViewBinder {
        fun bindLiveView(member: GroupPhotoMember, container: FrameLayout)

        fun refreshLiveView(member: GroupPhotoMember, container: FrameLayout)

        fun unbindLiveView(member: GroupPhotoMember, container: FrameLayout)
    }

    /**
     * members is the raw list from updateMembers. displayedMembers is the arranged subset actually
     * shown, and it is index-aligned with tileViews: position i in one belongs to position i in
     * the other, which clearLiveViews and renderMembers rely on.
     */
    private val members = mutableListOf<GroupPhotoMember>()
    private val displayedMembers = mutableListOf<GroupPhotoMember>()
    private val tileViews = mutableListOf<GroupPhotoTileView>()
    /**
     * Filled by the first successful request. While it is non-empty, later rounds reuse it without
     * fetching again.
     */
    private val templates = mutableListOf<GroupPhotoTemplate>()

    private var photoStage: View? = null
    private var gridLayout: GroupPhotoGridLayout? = null
    private var topPanel: View? = null
    private var topScrollView: ScrollView? = null
    private var topStrip: LinearLayout? = null
    private var frameView: GroupPhotoFrameView? = null
    private var resultImageView: ImageView? = null
    private var screenshotAnimView: View? = null
    private var screenshotAnimImageView: ImageView? = null
    private var countdownView: TextView? = null

    private var liveViewBinder: LiveViewBinder? = null
    private var countdownTimer: CountDownTimer? = null
    private var topAnimator: ValueAnimator? = null
    /**
     * Each Runnable is kept so it can be removed from the same view it was posted to: capture and
     * hold on topPanel, the static-frame switch on frameView, and the slide-out on
     * screenshotAnimView.
     */
    private var pendingCaptureRunnable: Runnable? = null
    private var pendingTopSlotHoldRunnable: Runnable? = null
    private var pendingFrameStaticRunnable: Runnable? = null
    private var pendingScreenshotSlideRunnable: Runnable? = null
    /**
     * isLoadingTemplates blocks a second request while one is in flight.
     * pendingStartAfterTemplateLoad marks that a round is waiting for the result, and dismiss
     * clears it so that a late response starts nothing.
     */
    private var isLoadingTemplates = false
    private var pendingStartAfterTemplateLoad = false
    /**
     * Bumped on every round reset, every capture and every dismiss. Delayed retries and the
     * PixelCopy callback compare a saved copy against it and drop their work once it has moved on.
     */
    private var captureToken = 0
    /**
     * Allows one capture per round; it is reset only when the pixel copy fails.
     */
    private var hasCapturedResult = false
    /**
     * lastTemplateId lets pickTemplateIndex avoid repeating the previous random pick.
     * targetTemplateId forces one template whenever that id is present in the list.
     */
    private var lastTemplateId: String? = null
    private var targetTemplateId: String? = null

    override fun getLayoutView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        // Views are cached here and nulled again on dismiss. Every later step reads them through
        // nullable fields, so work that arrives after dismiss finds null and returns.
        val view = inflater.inflate(R.layout.gsl_saas_dialog_group_photo, container, false)
        photoStage = view.findViewById(R.id.gsl_saas_group_photo_stage)
        gridLayout = view.findViewById(R.id.gsl_saas_group_photo_grid)
        topPanel = view.findViewById(R.id.gsl_saas_group_photo_top_panel)
        topScrollView = view.findViewById(R.id.gsl_saas_group_photo_top_scroll)
        topStrip = view.findViewById(R.id.gsl_saas_group_photo_top_strip)
        frameView = view.findViewById(R.id.gsl_saas_group_photo_frame)
        resultImageView = view.findViewById(R.id.gsl_saas_group_photo_result)
        screenshotAnimView = view.findViewById(R.id.gsl_saas_group_photo_screenshot_anim)
        screenshotAnimImageView = view.findViewById(R.id.gsl_saas_group_photo_screenshot_anim_image)
        countdownView = view.findViewById(R.id.gsl_saas_group_photo_countdown)
        photoStage?.setRound(radiusSizeWith20)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the first round at once, using whatever members were stored before the view
        // existed.
        renderLiveStageAndStart()
        view.findViewById<ImageView>(R.id.closeIv)?.animClick { dismissAllowingStateLoss() }
    }

    /**
     * Teardown order matters. Timers, animations and pending posts stop first. Live views are
     * unbound while tileViews still holds the tiles. captureToken is bumped so in-flight retries
     * and pixel copies drop out. Only then are the view references nulled and the tiles forgotten.
     */
    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        stopCountdown()
        stopTopStripScroll()
        hideTopPanelImmediately()
        clearPendingFrameStatic()
        clearScreenshotAnimation()
        clearLiveViews()
        frameView?.clearTemplate()
        pendingStartAfterTemplateLoad = false
        captureToken++
        photoStage = null
        gridLayout = null
        topPanel = null
        topScrollView = null
        topStrip = null
        frameView = null
        resultImageView = null
        screenshotAnimView = null
        screenshotAnimImageView = null
        countdownView = null
        tileViews.clear()
    }

    /**
     * Returns this so the setup calls can be chained.
     */
    fun setLiveViewBinder(binder: LiveViewBinder?): GroupPhotoDialogFragment {
        this.liveViewBinder = binder
        return this
    }

    fun setTargetTemplateId(tid: String?): GroupPhotoDialogFragment {
        // A null or blank id becomes null, so pickTemplateIndex falls back to a random pick; " 12
        // " becomes "12".
        this.targetTemplateId = tid?.trim()?.takeIf { it.isNotBlank() }
        return this
    }

    fun updateMembers(newMembers: List<GroupPhotoMember>): GroupPhotoDialogFragment {
        // List equality decides whether the tiles can be kept. Only a changed list unbinds the
        // live views; clearLiveViews also empties displayedMembers, which makes renderMembers
        // rebuild the tiles. An unchanged list keeps and refreshes the current tiles.
        val membersChanged = members != newMembers
        members.clear()
        members.addAll(newMembers)
        // The close button stays hidden during a round until showCaptureResult shows it again.
        view?.findViewById<ImageView>(R.id.closeIv)?.hide()
        if (view != null) {
            if (membersChanged) clearLiveViews()
            renderLiveStageAndStart()
        }
        return this
    }

    /**
     * Resets everything a previous round may have left running before the next one starts. Bumping
     * captureToken here invalidates layout retries and pixel copies still in flight from the old
     * round.
     */
    private fun renderLiveStageAndStart() {
        stopCountdown()
        stopTopStripScroll()
        hideTopPanelImmediately()
        clearPendingCapture()
        clearPendingTopSlotHold()
        clearPendingFrameStatic()
        clearScreenshotAnimation()
        captureToken++
        hasCapturedResult = false
        resultImageView?.visibility = View.GONE
        frameView?.clearTemplate()
        renderMembers()
        fetchTemplatesThenStart()
    }

    /**
     * The pending flag is set first, so whichever callback lands knows a round is waiting. Cached
     * templates continue synchronously. If a request is already in flight, this returns and that
     * request's callback picks the flag up. An error empties the list, and the round then runs
     * with no frames.
     */
    private fun fetchTemplatesThenStart() {
        pendingStartAfterTemplateLoad = true
        if (templates.isNotEmpty()) {
            continueAfterTemplateRequest()
            return
        }
        if (isLoadingTemplates) return
        isLoadingTemplates = true
        MsNetworkUtils.get(API_QUERY_GROUP_PHOTO_TEMPLATES, null, object : MsNetworkUtils.Callback {
            override fun onSuccess(code: Int, body: String) {
                isLoadingTemplates = false
                templates.clear()
                templates.addAll(parseTemplates(body))
                continueAfterTemplateRequest()
            }

            override fun onError(code: Int, message: String) {
                isLoadingTemplates = false
                templates.clear()
                continueAfterTemplateRequest()
            }
        })
    }

    private fun continueAfterTemplateRequest() {
        // Returns if no round is waiting or the fragment has lost its view. The flag is cleared
        // before proceeding so that one response starts at most one round.
        if (!pendingStartAfterTemplateLoad || view == null || !isAdded) return
        pendingStartAfterTemplateLoad = false
        if (templates.isEmpty()) {
            frameView?.clearTemplate()
            startCountdown()
            return
        }
        renderTopStrip()
        // Posted so the strip added by renderTopStrip can be laid out before it is measured.
        photoStage?.post {
            startTemplateSlotThenCountdown()
        }
    }

    /**
     * The frame view cycles through all templates at PREVIEW_FRAME_MS per frame for
     * FRAME_PREVIEW_DURATION_MS, then switches to the selected template's own animation. The
     * switch is posted on frameView so clearPendingFrameStatic can remove it if the spin is
     * cancelled or the round resets.
     */
    private fun startPreviewFrameAnimation(selectedTemplate: GroupPhotoTemplate) {
        val frameView = this.frameView ?: return
        clearPendingFrameStatic()
        frameView.startPreview(templates, PREVIEW_FRAME_MS)
        pendingFrameStaticRunnable = Runnable {
            pendingFrameStaticRunnable = null
            frameView.startTemplateAnimation(selectedTemplate, TEMPLATE_FRAME_MS)
        }.also { frameView.postDelayed(it, FRAME_PREVIEW_DURATION_MS) }
    }

    private fun renderTopStrip() {
        val topStrip = this.topStrip ?: return
        topStrip.removeAllViews()
        // Repeats the template list SLOT_REPEAT_COUNT times, so 4 templates give 20 images and
        // child i shows templates[i % 4]. This gives the spin several full rounds of distance
        // before it lands.
        val slotTemplates = List(SLOT_REPEAT_COUNT) { templates }.flatMap { it }
        slotTemplates.forEach { template ->
            val imageView = ImageView(requireContext()).apply {
                adjustViewBounds = true
                scaleType = ImageView.ScaleType.FIT_CENTER
                loadImageByUrl(template.topImageUrl)
            }
            // Each image is full width with wrap-content height, and has 15dp side and 8dp
            // vertical margins.
            topStrip.addView(imageView, LinearLayout.LayoutParams(-1, -2).apply {
                setMargins(dp(15), dp(8), dp(15), dp(8))
            })
        }
    }

    /**
     * Skips entries that are not objects or have a blank topImageUrl. A blank id falls back to the
     * entry's array position, so an id-less entry at position 3 gets id "3".
     */
    private fun parseTemplates(body: String): List<GroupPhotoTemplate> {
        val list = findTemplateArray(body) ?: return emptyList()
        return buildList {
            for (index in 0 until list.length()) {
                val item = list.optJSONObject(index) ?: continue
                val topUrl = item.optString("topImageUrl").trim()
                if (topUrl.isBlank()) continue

                add(
                    GroupPhotoTemplate(
                        id = item.optString("id").takeIf { it.isNotBlank() } ?: index.toString(),
                        topImageUrl = topUrl,
                        frameUrls = resolveFrameUrls(item)
                    )
                )
            }
        }
    }

    private fun resolveFrameUrls(item: JSONObject): List<String> {
        // The small-frame list wins whenever it yields any URL; otherwise the full frame list is
        // used.
        val smallFrameUrls = parseUrlList(item.opt("photoSmallFrameUrl"))
        if (smallFrameUrls.isNotEmpty()) return smallFrameUrls

        return parseUrlList(item.opt("photoFrameUrl"))
    }

    private fun findTemplateArray(body: String): JSONArray? {
        // Accepts either a bare array or an object. An object whose status is present and not 1
        // yields null. Malformed JSON is caught and also yields null, so parseTemplates returns an
        // empty list rather than throwing.
        val raw = body.trim()
        if (raw.isBlank()) return null
        return runCatching {
            when {
                raw.startsWith("[") -> JSONArray(raw)
                else -> {
                    val json = JSONObject(raw)
                    if (json.has("status") && json.optInt("status") != 1) null else findArrayInObject(json)
                }
            }
        }.getOrNull()
    }

    /**
     * Looks for a direct array under body, data and result, in that order. Failing that, it checks
     * an object under each of those keys for list, records, items or resourceList. The first match
     * wins, so {"data":{"records":[...]}} returns the records array.
     */
    private fun findArrayInObject(json: JSONObject): JSONArray? {
        json.optJSONArray("body")?.let { return it }
        json.optJSONArray("data")?.let { return it }
        json.optJSONArray("result")?.let { return it }

        listOf("body", "data", "result").forEach { key ->
            val child = json.optJSONObject(key) ?: return@forEach
            listOf("list", "records", "items", "resourceList").forEach { listKey ->
                child.optJSONArray(listKey)?.let { return it }
            }
        }
        return null
    }

    private fun parseUrlList(value: Any?): List<String> {
        // Accepts a JSON array, text that parses as a JSON array, or a single URL string. Blank
        // entries are dropped, and text that starts with "[" but fails to parse gives an empty
        // list.
        return when (value) {
            is JSONArray -> buildList {
                for (index in 0 until value.length()) {
                    val url = value.optString(index)
                    if (url.isNotBlank()) add(url)
                }
            }
            is String -> {
                val text = value.trim()
                when {
                    text.isBlank() -> emptyList()
                    text.startsWith("[") -> runCatching { parseUrlList(JSONArray(text)) }.getOrDefault(emptyList())
                    else -> listOf(text)
                }
            }
            else -> emptyList()
        }
    }

    private fun renderMembers() {
        val gridLayout = this.gridLayout ?: return
        // Reuse path: the same tiles and arrangement are kept, with no new shuffle, and the binder
        // only refreshes each one. updateMembers forces the rebuild path by emptying
        // displayedMembers when the members change.
        if (tileViews.isNotEmpty() && displayedMembers.isNotEmpty()) {
            GslSaasLog.d("$TAG|renderMembers|复用当前大合照直播宫格，避免重复拍照时解绑直播 View")
            displayedMembers.forEachIndexed { index, member ->
                tileViews.getOrNull(index)?.let { tileView ->
                    liveViewBinder?.refreshLiveView(member, tileView.liveContainer)
                }
            }
            gridLayout.requestLayout()
            return
        }

        // Rebuild path: the old tiles are dropped, the members are arranged afresh, and each tile
        // is created, recorded and bound in display order, keeping tileViews and displayedMembers
        // aligned.
        gridLayout.removeAllViews()
        tileViews.clear()
        val displayList = buildDisplayMembers(members)
        displayedMembers.clear()
        displayedMembers.addAll(displayList)
        displayList.forEach { member ->
            val tileView = GroupPhotoTileView(requireContext()).apply {
                bind(member)
            }
            tileViews.add(tileView)
            gridLayout.addView(tileView)
            liveViewBinder?.bindLiveView(member, tileView.liveContainer)
        }
        updateGridLayoutParams(displayList.size)
        gridLayout.requestLayout()
    }

    private fun updateGridLayoutParams(memberCount: Int) {
        val gridLayout = this.gridLayout ?: return
        val params = gridLayout.layoutParams as? ConstraintLayout.LayoutParams ?: return
        // Picks width percent and aspect ratio by tile count: 7 or 8 give 0.80 and 984:703, 6
        // gives 0.70 and a square, and any other count, including 9, gives 0.86 and 1050:787.
        // Reassigning layoutParams applies the change.
        when (memberCount) {
            in 7..8 -> {
                params.matchConstraintPercentWidth = GRID_WIDTH_PERCENT_SEVEN_EIGHT
                params.dimensionRatio = GRID_RATIO_SEVEN_EIGHT
            }
            6 -> {
                params.matchConstraintPercentWidth = GRID_WIDTH_PERCENT_SIX
                params.dimensionRatio = GRID_RATIO_SIX
            }
            else -> {
                params.matchConstraintPercentWidth = GRID_WIDTH_PERCENT_DEFAULT
                params.dimensionRatio = GRID_RATIO_DEFAULT
            }
        }
        gridLayout.layoutParams = params
    }

    /**
     * Uses at most the first MAX_PHOTO_COUNT members. The teacher is the first member flagged
     * isTeacher, or else the first member, and the rest are shuffled with a time seed. With five
     * members and teacher index 2 the result is [s0, s1, T, s2, s3]. A negative index drops the
     * teacher and returns only the shuffled others.
     */
    private fun buildDisplayMembers(source: List<GroupPhotoMember>): List<GroupPhotoMember> {
        val validList = source.take(MAX_PHOTO_COUNT)
        if (validList.isEmpty()) return emptyList()

        val teacher = validList.firstOrNull { it.isTeacher } ?: validList.first()
        // Every entry equal to the teacher is filtered out, so equal duplicates leave null slots
        // that filterNotNull drops, and the result can be shorter than the input.
        val shuffledStudents = validList.filter { it != teacher }.shuffled(Random(System.currentTimeMillis()))
        val teacherIndex = GroupPhotoGridLayout.teacherIndexForCount(validList.size)
        if (teacherIndex < 0) return shuffledStudents

        val arranged = MutableList<GroupPhotoMember?>(validList.size) { null }
        arranged[teacherIndex.coerceAtMost(arranged.lastIndex)] = teacher
        var studentCursor = 0
        for (index in arranged.indices) {
            if (arranged[index] != null) continue
            arranged[index] = shuffledStudents.getOrNull(studentCursor)
            studentCursor++
        }
        return arranged.filterNotNull()
    }

    private fun startTemplateSlotThenCountdown(layoutRetryCount: Int = 0) {
        // If any strip view is gone, the round skips the spin and goes straight to the countdown.
        val scrollView = topScrollView ?: run {
            startCountdown()
            return
        }
        val strip = topStrip ?: run {
            startCountdown()
            return
        }
        val panel = topPanel ?: run {
            startCountdown()
            return
        }
        // Snapshots the templates, so the index picked below stays valid for this list even if the
        // field is refilled.
        val currentTemplates = templates.toList()
        strip.post {
            if (currentTemplates.isEmpty()) {
                frameView?.clearTemplate()
                startCountdown()
                return@post
            }
            // Waits for the strip to be measured, retrying up to TOP_STRIP_LAYOUT_RETRY_COUNT
            // times at 100ms. A retry runs only if captureToken is unchanged, so a reset round
            // drops stale retries. After the last retry the spin proceeds anyway, and the target
            // scroll may then be 0.
            if (!isTopStripMeasured(strip, scrollView) && layoutRetryCount < TOP_STRIP_LAYOUT_RETRY_COUNT) {
                val roundToken = captureToken
                strip.postDelayed({
                    if (roundToken == captureToken) startTemplateSlotThenCountdown(layoutRetryCount + 1)
                }, TOP_STRIP_LAYOUT_RETRY_DELAY_MS)
                return@post
            }

            val index = pickTemplateIndex(currentTemplates)
            val maxScroll = (strip.height - scrollView.height).coerceAtLeast(0)
            // 跳过前 3 轮模板，滚动到第 4 轮中选中的模板
            val loopRegionCount = 3.coerceAtLeast(1)
            // Skips three full copies of the list: with 4 templates and index 2, the target is
            // child 3 * 4 + 2 = 14 of 20, in the fourth copy.
            val targetItemIndex = loopRegionCount * currentTemplates.size + index
            val targetScroll = calculateTopStripTargetScroll(strip, scrollView, targetItemIndex, maxScroll)
            startPreviewFrameAnimation(currentTemplates[index])
            showTopPanel(panel)
            scrollView.scrollTo(0, 0)
            // Scrolls from 0 to the target over TOP_SLOT_ANIM_MS while the frame preview runs
            // alongside.
            topAnimator = ValueAnimator.ofInt(0, targetScroll).apply {
                duration = TOP_SLOT_ANIM_MS
                addUpdateListener { animator ->
                    scrollView.scrollTo(0, animator.animatedValue as Int)
                }
                addListener(object : AnimatorListenerAdapter() {
                    private var canceled = false

                    // Cancelling a ValueAnimator also calls onAnimationEnd afterwards. The flag
                    // stops that end call from scheduling the hold and countdown.
                    override fun onAnimationCancel(animation: Animator) {
                        canceled = true
                        topAnimator = null
                        clearPendingFrameStatic()
                    }

                    // After landing, the selected template stays in view for
                    // TOP_SLOT_HOLD_AFTER_END_MS; then the panel slides out and the countdown
                    // starts.
                    override fun onAnimationEnd(animation: Animator) {
                        topAnimator = null
                        if (canceled) return
                        clearPendingFrameStatic()
                        val holdRunnable = Runnable {
                            pendingTopSlotHoldRunnable = null
                            hideTopPanel()
                            startCountdown()
                        }
                        pendingTopSlotHoldRunnable = holdRunnable
                        panel.postDelayed(holdRunnable, TOP_SLOT_HOLD_AFTER_END_MS)
                    }
                })
                start()
            }
        }
    }

    /**
     * Measured means the strip is taller than its viewport and the first image has a height.
     */
    private fun isTopStripMeasured(strip: LinearLayout, scrollView: ScrollView): Boolean {
        val firstItem = strip.getChildAt(0) ?: return false
        return strip.height > scrollView.height && firstItem.height > 0
    }

    private fun calculateTopStripTargetScroll(
        strip: LinearLayout,
        scrollView: ScrollView,
        targetItemIndex: Int,
        maxScroll: Int
    ): Int {
        // Centres the target image in the viewport, clamped to the scrollable range. With a child
        // top of 1000, a viewport of 300 and a child height of 100, the result is 1000 - (300 -
        // 100) / 2 = 900. A missing child falls back to the bottom.
        if (maxScroll <= 0) return 0
        val targetItem = strip.getChildAt(targetItemIndex) ?: return maxScroll
        val centeredTop = targetItem.top - (scrollView.height - targetItem.height) / 2
        return centeredTop.coerceIn(0, maxScroll)
    }

    /**
     * A target id that is present always wins. Otherwise the pick is random but avoids
     * lastTemplateId: up to 10 rerolls, then a step to the next index. With 3 templates and the
     * last id still at index 2, the result becomes (2 + 1) % 3 = 0. Every path records the chosen
     * id.
     */
    private fun pickTemplateIndex(currentTemplates: List<GroupPhotoTemplate>): Int {
        val target = targetTemplateId
        if (target != null) {
            val targetIndex = currentTemplates.indexOfFirst { it.id == target }
            if (targetIndex >= 0) {
                lastTemplateId = currentTemplates[targetIndex].id
                return targetIndex
            }
        }

        val templateCount = currentTemplates.size
        if (templateCount <= 1) {
            lastTemplateId = currentTemplates.firstOrNull()?.id
            return 0
        }
        var index = Random(System.currentTimeMillis()).nextInt(templateCount)
        var tempTimes = 0
        while (currentTemplates[index].id == lastTemplateId && tempTimes < 10) {
            index = Random(System.nanoTime()).nextInt(templateCount)
            tempTimes++
        }
        if (currentTemplates[index].id == lastTemplateId) {
            index = (index + 1) % templateCount
        }
        lastTemplateId = currentTemplates[index].id
        return index
    }

    /**
     * A three-second timer ticking each second. Callers stop any earlier timer first through
     * stopCountdown.
     */
    private fun startCountdown() {
        countdownView?.visibility = View.VISIBLE
        countdownView?.text = "3"
        countdownTimer = object : CountDownTimer(COUNTDOWN_MS, ONE_SECOND_MS) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds up so the display reads 3, 2, 1: 2400ms gives (2400 + 999) / 1000 = 3,
                // 1999 gives 2, and 1 gives 1.
                val secondsLeft = ((millisUntilFinished + ONE_SECOND_MS - 1) / ONE_SECOND_MS).toInt()
                countdownView?.text = secondsLeft.coerceAtLeast(1).toString()
            }

            override fun onFinish() {
                countdownView?.visibility = View.GONE
                frameView?.stopFrameAnimation()
                // Posted so hiding the countdown takes effect before the panel slides out and the
                // capture begins.
                countdownView?.post {
                    hideTopPanelThenCapture()
                }
            }
        }.start()
    }

    /**
     * The panel starts one slide distance above its place, transparent, and slides and fades in
     * over TOP_PANEL_IN_MS. setListener(null) clears a listener left on the ViewPropertyAnimator
     * by animateTopPanelOut, which would otherwise fire again.
     */
    private fun showTopPanel(panel: View) {
        panel.animate().cancel()
        panel.visibility = View.VISIBLE
        panel.alpha = 0f
        panel.translationY = -topPanelSlideDistance(panel).toFloat()
        panel.animate()
            .translationY(0f)
            .alpha(1f)
            .setDuration(TOP_PANEL_IN_MS)
            .setListener(null)
            .start()
    }

    private fun hideTopPanel() {
        animateTopPanelOut(captureAfterHidden = false)
    }

    private fun hideTopPanelThenCapture() {
        animateTopPanelOut(captureAfterHidden = true)
    }

    private fun animateTopPanelOut(captureAfterHidden: Boolean) {
        // With no panel, or a panel already hidden, there is nothing to animate, so a requested
        // capture runs at once.
        val panel = topPanel ?: run {
            if (captureAfterHidden) captureAndSave()
            return
        }
        if (panel.visibility != View.VISIBLE) {
            if (captureAfterHidden) captureAndSave()
            return
        }

        panel.animate().cancel()
        panel.animate()
            .translationY(-topPanelSlideDistance(panel).toFloat())
            .alpha(0f)
            .setDuration(TOP_PANEL_OUT_MS)
            .setListener(object : AnimatorListenerAdapter() {
                private var canceled = false

                override fun onAnimationCancel(animation: Animator) {
                    canceled = true
                }

                // On a normal end, the panel is made invisible and its transforms restored so the
                // next showTopPanel starts from a known state. The capture then waits another
                // CAPTURE_AFTER_PANEL_OUT_DELAY_MS.
                override fun onAnimationEnd(animation: Animator) {
                    if (canceled) return
                    panel.visibility = View.INVISIBLE
                    panel.translationY = 0f
                    panel.alpha = 1f
                    if (captureAfterHidden) {
                        val captureRunnable = Runnable {
                            pendingCaptureRunnable = null
                            captureAndSave()
                        }
                        pendingCaptureRunnable = captureRunnable
                        panel.postDelayed(captureRunnable, CAPTURE_AFTER_PANEL_OUT_DELAY_MS)
                    }
                }
            })
            .start()
    }

    /**
     * Unlike hideTopPanel, this skips the animation, drops any pending capture and rewinds the
     * strip.
     */
    private fun hideTopPanelImmediately() {
        clearPendingCapture()
        topPanel?.animate()?.cancel()
        topPanel?.visibility = View.INVISIBLE
        topPanel?.translationY = 0f
        topPanel?.alpha = 1f
        topScrollView?.scrollTo(0, 0)
    }

    private fun clearPendingCapture() {
        pendingCaptureRunnable?.let { topPanel?.removeCallbacks(it) }
        pendingCaptureRunnable = null
    }

    private fun clearPendingTopSlotHold() {
        pendingTopSlotHoldRunnable?.let { topPanel?.removeCallbacks(it) }
        pendingTopSlotHoldRunnable = null
    }

    private fun clearPendingFrameStatic() {
        pendingFrameStaticRunnable?.let { frameView?.removeCallbacks(it) }
        pendingFrameStaticRunnable = null
    }

    /**
     * Uses the measured height when there is one; otherwise dp(78) + dp(22), which is 200px at
     * density 2.0.
     */
    private fun topPanelSlideDistance(panel: View): Int {
        return (panel.height.takeIf { it > 0 } ?: dp(TOP_PANEL_HEIGHT_DP)) + dp(TOP_PANEL_TOP_MARGIN_DP)
    }

    private fun captureAndSave() {
        // Needs a laid-out stage and no capture yet in this round.
        val stage = photoStage ?: return
        if (hasCapturedResult || stage.width <= 0 || stage.height <= 0) return

        hasCapturedResult = true
        // The token is bumped and saved, so a reset or dismiss before the copy returns makes the
        // callback recycle the bitmap instead of showing it.
        val expectedToken = ++captureToken
        copyStageFromWindow(stage) { bitmap ->
            if (bitmap == null) {
                // The flag is reset on failure, but nothing retries in this round.
                hasCapturedResult = false
                GslSaasLog.d("$TAG|captureAndSave|窗口截图失败，未生成大合照结果")
                return@copyStageFromWindow
            }
            if (expectedToken != captureToken || view == null || !isAdded) {
                bitmap.recycle()
                return@copyStageFromWindow
            }
            showCaptureResult(bitmap)
        }
    }

    private fun copyStageFromWindow(stage: View, onComplete: (Bitmap?) -> Unit) {
        // Window PixelCopy needs API 26 (O); older devices report null. The dialog's window is
        // preferred, with the activity's window as a fallback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            onComplete(null)
            return
        }
        val window = dialog?.window ?: activity?.window
        if (window == null) {
            onComplete(null)
            return
        }
        val srcRect = viewRectInWindow(stage)
        if (srcRect == null) {
            onComplete(null)
            return
        }

        // The bitmap matches the stage size, so the copied window region fills it one to one. The
        // result callback arrives on the main looper, where the caller touches views.
        val bitmap = Bitmap.createBitmap(stage.width, stage.height, Bitmap.Config.ARGB_8888)
        val throwable = runCatching {
            PixelCopy.request(
                window,
                srcRect,
                bitmap,
                { result ->
                    if (result == PixelCopy.SUCCESS) {
                        GslSaasLog.d("$TAG|copyStageFromWindow|窗口截图成功，直接使用屏幕渲染结果")
                        onComplete(bitmap)
                    } else {
                        GslSaasLog.d("$TAG|copyStageFromWindow|窗口截图失败，result:$result")
                        bitmap.recycle()
                        onComplete(null)
                    }
                },
                Handler(Looper.getMainLooper())
            )
        }.exceptionOrNull()

        // If the request throws, the result callback never fires, so the bitmap is recycled and
        // null reported here instead.
        if (throwable != null) {
            GslSaasLog.d("$TAG|copyStageFromWindow|窗口截图异常：${throwable.message}")
            bitmap.recycle()
            onComplete(null)
        }
    }

    /**
     * The stage's rectangle in window coordinates: a location of (40, 120) and a size of 800x600
     * give Rect(40, 120, 840, 720).
     */
    private fun viewRectInWindow(targetView: View): Rect? {
        if (targetView.width <= 0 || targetView.height <= 0) return null
        val location = IntArray(2)
        targetView.getLocationInWindow(location)
        val rect = Rect(
            location[0],
            location[1],
            location[0] + targetView.width,
            location[1] + targetView.height
        )
        return rect.takeIf { it.width() > 0 && it.height() > 0 }
    }

    /**
     * The same bitmap instance goes to the result view, the thumbnail animation and the gallery
     * save. The close button appears only once a result exists.
     */
    private fun showCaptureResult(bitmap: Bitmap) {
        resultImageView?.setImageBitmap(bitmap)
        resultImageView?.visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.closeIv)?.show()
        GslSaasLog.d("$TAG|showCaptureResult|截图完成，保留大合照直播 View 到弹窗关闭")

        startScreenshotAnimation(bitmap)

        saveBitmapToGallery(bitmap)
    }

    /**
     * Sequence: start slightly enlarged and transparent, flash to full size over
     * SCREENSHOT_FLASH_MS, then shrink into the bottom-right corner over SCREENSHOT_MOVE_MS. The
     * thumbnail stays for SCREENSHOT_STAY_MS and then slides out to the right. Pivots are centred
     * so scaling keeps the centre fixed, which calculateScreenshotTarget assumes.
     */
    private fun startScreenshotAnimation(bitmap: Bitmap) {
        val animView = screenshotAnimView ?: return
        val animImage = screenshotAnimImageView ?: return
        val parentView = animView.parent as? View ?: return

        clearScreenshotAnimation()
        animImage.setImageBitmap(bitmap)
        animView.visibility = View.VISIBLE
        animView.alpha = 0f
        animView.scaleX = SCREENSHOT_FLASH_SCALE
        animView.scaleY = SCREENSHOT_FLASH_SCALE
        animView.translationX = 0f
        animView.translationY = 0f
        animView.pivotX = animView.width / 2f
        animView.pivotY = animView.height / 2f

        // 等待布局/测量后，精确计算右下角目标
        animView.post {
            // Computed after the post so that width, height and position reflect layout.
            val target = calculateScreenshotTarget(animView, parentView)
            animView.animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(SCREENSHOT_FLASH_MS)
                .withEndAction {
                    animView.animate()
                        .translationX(target.targetTranslationX)
                        .translationY(target.targetTranslationY)
                        .scaleX(SCREENSHOT_THUMB_SCALE)
                        .scaleY(SCREENSHOT_THUMB_SCALE)
                        .setDuration(SCREENSHOT_MOVE_MS)
                        .setInterpolator(DecelerateInterpolator())
                        .withEndAction {
                            val slideRunnable = Runnable {
                                pendingScreenshotSlideRunnable = null
                                slideScreenshotAnimationOut(animView, animImage, target.slideOutTranslationX)
                            }
                            pendingScreenshotSlideRunnable = slideRunnable
                            animView.postDelayed(slideRunnable, SCREENSHOT_STAY_MS)
                        }
                        .start()
                }
                .start()
        }
    }

    /**
     * Translations move the view's centre to the corner thumbnail's centre. Take a parent of
     * 1000x600, a full-size view at (0,0) and a 60px margin. The thumbnail is 180x108, so
     * translationX = (1000 - 60 - 90) - 500 = 350, translationY = (600 - 60 - 54) - 300 = 186, and
     * slide-out X = 1000 + 60 + 90 - 500 = 650.
     */
    private fun calculateScreenshotTarget(
        animView: View,
        parentView: View
    ): ScreenshotAnimTarget {
        val margin = dp(SCREENSHOT_THUMB_MARGIN_DP).toFloat()

        // 当前 View 在父容器中的实际位置。
        val viewCenterX = animView.left + animView.width / 2f
        val viewCenterY = animView.top + animView.height / 2f

        // 目标缩略图尺寸。
        val targetWidth = animView.width * SCREENSHOT_THUMB_SCALE
        val targetHeight = animView.height * SCREENSHOT_THUMB_SCALE

        // 目标中心点：父容器右下角,左右 margin
        val targetCenterX = parentView.width - margin - targetWidth / 2f
        val targetCenterY = parentView.height - margin - targetHeight / 2f

        // translation 是目标中心减当前中心。
        val targetTranslationX = targetCenterX - viewCenterX
        val targetTranslationY = targetCenterY - viewCenterY

        // x 方向滑出到父容器右侧之外。
        val slideOutTranslationX = parentView.width + margin + targetWidth / 2f - viewCenterX

        return ScreenshotAnimTarget(
            targetTranslationX = targetTranslationX,
            targetTranslationY = targetTranslationY,
            slideOutTranslationX = slideOutTranslationX
        )
    }

    /**
     * Slides the thumbnail off to the right while fading it. Afterwards the view is hidden and its
     * image cleared, releasing the animation's hold on the bitmap.
     */
    private fun slideScreenshotAnimationOut(
        animView: View,
        animImage: ImageView,
        slideOutTranslationX: Float
    ) {
        animView.animate()
            .translationX(slideOutTranslationX)
            .alpha(0f)
            .setDuration(SCREENSHOT_OUT_MS)
            .setInterpolator(AccelerateInterpolator())
            .withEndAction {
                animView.visibility = View.INVISIBLE
                animImage.setImageDrawable(null)
            }
            .start()
    }

    /**
     * Restores the animated view to a neutral, hidden state so the next round's flash starts from
     * known values.
     */
    private fun clearScreenshotAnimation() {
        pendingScreenshotSlideRunnable?.let { screenshotAnimView?.removeCallbacks(it) }
        pendingScreenshotSlideRunnable = null
        screenshotAnimView?.animate()?.cancel()
        screenshotAnimView?.visibility = View.INVISIBLE
        screenshotAnimView?.alpha = 1f
        screenshotAnimView?.scaleX = 1f
        screenshotAnimView?.scaleY = 1f
        screenshotAnimView?.translationX = 0f
        screenshotAnimView?.translationY = 0f
        screenshotAnimImageView?.setImageDrawable(null)
    }

    /**
     * The save is given a time-stamped file name and GROUP_PHOTO_TARGET_BYTES. After a successful
     * save the file is uploaded; the toast is shown right after the upload starts, not when it
     * finishes. An upload failure is only reported as a tracking event, while a success passes the
     * URL on to savePhoto.
     */
    private fun saveBitmapToGallery(bitmap: Bitmap) {
        ImageSaveUtil.saveImageToGallery(
            requireContext(),
            bitmap,
            "IMG_${System.currentTimeMillis()}.jpg",
            object : ImageSaveUtil.OnImageSaveListener {
                override fun onSaveSuccess(path: String) {
                    GslSaasLog.d("$TAG|saveBitmapToGallery|图片保存成功：$path")
                    UploadManager.uploadFile(
                        File(path),
                        "gp_${System.currentTimeMillis()}.jpg",
                        success = {
                            GslSaasLog.d("$TAG|uploadFile|图片上传oss成功：$it")
                            savePhoto(it)
                        },
                        error = {
                            GslBuriedPointExpress.post(
                                TAG,
                                "uploadOSSFile",
                                "errorMsg" to "上传合照失败：$it"
                            )
                        },
                        autoDel = false
                    )
                    showToastBySys("合照已保存到相册")
                }
                override fun onSaveFailed(error: String) {
                    showToastBySys("保存相册失败：$error")
                }
            },
            GROUP_PHOTO_TARGET_BYTES
        )
    }

    /**
     * Reports the uploaded URL with the current room and user ids. Either outcome is only logged
     * and tracked, and the Disposable is not stored.
     */
    private fun savePhoto(photoUrl: String) {
        API.create(GslRoomAPI::class.java)
            .saveGroupPhoto(
                GslGlobalConfigurator.getInstance().getGlobalInfo().roomId.toString(),
                GslGlobalConfigurator.getInstance().getGlobalInfo().userId,
                photoUrl
            )
            .subscribe(object : SingleObserver<HashMap<String, String>> {
                override fun onSuccess(body: HashMap<String, String>) {
                    GslBuriedPointExpress.post(
                        TAG,
                        "savePhoto",
                        "errMsg" to "提交后端保存大合照图片成功"
                    )
                    GslSaasLog.d("$TAG|savePhoto|图片提交后端成功")
                }

                override fun onError(e: Throwable) {
                    GslBuriedPointExpress.post(
                        TAG,
                        "savePhoto",
                        "errMsg" to "提交后端保存大合照图片失败：$e"
                    )
                    GslSaasLog.d("$TAG|savePhoto|图片提交后端失败：$e")
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
    }

    /**
     * Cancelling topAnimator triggers its cancel listener, which also removes the pending
     * static-frame switch.
     */
    private fun stopTopStripScroll() {
        topAnimator?.cancel()
        topAnimator = null
        topScrollView?.scrollTo(0, 0)
    }

    private fun stopCountdown() {
        countdownTimer?.cancel()
        countdownTimer = null
        countdownView?.visibility = View.GONE
    }

    /**
     * Unbinds each tile's member by index and empties the tile container. Emptying
     * displayedMembers is what forces renderMembers to rebuild the tiles next time.
     */
    private fun clearLiveViews() {
        tileViews.forEachIndexed { index, tileView ->
            displayedMembers.getOrNull(index)?.let { member ->
                liveViewBinder?.unbindLiveView(member, tileView.liveContainer)
            }
            tileView.clearLiveContainer()
        }
        displayedMembers.clear()
    }

    private fun dp(value: Int): Int {
        // Rounds to the nearest pixel: 15dp at density 2.75 gives (41.25 + 0.5).toInt() = 41.
        return (value * resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * The corner position and the off-screen exit, both as translations from the view's laid-out
     * centre.
     */
    private data class ScreenshotAnimTarget(
        val targetTranslationX: Float,
        val targetTranslationY: Float,
        val slideOutTranslationX: Float
    )

    companion object {
        /**
         * Creates the fragment, with an optional template id that is trimmed and treated as absent
         * when blank.
         */
        fun create(tid: String? = null): GroupPhotoDialogFragment {
            return GroupPhotoDialogFragment().setTargetTemplateId(tid)
        }

        private const val API_QUERY_GROUP_PHOTO_TEMPLATES =
            "https://api.example/studentv2/msBigScreenGroupPhoto/queryGroupFunnyPhotoResource"
        /**
         * With a one-second tick, three seconds shows 3, 2, 1 before onFinish.
         */
        private const val COUNTDOWN_MS = 3000L
        private const val ONE_SECOND_MS = 1000L
        private const val PREVIEW_FRAME_MS = 120L
        private const val FRAME_PREVIEW_DURATION_MS = 2000L
        private const val TEMPLATE_FRAME_MS = 120L
        private const val MAX_PHOTO_COUNT = 9
        private const val SLOT_REPEAT_COUNT = 5
        private const val TOP_PANEL_IN_MS = 300L
        private const val TOP_PANEL_OUT_MS = 300L
        /**
         * Waiting for the same length as the slide-out adds a further pause after the panel has
         * gone.
         */
        private const val CAPTURE_AFTER_PANEL_OUT_DELAY_MS = TOP_PANEL_OUT_MS
        private const val TOP_PANEL_HEIGHT_DP = 78
        private const val TOP_PANEL_TOP_MARGIN_DP = 22
        private const val TOP_SLOT_ANIM_MS = 3000L
        private const val TOP_SLOT_HOLD_AFTER_END_MS = 1500L
        private const val TOP_STRIP_LAYOUT_RETRY_COUNT = 5
        private const val TOP_STRIP_LAYOUT_RETRY_DELAY_MS = 100L
        private const val SCREENSHOT_FLASH_MS = 90L
        private const val SCREENSHOT_MOVE_MS = 460L
        private const val SCREENSHOT_STAY_MS = 1000L
        private const val SCREENSHOT_OUT_MS = 260L
        private const val SCREENSHOT_THUMB_SCALE = 0.18f
        private const val SCREENSHOT_FLASH_SCALE = 1.03f
        private const val SCREENSHOT_THUMB_MARGIN_DP = 24
        private const val GRID_WIDTH_PERCENT_DEFAULT = 0.86f
        private const val GRID_RATIO_DEFAULT = "1050:787"
        private const val GRID_WIDTH_PERCENT_SEVEN_EIGHT = 0.80f
        private const val GRID_RATIO_SEVEN_EIGHT = "984:703"
        private const val GRID_WIDTH_PERCENT_SIX = 0.70f
        private const val GRID_RATIO_SIX = "1:1"
        private const val GROUP_PHOTO_TARGET_BYTES = 150 * 1024 // 目标大小 150KB
    }
}
