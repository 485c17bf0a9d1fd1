/*
 * Shows a list of video parts as duration-sized cards in a horizontal scroll row, plus one thin
 * weighted progress bar per part in a container the caller supplies. addParts fills the data and
 * builds both views. setPartIndex then selects a part, refusing forward jumps past unfinished
 * parts and reporting each outcome through PartsBarListener. updateProgress writes the playback
 * position into the current part and its card. The two switch methods only swap visibility between
 * the scroll row and the mini bar container. The parts list, partsCard and the mini bars share
 * indices, so they are always rebuilt together.
 */
package com.renvitix.aicompanion.view.aiparts

import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import androidx.appcompat.widget.LinearLayoutCompat
import com.alibaba.fastjson.JSON
import com.renvitix.aicompanion.R
import com.renvitix.aicompanion.entity.PartDetails
import com.renvitix.alivideo.mult.AxxMutiVideoPlayer
import com.renvitix.axxkibana.init.ReportLog
import com.blankj.utilcode.util.ScreenUtils
import com.soldador.baselib.util.ScreenUtil
import com.solvadex.base.log.LogUtil
import com.solvadex.utils.TypeValue
import com.brararel.util.heightByUIPercent
import com.brararel.util.showToastBySys

/**
 * PartsBar
 *
 * 支持两种模式
 * 最大化模式：片段卡片显示在 HorizontalScrollView 中
 * 最小化模式：片段进度条显示在外部传入的 LinearLayoutCompat 中
 */

class PartsBar@JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?,
    defStyleAttr: Int
) : LinearLayoutCompat(context, attributeSet, defStyleAttr) {

    // region    windows params
    private val TAG = javaClass.simpleName
    // endregion

    // region    p1-data p2-view p3-view data

    // 当前时间
    private var currentDuration = 0.0

    // 全部片段总时长
    private var partsTotalDuration = 0.0

    // 全部片段
    private var parts = ArrayList<PartDetails>()

    // 片段个数
    private var partSize: Int = 0

    // 片段最小宽度
    private var minPartWidth: Int = 0

    // 片段对应的卡片视图
    private var partsCard = ArrayList<PartCardView>()

    // 片段容器
    private lateinit var partsContainer: LinearLayoutCompat
    private lateinit var parts_scroll: HorizontalScrollView
    /**
     * Container for the minimized progress bars, supplied through addParts; every access to it is
     * null-safe because it stays null until then.
     */
    private var parts_minbar: LinearLayoutCompat? = null

    // 播放器
    private var mPlayer: AxxMutiVideoPlayer? = null


    // 当前处于哪个片段，默认-1
    private var currentPartIndex: Int = -1

    private var partsBarListener: PartsBarListener? = null
    // endregion

    // region    p4.1-data p5-view

    // 显示模式
    // 0 初始状态
    // 1 最大化状态
    // 2 最小化状态
    private val INIT_STATUS = 0
    private val MAX_STATUS = 1
    private val MIN_STATUS = 2
    /**
     * currentMode only moves from INIT_STATUS to MAX_STATUS inside enterPartsView; the two public
     * switch methods change visibility without touching it.
     */
    private var currentMode: Int = INIT_STATUS

    private var switchMinimizeModeAnimaSet: AnimatorSet? = null
    private var switchMaximizeModeAnimaSet: AnimatorSet? = null
    // endregion

    // region    Constructors
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    // endregion

    // region    Public Method：
    init {
        initView()
    }

    private fun initView() {
        // Inflates with attachToRoot true, so parts_view and parts_scroll are looked up among this
        // view's own children.
        LayoutInflater.from(context).inflate(R.layout.aicompanion_view_parts, this, true)
        partsContainer = findViewById(R.id.parts_view)
        parts_scroll = findViewById(R.id.parts_scroll)

        val params = parts_scroll.layoutParams
        // Scroll row height is 13% of screen height scaled by heightByUIPercent; for example, a
        // 2000 px screen with factor 1.0 gives 260 px.
        params.height = (ScreenUtil.getScreenHeight() * 0.13f * heightByUIPercent).toInt()
        parts_scroll.layoutParams = params

        // Default minimum card width is 7% of screen width (75 px on a 1080 px screen); a later
        // setMinPartWidth only affects widths computed by the next addParts.
        setMinPartWidth((ScreenUtil.getScreenWidth() * 0.07f).toInt())

        currentMode = INIT_STATUS
    }

    fun setMinPartWidth(minPartWidth: Int) {
        this.minPartWidth = minPartWidth
    }

    fun setPartsBarListener(partsBarListener: PartsBarListener) {
        this.partsBarListener = partsBarListener
    }

    /**
     * The player is consulted only by card clicks, which are ignored while its controller reports
     * loading.
     */
    fun bindPlayer(player: AxxMutiVideoPlayer) {
        this.mPlayer = player
    }

    /**
     * 提供一个方法，可以重新随时加段
     */
    fun addParts(parts: List<PartDetails>?, miniBarGroup: LinearLayoutCompat) {
        ReportLog.method(TAG, "addParts", "parts: ${JSON.toJSONString(parts)}")
        parts_scroll.visibility = View.VISIBLE
        // The mini bar container is remembered and hidden, so a fresh set of parts always starts
        // with the scroll row showing.
        this.parts_minbar = miniBarGroup
        miniBarGroup?.visibility = View.GONE
        // Resets all selection and duration state, so a repeated call replaces the earlier parts;
        // with currentPartIndex back at -1, updateProgress is rejected until setPartIndex
        // succeeds.
        this.parts.clear()
        this.partsCard.clear()
        currentPartIndex = -1
        partsTotalDuration = 0.0

        parts?.let {
            for (p in parts) {
                // A null duration counts as 0 toward the total that card widths are divided by.
                partsTotalDuration += (p.duration ?: 0.0)
                this.parts.add(p.copy())
            }
        }

        // partSize must be set before the width and view steps, which read it for the gap count
        // and the edge margins.
        partSize = this.parts.size
        calculatePartCardWidth()
        addPartsView()
    }

    /**
     * 指定片段，前面片段未播放完成时不允许向后切换，并通过监听通知外部
     */
    fun setPartIndex(index: Int, isClick: Boolean = false) {
        ReportLog.method(TAG, "setPartIndex", "index: $index")
        // Out-of-range indexes are refused with a null part, since there is no part to pass.
        if (index < 0 || index >= partSize) {
            partsBarListener?.onPartsChangeNotAllowed(index, null)
            return
        }

        var isAllowChange = true
        // 向后切换时，之前的片段都需已完成
        if (index > currentPartIndex) {
            // 判断是否可以让其快进
            var tempPosition = if (currentPartIndex==-1) 0 else currentPartIndex
            // Only forward moves are checked: every part from the current one (or 0 when none is
            // selected) up to, but not including, the target must be complete. For example, moving
            // from 1 to 3 checks parts 1 and 2, while moving back is always allowed.
            while (tempPosition < index) {
                val part: PartDetails = parts[tempPosition]
                if (isComplete(part)) {
                    tempPosition++
                } else {
                    isAllowChange = false
                    break
                }
            }
        }

        if (!isAllowChange) {
            partsBarListener?.onPartsChangeNotAllowed(index, parts[index])
        } else {
            val oldIndex = currentPartIndex
            currentPartIndex = index
            // Reselecting the current part passes the check but fires no callback and plays no
            // animation.
            if (oldIndex != index) {
                if (oldIndex==-1) {
                    // An oldIndex of -1 means nothing was selected, so oldPart is null and there
                    // is no old card to reset.
                    partsBarListener?.onPartsChange(oldIndex, currentPartIndex, null, parts[currentPartIndex], isClick)
                } else {
                    partsBarListener?.onPartsChange(oldIndex, currentPartIndex, parts[oldIndex], parts[currentPartIndex], isClick)
                    partsCard[oldIndex].animaNormal()
                }
                partsCard[currentPartIndex].animaSelect()
                scrollCurrentPartIndexToPartIndex()
            }
        }
    }

    fun updateProgress(progress: Double) {
        // Requires a selected part; before setPartIndex has succeeded, currentPartIndex is -1 and
        // the call only shows a toast.
        if (currentPartIndex < 0 || currentPartIndex > partSize - 1) {
            showToastBySys("当前片段为：$currentPartIndex , 请正确设置")
            return
        }
        currentDuration = progress
        LogUtil.d("$TAG updateProgress: $progress")

        val part: PartDetails = parts[currentPartIndex]
        val partStartTime: Double = part.beginTime ?: 0.0
        val partEndTime: Double = part.endTime ?: 0.0
        // Clamps progress into the part's beginTime to endTime range; with 100 to 200, a progress
        // of 250 becomes 200 and 50 becomes 100.
        if (currentDuration < partStartTime) {
            currentDuration = partStartTime
        }
        if (currentDuration > partEndTime) {
            currentDuration = partEndTime
        }
        part.process = currentDuration
        // maxProcess only grows, so seeking backwards keeps the furthest point reached, which
        // isComplete compares with endTime; when it is unset, beginTime is the baseline.
        if (currentDuration > (part.maxProcess ?: partStartTime)) {
            part.maxProcess = currentDuration
        }
        partsCard[currentPartIndex].updatePartCard(part)
    }

    /**
     * 从初始状态进入最大化
     */
    private fun enterPartsView(miniBarGroup: LinearLayoutCompat?) {
        ReportLog.method(TAG, "enterPartsView", "partSize: $partSize currentMode: $currentMode")
        // Does nothing without parts, and acts only once from INIT_STATUS, after which currentMode
        // stays MAX_STATUS.
        if (this.partSize == 0) return
        if (this.currentMode != INIT_STATUS) {
            return
        }
        this.currentMode = MAX_STATUS

        parts_scroll.visibility = View.VISIBLE
        this.parts_minbar = miniBarGroup
        miniBarGroup?.visibility = View.GONE
    }

    /**
     * 切换到最大化
     */
    fun switchMaximizeMode() {
        ReportLog.method(TAG, "switchMaximizeMode", "partSize: $partSize currentMode: $currentMode")
        parts_scroll.visibility = View.VISIBLE
        parts_minbar?.visibility = View.GONE
    }

    /**
     * 切换到最小化
     */
    fun switchMinimizeMode() {
        ReportLog.method(TAG, "switchMinimizeMode", "partSize: $partSize currentMode: $currentMode")
        parts_scroll.visibility = View.GONE
        parts_minbar?.visibility = View.VISIBLE
    }

    /*
    计算当前cardView所占的view大小
     */
    private fun calculatePartCardWidth() {
        // Matches the card margins set in addPartCardView: 12dp at each outer edge and 3dp on both
        // sides of each inner boundary, which is 6dp per gap.
        val lr = 2 * 12f //两边左右各12f
        val partMargin = 6f // 每个片段之间的间隔
        val cardMarginTotal = lr + partMargin * (partSize - 1)

        val validWidth = ScreenUtils.getScreenWidth() - TypeValue.dp2px(cardMarginTotal)
        // Each width is the part's share of total duration times the usable width, raised to
        // minPartWidth. Durations 100, 100 and 200 with 1000 px usable give 250, 250 and 500 px.
        // Raising short parts can make the row wider than the screen, and the scroll view holds
        // the overflow.
        parts.forEachIndexed { index, part ->
            var width: Int = ((part.duration ?: 0.0) / this.partsTotalDuration * validWidth).toInt()
            if (width < minPartWidth) {
                width = minPartWidth
            }
            part.screenCardWidth = width
        }
    }

    /*
    添加片段View
     */
    private fun addPartsView() {
        // Both containers are cleared so that a repeated addParts leaves no earlier views behind.
        partsContainer.removeAllViews()
        parts_minbar?.removeAllViews()
        // Each mini bar is built before its card so the card can be bound to it when it is
        // created.
        parts.forEachIndexed { index, part ->
            val minPartProgressBar = addPartProgressBar(index, part)
            addPartCardView(index, part, minPartProgressBar)
        }
    }

    private fun addPartCardView(index: Int, part: PartDetails, partProgressBar: PartProgressBar) {
        // add the view
        val cv = PartCardView(context)
        val lp = LinearLayoutCompat.LayoutParams(part.screenCardWidth ?: 0, LayoutParams.MATCH_PARENT)
        // With a single part the first branch wins, so that card gets 12dp on the left and 3dp on
        // the right.
        if (index == 0) {
            lp.setMargins(TypeValue.dp2px(12f), 0, TypeValue.dp2px(3f), 0)
        } else if (index > 0 && index < partSize - 1) {
            lp.setMargins(TypeValue.dp2px(3f), 0, TypeValue.dp2px(3f), 0)
        } else if (index == partSize - 1) {
            lp.setMargins(TypeValue.dp2px(3f), 0, TypeValue.dp2px(12f), 0)
        }
        cv.bindMinPartProgressBar(partProgressBar)
        cv.updatePartCard(part)

        // The click reads the card's own index field, which is assigned below before the card is
        // added to the container.
        cv.setOnClickListener { view ->
            if (mPlayer?.playerMediaController?.isLoading == true) {
                showToastBySys("视频缓冲中，请勿重复操作")
                return@setOnClickListener
            }
            val pos: Int = (view as PartCardView).index
            setPartIndex(pos, true)
        }
        cv.index = index
        partsCard.add(cv)
        partsContainer.addView(cv, lp)
    }

    /*
    添加MinPartProgressBar
     */
    private fun addPartProgressBar(index: Int, part: PartDetails): PartProgressBar {
        // add the view
        val cv = PartProgressBar(context)
        val lp = LinearLayoutCompat.LayoutParams(0, LayoutParams.MATCH_PARENT)
        // Weights are raw durations, so each mini bar's width is proportional to its duration with
        // no minimum; a null duration gives weight 0.
        lp.weight = (part.duration ?: 0.0f).toFloat()
        if (index == 0) {
            lp.setMargins(0, 0, TypeValue.dp2px(1f), 0)
        } else if (index > 0 && index < partSize - 1) {
            lp.setMargins(TypeValue.dp2px(1f), 0, TypeValue.dp2px(1f), 0)
        } else if (index == partSize - 1) {
            lp.setMargins(TypeValue.dp2px(1f), 0, 0, 0)
        }
        parts_minbar?.addView(cv, lp)
        return cv
    }

    /**
     * A part is complete when its furthest progress lies within 1200 ms of its end, both truncated
     * to whole milliseconds. With endTime 100.0, a maxProcess of 98.9 differs by 1100 ms and
     * counts, while 98.7 differs by 1300 ms and does not.
     */
    private fun isComplete(part: PartDetails): Boolean {
        var result = false
        if (Math.abs(
                ((part.maxProcess ?: 0.0) * 1000).toLong() - ((part.endTime ?: 0.0) * 1000).toLong()
            )
            <= 1200
        ) {
            result = true
        }
        return result
    }

    /*
    根据设置的index判断将当前选中的index滚动到中间
     */
    private fun scrollCurrentPartIndexToPartIndex() {
        // Sums the left offset of the current card: 15dp before the first card and 6dp before each
        // later one, plus each earlier card's width, minus 1 px for every even index from 2
        // upward.
        var currentIndexWidth = 0
        parts.forEachIndexed { index, part ->
            if (index < currentPartIndex) {
                currentIndexWidth += if (index == 0) TypeValue.dp2px(15f) else TypeValue.dp2px(6f)
                if (index > 1 && index % 2 == 0) {
                    currentIndexWidth -= 1
                }
                currentIndexWidth += part.screenCardWidth ?: 0
            }
        }
        val centerAreaWidth = ScreenUtils.getScreenWidth()
        val offset = centerAreaWidth - (parts[currentPartIndex].screenCardWidth ?: 0)
        // Scrolling to the start minus half of (screen width minus card width) centers the card on
        // screen; for a 1080 px screen, a 200 px card and a 900 px start, the target is 460. Near
        // the first cards the target goes negative, and the scroll view stops at its start.
        parts_scroll.smoothScrollTo(currentIndexWidth - offset / 2, 0)
    }
    // endregion
}
