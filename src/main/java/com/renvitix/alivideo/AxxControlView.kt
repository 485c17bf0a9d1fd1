/*
 * Runs the on-screen controls for a player that plays one logical video as a chain of VideoView
 * segments. It shows and auto-hides the top and bottom bars and shows the loading, speed and
 * chapter UI, and it turns seek-bar drags, taps and gestures into seeks or listener calls on
 * AxxMutiVideoPlayer. setMediaPlayer must be called before preparedView, which copies the player's
 * title, ids, view list, entity list and index callbacks. preparedView then starts two main-thread
 * Handler loops: SHOW_PROGRESS refreshes the bars on 500 ms boundaries, and SAVE_PROGRESS stores
 * the furthest position reached through MutiVideoPlayerUtil's SP helpers every 3 s. Positions are
 * milliseconds across all segments, or relative to one part once curPartDetail is set.
 */
package com.renvitix.alivideo

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.renvitix.alivideo.ext.AxxControlViewAction
import com.renvitix.alivideo.ext.PlayState
import com.renvitix.alivideo.ext.ScreenUtils
import com.renvitix.alivideo.ext.listener.OnShowControlBarListener
import com.renvitix.alivideo.listener.GestureListener
import com.renvitix.alivideo.mult.AxxMutiVideoPlayer
import com.renvitix.alivideo.mult.entity.AxxMultPartDetailBean
import com.renvitix.alivideo.mult.entity.SpecialCourseVideoModel
import com.renvitix.alivideo.mult.entity.TickData
import com.renvitix.alivideo.mult.entity.VideoEntity
import com.renvitix.alivideo.mult.entity.Videokeyframe
import com.renvitix.alivideo.mult.utils.LogUtil
import com.renvitix.alivideo.mult.utils.MutiVideoPlayerUtil
import com.renvitix.alivideo.widget.AliVideoPenConnectStatusView
import com.renvitix.alivideo.widget.AxxVideoSeekBar
import com.bumptech.glide.Glide
import com.soldador.routerservice.AxxRouterManager
import com.soldador.routerservice.common.bi.IAxxBiLogService
import org.json.JSONObject
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * Inflates alivideo_mult_player_control into itself and serves as its own click listener for the
 * control buttons. Most view fields are lateinit and non-null, so the layout has to supply every
 * id looked up in findAllViews.
 */
@SuppressLint("SetTextI18n")
class AxxControlView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), AxxControlViewAction, View.OnClickListener {

    /**
     * UI布局部分
     */
    private lateinit var contentGroup: ConstraintLayout//上下View容器ViewGroup
    /**
     * ConstraintLayout Groups change the visibility of all their referenced views together;
     * resetTopBottomLayout drives both and keeps the bottom one gone while the screen is locked.
     */
    private lateinit var topGroup: Group
    private lateinit var bottomBtnGroup: ConstraintLayout
    private lateinit var bottomGroup: Group//底部播放控制的容器布局
    private lateinit var feedbackBtn: ImageView
    private lateinit var iv_finish: ImageView//左上角关闭按钮
    private lateinit var iv_play_land: ImageView//播放（暂停）按钮
    private lateinit var tv_curtime_land: TextView//当前播放进度
    private lateinit var tv_tottime_land: TextView//总时间
    private lateinit var sb_play_land: AxxVideoSeekBar//播放进度条
    /**
     * Nullable, so initGestureView wires no gestures when the layout has no axxGesture view.
     */
    private var mGestureView: AxxGestureView? = null//手势View

    /**
     * Two drag previews moved above the thumb in onMoveTouchEvent: seekTips shows times only,
     * seekImageTips also shows a keyframe image, and onMoveTouchEvent keeps only one of them
     * visible.
     */
    private lateinit var seekTips: ConstraintLayout
    private lateinit var seekTipsNowProgress: TextView
    private lateinit var seekTipsMaxProgress: TextView

    private lateinit var seekImageTips: ConstraintLayout
    private lateinit var seekTipsImage: ImageView
    private lateinit var seekImageTipsNowProgress: TextView
    private lateinit var seekImageTipsMaxProgress: TextView

    private lateinit var iv_speed: TextView//倍速
    private var speedFl: FrameLayout?=null//倍速按钮组件
    private lateinit var tv_title: TextView//整个布局顶部的标题
    lateinit var nextBtn: ImageView //下一题或下一个视频按钮
    private lateinit var iv_bit: TextView //清晰度按钮
    private lateinit var bottomProgressBar: ProgressBar//小进度条
    private lateinit var polyvy_huyan: ImageView//护眼
    private lateinit var alivideo_pen_connect: AliVideoPenConnectStatusView
    /**
     * Supplied from outside through setTvLeftTips; while it is null, showLeftTips and show() do
     * nothing with it.
     */
    private var tvLeftTips: TextView? = null//左侧提示文本

    fun setTvLeftTips(tvLeftTips: TextView?) {
        this.tvLeftTips = tvLeftTips
    }

    /**
     * Shown by showLoading only while loadingEnable is true, and hidden again by hideLoading.
     */
    private lateinit var loadingGroup:ConstraintLayout//加载布局
    private var loadingLottieView: LottieAnimationView? = null//Lottie加载动画

    private var bitFl:FrameLayout? = null//清晰度组件
    /**
     * Invoked from onClick with bitFl as its argument, after the 500 ms click debounce.
     */
    private var onBitClickListener: ((View?) -> Unit)? = null//清晰度按钮点击事件
    private lateinit var dragTips: ImageView//拖动提示框
    private lateinit var selectVideoBtn: ImageView//选择视频按钮

    private lateinit var bottomContentGroup: FrameLayout //底部自定义内容区域
    private lateinit var bottomBg: View //底部背景
    private lateinit var screenLockIv: ImageView //屏幕锁按钮
    /**
     * Nullable: showChaptersSeekBar hides it, and its click handler opens the chapter dialog
     * without going through onClick's debounce.
     */
    private var ivChapters: ImageView? = null //小进度条章节按钮

    private lateinit var chaptersProgressBar: ProgressBar //章节进度条
    /**
     * Container for chaptersProgressBar and the chapter RecyclerView; hideChaptersSeekBar and
     * showBottomProgress toggle it.
     */
    private var chaptersSeekBar: ConstraintLayout? = null //整体的章节进度条Group
    private var chaptersRecyclerView: RecyclerView? = null
    /**
     * Holds videoChaptersList and itemWidths by reference, so refilling those lists and calling
     * notifyDataSetChanged is enough to redraw the chapter strip.
     */
    private var chaptersAdapter: AxxChaptersAdapter? = null //章节列表适配器

    /**
     * 具体功能变量区
     */
    private val TAG = "AxxMutiVideoPlayer"
    private lateinit var mContext: Context//上下文对象
    private lateinit var mutiVideoPlayer: AxxMutiVideoPlayer//播放核心类
    /**
     * Set to true by seekToPosition; nothing in this class sets it back to false.
     */
    var isUseSeek =
        false //是不是使用seek定位过，如果使用过了说明当前播放的是拼接后过渡进度的视频，需要根据不同场景对其调整
    /**
     * Also blocks seekToPosition and all seek-bar callbacks, so drags are ignored while
     * showLoading's overlay is up.
     */
    var isLoading = false //是否正在加载(内部播放器开始播放并且无法获取进度表示开始真正加载)
    var isInteracting =false //内部交互过程中正在加载，防止用户频繁点击任意控制按钮导致进入异常状态
    private var title: String = ""//标题
    private var lessonId: String = ""//课程id
    private var knowledgeId: String = ""//知识点id
    private var topicModelId: String = ""//习题id
    private var currentLessonOverNum: Int = -1//当前课时已学习目数
    private var currentLessonTotalNum: Int = -1//当前课时总目数
    /**
     * Read by show, hide, updateProgress, updateBottomProgress and showBottomProgress before they
     * touch bottomProgressBar.
     */
    private var showBottomMiniBar: Boolean = true //是否显示底部小进度条默认显示
    private var showDragTopTips: Boolean = true //是否显示拖拽提示默认显示
    private var speedBtnEnable: Boolean = true//倍速按钮是否可用
    /**
     * setShowScreenLock stores this and shows or hides screenLockIv; the lock itself is the
     * button's selected state (isLocked).
     */
    private var showScreenLock = false //控制屏幕锁的隐藏和显示
    /**
     * Only NotPlaying and Playing change the play button; see updatePlayStateBtn.
     */
    private var mPlayState: PlayState = PlayState.NotPlaying//播放状态

    /**
     * 加载框是否可用，默认可用
     */
    var loadingEnable = true
    /**
     * Starts as true so the hide() call at the end of init runs its body and leaves the controls
     * hidden.
     */
    private var isShowing: Boolean = true//是否正在显示
    /**
     * When true, the chapter adapter's maxProgress is the full duration and updateSeekBarPosition
     * returns at once.
     */
    var isPlayBack = false

    /**
     * Assigned in preparedView; any call that invokes it earlier (showProgress, seekToPosition,
     * saveProgress) throws UninitializedPropertyAccessException.
     */
    private lateinit var onGetFrontVideoView: () -> AxxVideoView//获取前台VideoView
    /**
     * preparedView replaces both lists with the lists the player returns; seekToPosition returns
     * early while the entity list is empty.
     */
    private var onGetVideoViewList: MutableList<AxxVideoView> = mutableListOf()//获取VideoView列表
    private var onGetVideoEntityList: MutableList<VideoEntity> = mutableListOf()//获取VideoEntity列表
    private lateinit var onGetFrontEntityIndex: () -> Int//获取前台视频片段索引

    /**
     * Called by seekToPosition with the target segment index and the millisecond offset inside
     * that segment whenever the target is not the front segment.
     */
    private lateinit var onEntityIndexChanged: (Int, Int) -> Unit//VideoView切换listener

    private var onShowControlBarListener: OnShowControlBarListener? = null

    fun setOnShowControlBarListener(onShowControlBarListener: OnShowControlBarListener?) {
        this.onShowControlBarListener = onShowControlBarListener
    }

    /**
     * Remembers the last gesture so onGestureEnd can send the closing callback to the matching
     * listener before resetting to NONE.
     */
    private var mGestureType: GestureType = GestureType.NONE

    /**
     * Strategy values read by canDragSeek: ALLOW lets any drag seek, BAN refuses all, PLAYED (the
     * default) allows only up to the saved furthest position.
     */
    val DRAG_SEEK_ALLOW = 0
    val DRAG_SEEK_BAN = 1
    val DRAG_SEEK_PLAYED = 2
    var dragSeekStrategy = DRAG_SEEK_PLAYED
    /**
     * Name of the SP store used by saveMaxProgress and readMaxProgress; the key inside it comes
     * from getDragProgress.
     */
    private var saveProgressSPName = "AiVideoProgress"

    /**
     * Wall-clock time of the last accepted click; onClick ignores clicks within 500 ms of it.
     */
    private var lastClickTime: Long = 0//防止重复点击任意控制组件

    /**
     * Filled by showChaptersSeekBar; each item's from is the position handed to seekTo when that
     * chapter is picked, and a non-empty list switches the bottom UI from the mini bar to the
     * chapter strip.
     */
    private val videoChaptersList = ArrayList<ChaptersItem>() //视频章节列表
    /**
     * Pixel width for each chapter, at the same index as videoChaptersList; rebuilt by
     * updateItemWidth.
     */
    private val itemWidths = ArrayList<Int>()

    /**
     * Replaces any earlier listener; onClick invokes it for bitFl taps.
     */
    fun setOnBitClickListener(onBlock: ((View?) -> Unit)) {
        onBitClickListener = onBlock
    }

    fun setSaveProgressSPName(saveProgressSPName: String) {
        this.saveProgressSPName = saveProgressSPName + "_" + saveProgressSPName
    }

    /**
     * Must run after the layout is inflated in init; it ends by setting up the chapter
     * RecyclerView.
     */
    private fun findAllViews() {
        //顶部
        topGroup = findViewById(R.id.topGroup)
        bottomGroup = findViewById(R.id.bottomGroup)
        bottomBtnGroup = findViewById(R.id.bottomBtnGroup)
        iv_finish = findViewById(R.id.iv_finish)
        tv_title = findViewById(R.id.tv_title)
        alivideo_pen_connect = findViewById(R.id.alivideo_pen_connect)
        polyvy_huyan = findViewById(R.id.polyvy_huyan)
        nextBtn = findViewById(R.id.nextBtn)
        //底部
        iv_play_land = findViewById(R.id.iv_play_land)
        tv_curtime_land = findViewById(R.id.tv_curtime_land)
        tv_tottime_land = findViewById(R.id.tv_tottime_land)
        sb_play_land = findViewById(R.id.sb_play_land)
        //手势View
        mGestureView = findViewById(R.id.axxGesture)

        //拖动进度动画
        seekTips = findViewById(R.id.seekTips)
        seekTipsNowProgress = findViewById(R.id.seekTipsNowProgress)
        seekTipsMaxProgress = findViewById(R.id.seekTipsMaxProgress)

        seekImageTips = findViewById(R.id.seekImageTips)
        seekTipsImage = findViewById(R.id.seekTipsImage)
        seekImageTipsNowProgress = findViewById(R.id.seekImageTipsNowProgress)
        seekImageTipsMaxProgress = findViewById(R.id.seekImageTipsMaxProgress)


        iv_speed = findViewById(R.id.iv_speed)
        speedFl = findViewById(R.id.speedFl)
        contentGroup = findViewById(R.id.contentGroup)
        bottomProgressBar = findViewById(R.id.bottomProgressBar)
        loadingGroup = findViewById(R.id.loadingGroup)
        loadingLottieView = findViewById(R.id.loadLottieView)

        iv_bit = findViewById(R.id.iv_bit)
        bitFl = findViewById(R.id.bitFl)

        dragTips = findViewById(R.id.ivDragTips)
        feedbackBtn = findViewById(R.id.feedbackBtn)
        selectVideoBtn = findViewById(R.id.ivSelectVideo)

        bottomContentGroup = findViewById(R.id.bottomContentGroup)
        bottomBg = findViewById(R.id.bottomBg)

        screenLockIv = findViewById(R.id.screenLockIv)
        ivChapters = findViewById(R.id.iv_chapters)
        chaptersProgressBar = findViewById(R.id.chaptersProgressBar)
        chaptersSeekBar = findViewById(R.id.chaptersSeekBar)
        // At this point videoChaptersList is empty, so updateItemWidth's loop, which reads
        // mutiVideoPlayer, does not run before setMediaPlayer.
        initChaptersSeekBar()
    }

    /**
     * 初始化章节进度条
     */
    private fun initChaptersSeekBar() {
        // Finds the chapter RecyclerView, lays it out horizontally and binds an adapter to the
        // shared chapter and width lists. Tapping a chapter logs a click and seeks the player to
        // that chapter's from, or to 0 when from is null.
        chaptersRecyclerView = findViewById(R.id.chaptersRecyclerView )
        chaptersRecyclerView?.layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
        updateItemWidth()
        chaptersAdapter = AxxChaptersAdapter(videoChaptersList,itemWidths,object :ChangeChaptersListener {
            override fun onChange(position: Int) {
                if (videoChaptersList.isEmpty()) return
                postClickPoint(position)
                mutiVideoPlayer.seekTo(videoChaptersList[position].from?.toInt() ?: 0)
            }
        })
        chaptersRecyclerView?.adapter = chaptersAdapter
    }

    /**
     * 打点埋点
     */
    private fun postClickPoint(position: Int) {
        // Sends one click log with the player ids, the tapped chapter index, the chapter count and
        // whether it was the last one; for example position 4 of 5 chapters gives isClickLast
        // true.
        try {
            val ext = JSONObject()
            ext.apply {
                put("aipCavernousBodyId", mutiVideoPlayer.aipCavernousBodyId)
                put("version", mutiVideoPlayer.version)
                put("lessonId", lessonId)
                put("knwoledge", mutiVideoPlayer.knowledgeId)
                put("isModel", mutiVideoPlayer.isModel)
                put("isReplay", mutiVideoPlayer.isReplay)
                put("position",position)
                put("totalChapters",videoChaptersList.size)
                put("isClickLast",position == videoChaptersList.size -1)
            }
            // The BI log service comes from the router at call time; a missing service or JSON
            // error lands in the catch below.
            val bizService =
                AxxRouterManager.getInstance().getService(IAxxBiLogService::class.java)
            bizService.collectClickLog(
                bizService.currRefer ?: "", "jzx-student_467", ext.toString()
            )

        } catch (e: Exception) {
            // Any failure while building or sending the log is logged and otherwise ignored.
            LogUtil.e("$TAG postClickPoint: ${e.message}")
        }
    }

    /**
     * 更新章节Item宽度
     */
    private fun updateItemWidth() {
        // Rebuilds the widths as each chapter's share of totalDuration times the screen width. The
        // last chapter's to is first overwritten with totalDuration so the strip reaches the end.
        // Example: screen 1080 px, total 120000 ms, chapter 0–30000 ms gives 0.25 and 270 px;
        // toInt truncates, so the widths can add up to a little less than the screen.
        itemWidths.clear()
        val count = videoChaptersList.size
        val width = ScreenUtils.getWidth(context)
        videoChaptersList.forEachIndexed { index, data ->
            if (index == count -1) data.to = mutiVideoPlayer.totalDuration
            LogUtil.e("时长：${mutiVideoPlayer.totalDuration},${videoChaptersList.last().to ?: 0}")
            val percent = ((data.to ?: 0L) - (data.from ?: 0L)) / mutiVideoPlayer.totalDuration.toFloat()
            itemWidths.add((width * percent).toInt())
        }
    }

    /**
     * 显示章节进度条
     * @param dataSources 列表数据
     */
    fun showChaptersSeekBar(dataSources: ArrayList<ChaptersItem>) {
        // Shows the chapter strip in place of the mini progress bar and the chapter button; when
        // the RecyclerView exists, the passed list is copied into videoChaptersList, widths are
        // recomputed and the adapter is refreshed.
        if (chaptersRecyclerView == null) {
            initChaptersSeekBar()
        } else {
            // The adapter's maxProgress is the full duration in playback mode and otherwise the
            // saved furthest position, which the adapter receives as its progress limit.
            chaptersAdapter?.maxProgress = if (isPlayBack) mutiVideoPlayer.totalDuration.toInt() else readMaxProgress()
            videoChaptersList.clear()
            videoChaptersList.addAll(dataSources)
            updateItemWidth()
            chaptersAdapter?.notifyDataSetChanged()
        }
        bottomProgressBar.visibility = View.GONE
        chaptersSeekBar?.visibility = View.VISIBLE

        ivChapters?.visibility = View.GONE
    }

    /**
     * 隐藏章节进度条
     */
    fun hideChaptersSeekBar() {
        // show() calls this, so the strip is visible only while the bars are hidden; hide reopens
        // it through showBottomProgress.
        chaptersSeekBar?.visibility = View.GONE
    }

    /**
     * 设置监听
     */
    private fun setViewListener() {
        // All control buttons route to onClick, which applies the isInteracting check and the 500
        // ms debounce; the seek bar uses its own listener.
        iv_finish.setOnClickListener(this)
        iv_play_land.setOnClickListener(this)
        speedFl?.setOnClickListener(this)
        bitFl?.setOnClickListener(this)
        feedbackBtn.setOnClickListener(this)
        screenLockIv.setOnClickListener(this)
        sb_play_land.onAxxSeekBarChangeListener = onAxxSeekBarChangeListener
        ivChapters?.setOnClickListener {
            showChapterDialog()
        }
    }

    /**
     * 章节弹窗
     */
    var videoChaptersDialog: AxxVideoChaptersDialog? = null

    /**
     * Opens a dialog listing the chapters and does nothing when there are none. mContext must be
     * an AppCompatActivity or the cast throws. Choosing a chapter seeks without a click log, and
     * dismissing clears videoChaptersDialog so checkNowChapterPosition stops updating it.
     */
    private fun showChapterDialog() {
        if (videoChaptersList.isEmpty()) return
        videoChaptersDialog = AxxVideoChaptersDialog.newInstance(videoChaptersList)
        videoChaptersDialog?.onDismissCallback = (object : AxxVideoSpeedDialogFragment.OnDismissCallback {
            override fun onDismiss() {
                videoChaptersDialog = null
            }

        })
        videoChaptersDialog?.changeChaptersListener = (object : ChangeChaptersListener {
            override fun onChange(position: Int) {
                if (videoChaptersList.isEmpty()) return
                mutiVideoPlayer.seekTo(videoChaptersList[position].from?.toInt() ?: 0)
            }
        })
        videoChaptersDialog?.show((mContext as AppCompatActivity).supportFragmentManager,"AxxVideoChaptersDialog")
        // Called after show so the dialog opens with the chapter currently playing marked.
        videoChaptersDialog?.updatePosition(currentChaptersPosition)
    }

    /**
     * Written by checkNowChapterPosition; it becomes -1 when no chapter range contains the current
     * progress.
     */
    var currentChaptersPosition = 0


    /**
     * 初始化事件手势View
     */
    private fun initGestureView() {
        // Vertical swipes give a fraction of this view's height, for example height 1000 with
        // downY 600 and nowY 400 gives -0.2, so upward swipes are negative. A lock suppresses the
        // left, right, double-tap and long-press callbacks but not single taps or the
        // end-of-gesture calls.
        mGestureView?.setOnGestureListener(object : GestureListener {
            override fun onHorizontalDistance(downX: Float, nowX: Float) {
                LogUtil.d("$TAG onHorizontalDistance")
            }

            override fun onLeftVerticalDistance(downY: Float, nowY: Float) {
                LogUtil.d("$TAG onLeftVerticalDistance")
                // The bars are hidden on every vertical move, even while locked.
                hide()
                val percent = (nowY - downY) / height
                mGestureType = GestureType.LEFT
                if (!isLocked()) mutiVideoPlayer.aliVideoOnGestureLeftListener?.callback(percent, false)
            }

            override fun onRightVerticalDistance(downY: Float, nowY: Float) {
                LogUtil.d("$TAG onRightVerticalDistance")
                hide()
                val percent = (nowY - downY) / height
                mGestureType = GestureType.RIGHT
                if (!isLocked()) mutiVideoPlayer.aliVideoOnGestureRightListener?.callback(percent, false)
            }

            override fun onGestureEnd() {
                LogUtil.d("$TAG onGestureEnd")
                // Sends the closing callback (0 and true, or false for long press) to the listener
                // of the gesture that was running, then clears the type so a later end event sends
                // nothing.
                when (mGestureType) {
                    GestureType.LEFT -> mutiVideoPlayer.aliVideoOnGestureLeftListener?.callback(0f, true)
                    GestureType.RIGHT -> mutiVideoPlayer.aliVideoOnGestureRightListener?.callback(0f, true)
                    GestureType.LONG_PRESS -> mutiVideoPlayer.aliVideoOnGestureLongTouchListener?.callback(false)
                    else -> {}
                }
                mGestureType = GestureType.NONE
            }

            override fun onSingleTap() {
                LogUtil.d("$TAG onSingleTap")
                // Not gated by isLocked, so single taps reach the listener even on a locked
                // screen.
                mutiVideoPlayer.aliVideoOnGestureClickListener?.onSingleTap()
            }

            override fun onDoubleTap() {
                LogUtil.d("$TAG onDoubleTap")
                if (!isLocked()) mutiVideoPlayer.aliVideoOnGestureDoubleClickListener?.callback()
            }

            override fun onLongPress() {
                LogUtil.d("$TAG onLongPress")
                mGestureType = GestureType.LONG_PRESS
                if (!isLocked()) mutiVideoPlayer.aliVideoOnGestureLongTouchListener?.callback(true)
            }
        })
    }

    /**
     * 更新进度显示
     */
    fun updateProgress() {
        //分段进度
        val curProgress = getCurPartPosition() ?: mutiVideoPlayer.videoPosition
        // Uses part-relative values when curPartDetail is set, otherwise whole-video values, and
        // updates both time texts, the drag-preview maximum texts and the seek bar. Example:
        // maxProgress 1000 at 15000 of 60000 ms gives 250; the 1L factor keeps the product in Long
        // so it does not overflow Int.
        val totalDuration = getCurPartTotalPosition() ?: mutiVideoPlayer.totalDuration

        seekTipsMaxProgress.text = "/${MutiVideoPlayerUtil.generateTime(totalDuration, false)}"
        seekImageTipsMaxProgress.text = "/${MutiVideoPlayerUtil.generateTime(totalDuration, false)}"
        tv_tottime_land.text = MutiVideoPlayerUtil.generateTime(totalDuration, false)
        tv_curtime_land.text = MutiVideoPlayerUtil.generateTime(curProgress.toLong(), false)
        // Guards against division by zero before the duration is known.
        if (totalDuration > 0){
            sb_play_land.progress =
                (sb_play_land.maxProgress * 1L * curProgress.toLong() / totalDuration).toInt()
        } else{
            sb_play_land.progress = 0
        }
        // At zero progress or zero duration the mini bar and the chapter bar keep their previous
        // values.
        if (curProgress != 0 && totalDuration != 0L) {
            if (showBottomMiniBar)
                bottomProgressBar.progress = (bottomProgressBar.max * curProgress.toLong() / totalDuration).toInt()
            chaptersProgressBar.progress = (chaptersProgressBar.max * curProgress.toLong() / totalDuration).toInt()
        }
    }

    /**
     * 设置播放参数
     */
    fun preparedView() {
        // Copies the player's identifiers and its segment callbacks into this view; lessonId,
        // knowledgeId and topicModelId become part of the progress key in getDragProgress.
        title = mutiVideoPlayer.videoTitle ?: ""
        lessonId = mutiVideoPlayer.lessonId ?: ""
        knowledgeId = mutiVideoPlayer.knowledgeId ?: ""
        topicModelId = mutiVideoPlayer.topicModelId ?: ""
        onGetVideoViewList = mutiVideoPlayer.getVideoViewList()
        onGetVideoEntityList = mutiVideoPlayer.videoEntityList
        onGetFrontVideoView = mutiVideoPlayer.onGetFrontVideoView
        onGetFrontEntityIndex = mutiVideoPlayer.onGetFrontEntityIndex
        onEntityIndexChanged = mutiVideoPlayer.onEntityIndexChanged

        tv_title.text = title
        hideDialog()

        //保存播放进度
        controlHandler.removeMessages(SAVE_PROGRESS)
        // Removing before sending keeps a single copy of each self-reposting loop running if
        // preparedView is called again.
        controlHandler.sendEmptyMessage(SAVE_PROGRESS)
        controlHandler.removeMessages(SHOW_PROGRESS)
        controlHandler.sendEmptyMessage(SHOW_PROGRESS)

        // Writes the current drag strategy under a fixed key so other code can read it from SP.
        MutiVideoPlayerUtil.setIntDataIntoSP(mContext, "dragSeekStrategy", "dragSeekStrategy", dragSeekStrategy)
    }

    /**
     * 更新章节进度条的最大进度
     */
    fun updateSeekBarPosition(position: Int) {
        // Raises the chapter adapter's maxProgress to position once position reaches the saved
        // furthest point. It does this only when the last chapter starting at or before that saved
        // point is not the adapter's lastPosition, then refreshes the list; playback mode skips it
        // all.
        if (isPlayBack)return
        var isNeedUpdate = false
        if (position >= readMaxProgress()) {
           videoChaptersList.findLast { it.from ?: 0 <= readMaxProgress().toLong()}?.let { item ->
               val index = videoChaptersList.indexOf(item)
               if (chaptersAdapter?.lastPosition != index) {
                   isNeedUpdate = true
                   chaptersAdapter?.maxProgress = position
               }
            }
        }
        if (isNeedUpdate) {
            chaptersAdapter?.notifyDataSetChanged()
        }

    }

    /**
     * 动态更新标题
     */
    fun updateTitle(title: String) {
        this.title = title
        tv_title.text = this.title
    }

    /**
     * 展示顶部拖拽视频提示
     */
    fun showDragTips() {
        // The early return keeps repeated calls from stacking extra hide callbacks; a single call
        // hides the tip after 3 seconds.
        if (dragTips.visibility == View.VISIBLE) {
            return
        }
        dragTips.visibility = View.VISIBLE
        controlHandler.postDelayed({ dragTips.visibility = View.GONE }, 3000)
    }

    /**
     * 根据分段详情设置播放进度条
     */
    fun setTickDataByMult(videokeyframes: ArrayList<Videokeyframe>? ,partDetail: AxxMultPartDetailBean) {
        // curPartDetail is set first so getCurPartTotalPosition returns this part's length for the
        // total-time text; the part's duration in seconds becomes the tick scale.
        curPartDetail = partDetail
        tv_tottime_land.text = MutiVideoPlayerUtil.generateTime(getCurPartTotalPosition() ?: 0, false)
        val duration = partDetail.duration?.toInt() ?: 0
        setTickData(videokeyframes, duration)
    }

    /**
     * 设置播放进度条
     */
    fun setTickData(videokeyframes: ArrayList<Videokeyframe>?, maxDuration: Int = (mutiVideoPlayer.totalDuration / 1000).toInt()) {
        // Turns keyframes into seek-bar ticks on a scale of maxDuration, which by default is the
        // total duration in seconds. Scales shorter than 1000 are stretched to 1000 so ticks keep
        // enough resolution; a null list leaves the bar unchanged.
        if (videokeyframes == null) return
        var duration = maxDuration
        var num = 1.0

        // Example: maxDuration 200 gives num 5.0 and duration 1000, so a keyframe at 40000 ms sits
        // at 40000/1000*5 = 200.
        if (maxDuration < 1000) {
            num = 1000.0 / maxDuration
            duration = 1000
        }

        val list = mutableListOf<TickData>()
        for (i in videokeyframes.indices) {
            val videokeyframe = videokeyframes[i]
            val item = TickData((videokeyframe.keyTime / 1000 * num).toFloat())
            item.keyTime = videokeyframe.keyTime
            item.imagePath = videokeyframe.keyContext
            item.count = videokeyframe.count
            // Only a tag equal to the string "1" marks the tick as done.
            item.isDone = videokeyframe.tag == "1"
            list.add(item)
        }

        // The seek bar's maxProgress follows the tick scale, so later progress conversions use the
        // same units.
        sb_play_land.maxProgress = duration
        sb_play_land.setTicks(list)
    }

    fun getTickDataList(): List<TickData> {
        // An empty list is returned when the seek bar has no ticks set.
        return sb_play_land.getTickDataList() ?: emptyList()
    }

    /**
     * 是否绘制小图点
     */
    fun isDrawSmallDot(drawSmallDot: Boolean) {
        sb_play_land.isDrawSmallDot(drawSmallDot)
    }

    /**
     * 更新UI播放状态按钮
     */
    private fun updatePlayStateBtn() {
        // The selected state of the button means paused; any other PlayState leaves the button as
        // it is.
        if (mPlayState == PlayState.NotPlaying) {
            iv_play_land.isSelected = true
        } else if (mPlayState == PlayState.Playing) {
            iv_play_land.isSelected = false
        }
    }

    /**
     * 设置播放状态
     */
    fun setPlayState(playState: PlayState) {
        mPlayState = playState
        updatePlayStateBtn()
    }

    /**
     * 点击事件逻辑处理
     */
    override fun onClick(v: View?) {
        // isInteracting drops clicks entirely, while the time check drops clicks within 500 ms of
        // the last accepted one; for example clicks at 1000 and 1400 ms keep only the first.
        if (isInteracting) return
        if (System.currentTimeMillis() - lastClickTime > 500) {
            lastClickTime = System.currentTimeMillis()
            if (v?.id == R.id.iv_finish) {
                mutiVideoPlayer.onExit?.invoke()
            } else if (v?.id == R.id.iv_play_land) {
                mutiVideoPlayer.aliVideoOnPlayStateClickListener?.onPlayStateClick()
            } else if (v?.id == R.id.speedFl) {
                showSelectedSpeed()
            } else if (v?.id == R.id.bitFl) {
                onBitClickListener?.invoke(bitFl)
            } else if (v?.id == R.id.feedbackBtn) {
                mutiVideoPlayer.aliVideoOnSuggestListener?.onSuggest()
            } else if (v?.id == R.id.screenLockIv) {
                // Toggling the selected state is the lock itself; show() then reapplies the top
                // and bottom visibility, so the bottom controls disappear while locked.
                v?.let { it.isSelected = !it.isSelected }
                show()
            }

            // While the bars are pinned by a negative show timeout, clicks do not start the
            // auto-hide timer.
            if (!status_showalways) {
                resetHideTime(DELAY_TIME)
            }
        }
    }

    private var mVideoSpeedDialogFragment: AxxVideoSpeedDialogFragment? = null

    /**
     * Selected-item colour handed to each new speed dialog; setSpeedDialogColor replaces it.
     */
    private var mSpeedDialogColor = Color.parseColor("#4DFF6B00")

    /**
     * 倍速选择弹出器
     */
    private fun showSelectedSpeed() {
        // When speed is disabled, only a centred toast is shown. Otherwise a new dialog starts at
        // the player's current speed; choosing a speed updates the player, informs the listener,
        // applies it to every segment view and closes the dialog after 500 ms.
        if (!speedBtnEnable) {
            val toast = Toast.makeText(context.applicationContext, "倍速功能已被禁用", Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
            return
        }

        mVideoSpeedDialogFragment = AxxVideoSpeedDialogFragment()
        mVideoSpeedDialogFragment?.speed = mutiVideoPlayer.currentSpeed
        mVideoSpeedDialogFragment?.setSelectColor(mSpeedDialogColor)
        mVideoSpeedDialogFragment?.show((mContext as AppCompatActivity).supportFragmentManager, "VideoSpeedDialogFragment")
        mVideoSpeedDialogFragment?.setSwitchVideoSpeedCallBack(object : AxxVideoSpeedDialogFragment.SwitchVideoSpeedCallBack {
            override fun switchVideoSpeed(speed: Float) {
                // The left tip appears only when the chosen speed differs from
                // SpecialCourseVideoModel.videoSpeed.
                if (speed != SpecialCourseVideoModel.videoSpeed) {
                    showLeftTips("已为你开启" + speed + "倍速播放。")
                }

                mutiVideoPlayer.currentSpeed = speed
                mVideoSpeedDialogFragment?.speed = speed
                mutiVideoPlayer.aliVideoChangedSpeedListener?.onChangedSpeed(speed)

                changeSpeed()
                //500毫秒自动关闭dialog
                controlHandler.postDelayed({
                    mVideoSpeedDialogFragment?.dismissAllowingStateLoss()
                    mVideoSpeedDialogFragment = null
                }, 500)
            }
        })
        mVideoSpeedDialogFragment?.setOnDismissCallback(object : AxxVideoSpeedDialogFragment.OnDismissCallback {
            override fun onDismiss() {
                mVideoSpeedDialogFragment = null
            }
        })
    }

    /**
     * 更新倍速按钮是否可用，不可用时恢复1倍速
     */
    fun updateSpeedBtnStatus(enable: Boolean) {
        // Disabling dims the button to half opacity and forces 1.0x on the player and on every
        // segment view; enabling only restores opacity and leaves the speed as it is.
        speedBtnEnable = enable
        if (enable) {
            speedFl?.alpha = 1f
        } else {
            speedFl?.alpha = 0.5f
            mutiVideoPlayer.currentSpeed = 1.0f
            changeSpeed()
        }
    }

    /**
     * 改变倍速状态
     */
    fun changeSpeed() {
        // The label update is posted to the view's queue, while the speed is set on every
        // VideoView right away so all segments play at the same rate.
        post { changeSpeedImage(mutiVideoPlayer.currentSpeed) }
        val size = onGetVideoViewList.size
        for (i in 0 until size) {
            val view = onGetVideoViewList[i]
            view.speed = mutiVideoPlayer.currentSpeed
        }
    }

    fun changeSpeedImage(speed: Float) {
        // Exact float matching: any speed not in the list, such as 2.0f, is labelled 1.0x.
        iv_speed.text = when (speed) {
            0.5f -> "0.5x"
            0.75f -> "0.75x"
            1f -> "1.0x"
            1.25f -> "1.25x"
            1.5f -> "1.5x"
            else -> "1.0x"
        }
    }

    /**
     * 显示左侧提示
     */
    private fun showLeftTips(tipsMsg: String) {
        // Shows the message for 2 seconds; a tip still on screen is hidden by show().
        tvLeftTips?.text = tipsMsg
        tvLeftTips?.visibility = View.VISIBLE
        tvLeftTips?.postDelayed({ tvLeftTips?.visibility = View.GONE }, 2000)
    }

    /**
     * 开始seek到某个进度
     */
    fun seekToPosition(progress: Int, autoPlay : Boolean = true) {
        // Seeks to an absolute millisecond position across all segments and ignores the call while
        // loading, interacting or without segments. Targets in the first second of a later segment
        // move back 2 s, and targets within 1.5 s of a segment's end move back 1.5 s; the result
        // is clamped at 0. Example: segments of 10000 and 20000 ms and target 10500 gives index 1
        // and offset 500, so the target becomes 8500, which is index 0 at offset 8500.
        if (isLoading || isInteracting)return
        if (onGetVideoEntityList.size == 0) return//如果视频片段是0,则直接不执行后续代码
        isUseSeek = true
        var seekedTotalProgress = progress//需要seek的位置
        LogUtil.d("updateSeekBar:原始seekToPosition：$seekedTotalProgress")
        var currentIndex = calculateEntityIndex(seekedTotalProgress)

        var currentSafeProgress = seekedTotalProgress - getPreviousTotalDuration(currentIndex)

        if (currentIndex > 0 && currentSafeProgress < 1000) {
            seekedTotalProgress -= 2000
            LogUtil.d("$TAG seek的位置处于当前段视频的开始1s内位置,往前退2s")
        }

        // This end check uses the offset from before the 2 s move, so both moves can apply to one
        // seek.
        if (currentSafeProgress > onGetVideoEntityList[currentIndex].duration - 1500) {
            seekedTotalProgress -= 1500
            LogUtil.d("$TAG seek的位置处于当前段视频的末尾1s内位置,往前退1.5s")
        }

        if (seekedTotalProgress < 0) {
            seekedTotalProgress = 0
        }

        // Index and offset are recomputed because a move back can cross into the previous segment.
        currentIndex = calculateEntityIndex(seekedTotalProgress)
        currentSafeProgress = seekedTotalProgress - getPreviousTotalDuration(currentIndex)

        mutiVideoPlayer.videoPosition = seekedTotalProgress
        updateSeekBar()//更新UI

        // A different segment goes through onEntityIndexChanged; the same segment is seeked
        // directly on the front view with the loading overlay shown.
        if (currentIndex != onGetFrontEntityIndex.invoke()) {//需要切换的视频片段和当前最前台的视频片段不一致
            onEntityIndexChanged.invoke(currentIndex, currentSafeProgress)
        } else {//和当前最前台的视频片段一致,则直接通过前台VideoView执行seek
            LogUtil.d("$TAG seek到同一段视频,seek进度:$currentSafeProgress")
            val frontVideoView = onGetFrontVideoView.invoke()
            showLoading()
            frontVideoView.seekTo(currentSafeProgress)
            if (autoPlay) {
                frontVideoView.start()
            }
        }
    }

    /**
     * 计算当前seek的位置匹配的视频片段索引
     */
    private fun calculateEntityIndex(seekedTotalProgress: Int): Int {
        // soFarDuration is each segment's cumulative end, so the first segment whose end exceeds
        // the position wins. Example: ends 10000 and 30000 put 9999 in index 0 and 10000 in index
        // 1; positions past the last end map to the last index.
        onGetVideoEntityList.forEachIndexed { index, videoEntity -> //遍历当前所有的视频片段
            if (seekedTotalProgress.toLong() < videoEntity.soFarDuration) {
                return index
            }
        }
        return onGetVideoEntityList.size - 1
    }

    /**
     * 控制handler
     */
    private val controlHandler: Handler = object : Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so hiding, saving and refreshing all happen on the UI thread.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                HIDE -> hide()
                SAVE_PROGRESS -> saveProgress()
                SHOW_PROGRESS -> showProgress()
            }
        }
    }

    /**
     * 刷新播放进度并定时再次刷新
     */
    private fun showProgress() {
        // While playing, recomputes the absolute position from the front segment and refreshes the
        // seek bar unless the user is dragging. It then syncs the play button and reposts itself.
        val currentVideoView = onGetFrontVideoView.invoke()
        if (currentVideoView != null) {
            if (mutiVideoPlayer.isPlaying()) {
                mutiVideoPlayer.videoPosition = calculateCurrentPosition()
                if (!status_dragging) {
                    updateSeekBar() //更新UI
                }
            }
            setPlayState(if (mutiVideoPlayer.isPlaying()) PlayState.Playing else PlayState.NotPlaying)
            val msg = controlHandler.obtainMessage(SHOW_PROGRESS)
            // The delay lands the next tick on a 500 ms boundary: a position of 1234 ms gives 500
            // - 234 = 266 ms.
            controlHandler.sendMessageDelayed(msg, (500 - mutiVideoPlayer.videoPosition % 500).toLong())
        }
    }

    /**
     * 更新seekBar
     */
    private fun updateSeekBar() {
        //分段进度
        val curProgress = getCurPartPosition() ?: mutiVideoPlayer.videoPosition
        // Same part-relative or whole-video choice as updateProgress, but only the current-time
        // text and the seek bar are updated here before the mini bars.
        val totalDuration = getCurPartTotalPosition() ?: mutiVideoPlayer.totalDuration

        tv_curtime_land.text = MutiVideoPlayerUtil.generateTime(curProgress.toLong(), false)
        LogUtil.d("updateSeekBar:原视频进度：${mutiVideoPlayer.videoPosition}|分段进度：${curPartDetail?.beginTime}|分段总进度：$totalDuration|播放进度：$curProgress")
        if (totalDuration > 0){
            sb_play_land.progress =
                    (sb_play_land.maxProgress * 1L * curProgress.toLong() / totalDuration).toInt()
        } else{
            sb_play_land.progress = 0
        }
        // This also writes mutiVideoPlayer.videoPosition again and refreshes the current chapter.
        updateBottomProgress()
    }

    /**
     * 计算当前进度在整个视频的绝对位置
     */
    fun calculateCurrentPosition(): Int {
        // Example: front index 1 with the previous segment ending at 10000 ms and the front view
        // at 3500 ms gives 13500.
        return getPreviousTotalDuration(onGetFrontEntityIndex.invoke()) + getSinglePartPosition()
    }

    /**
     * 获取前一个索引的所有视频时长
     */
    private fun getPreviousTotalDuration(entityIndex: Int): Int {
        // Index 0 has nothing before it, so the offset is 0.
        return if (entityIndex > 0) onGetVideoEntityList[entityIndex - 1].soFarDuration.toInt() else 0
    }

    /**
     * 获取当前Video—View最前台的视频片段进度
     */
    private fun getSinglePartPosition(): Int {
        // The front view's position is clamped to its duration so the absolute position cannot run
        // past the segment's end.
        val frontVideoView = onGetFrontVideoView.invoke()
        var currentProgress = frontVideoView.currentPosition
        val duration = frontVideoView.duration
        if (currentProgress > duration) {
            currentProgress = duration
        }
        LogUtil.d("getSinglePartPosition:|$currentProgress|$duration")
        return currentProgress.toInt()
    }

    /**
     * 根据拖动策略判断是否允许快进到指定位置
     *
     * @param seekPosition 即将快进的位置
     * @param maxPosition  最大时间
     */
    private fun canDragSeek(seekPosition: Int, maxPosition: Int): Boolean {
        LogUtil.d("$TAG canDragSeek seekPosition:$seekPosition, maxPosition:$maxPosition")

        // PLAYED permits targets at or below maxPosition, for example 45000 against a saved 50000
        // but not 55000; unknown strategy values are refused like BAN.
        val result = when (dragSeekStrategy) {
            DRAG_SEEK_BAN -> false
            DRAG_SEEK_PLAYED -> {
                if (seekPosition <= maxPosition) {
                    true
                } else {
                    //表示要快进到没有看过的地方
                    false
                }
            }
            DRAG_SEEK_ALLOW -> true
            else ->{
                false
            }
        }

        // The drag listener hears about every decision, with the current position and target on
        // success or the active strategy on refusal.
        if (result) {
            mutiVideoPlayer.aliVideoOnDragSeekListener?.onDragSeekSuccess(getCurPartPosition() ?: mutiVideoPlayer.videoPosition, seekPosition)
        } else {
            mutiVideoPlayer.aliVideoOnDragSeekListener?.onDragSeekBan(dragSeekStrategy)
        }
        return result
    }

    /**
     * 获取当前的最大进度
     */
    private fun getSavePosition(): Int {
        val videoId = onGetFrontVideoView.invoke().mediaInfo?.videoId

        return if (videoId == null) 0 else readMaxProgress()
    }

    /**
     * 保存当前的最大进度
     */
    private fun saveProgress() {
        // Stores the current position as the new furthest point only while playing and only when
        // it beats the stored value, then reschedules itself every 3 s. The loop stops once the
        // front view has no videoId.
        val videoId = onGetFrontVideoView.invoke().mediaInfo?.videoId
        if (videoId != null) {
            if (mutiVideoPlayer.isPlaying()) {
                val curProgress = getCurPartPosition() ?: calculateCurrentPosition() //当前进度
                //保存最大进度
                if (curProgress > readMaxProgress()) {
                    saveMaxProgress(curProgress)
                }
            }
            controlHandler.sendEmptyMessageDelayed(SAVE_PROGRESS, 3000)
        }
    }

    /**
     * Set by setTickDataByMult; while non-null, positions and totals shown on the bars are
     * relative to this part, with beginTime and duration in seconds.
     */
    private var curPartDetail: AxxMultPartDetailBean? = null

    /**
     * 获取当前分段进度
     */
    fun getCurPartPosition(): Int? {
        // Example: beginTime 12.5 and duration 30 give 12500 and 30000 ms; a player position of
        // 20000 yields 7500, 50000 is capped at 30000, and 10000 gives -2500, raised to 0. Returns
        // null when no part is set.
        return curPartDetail?.run {
            val beginTime = ((beginTime ?: 0.0) * 1000).roundToInt() //当前分段视频起始播放位置
            val partDuration = ((duration ?: 0.0) * 1000).roundToInt() //当前分段视频时长
            val curProgress = mutiVideoPlayer.videoPosition - beginTime //当前分段视频播放进度
            val curSafeProgress = if (curProgress < partDuration) curProgress else partDuration //当前分段视频播放进度兜底
            val curPartProgress = if (curSafeProgress < 0) 0 else curSafeProgress //当前分段视频播放进度兜底为0
            curPartProgress
        }
    }

    /**
     * 获取当前分段总进度
     */
    private fun getCurPartTotalPosition(): Long? {
        // Part length in milliseconds, or null so callers fall back to the whole video's duration.
        return curPartDetail?.run {
           ((duration ?: 0.0) * 1000).roundToLong() //当前分段视频时长
        }
    }

    /**
     * 保存最大进度
     */
    fun saveMaxProgress(position: Int) {
        // Stored under the user, lesson, knowledge and topic key, so each combination keeps its
        // own furthest position.
        MutiVideoPlayerUtil.setIntDataIntoSP(mContext, saveProgressSPName, getDragProgress(), position)
    }

    /**
     * 读取最大进度
     */
    fun readMaxProgress(): Int {
        // Read on each call, so a value written by saveMaxProgress is seen right away by
        // canDragSeek and the drag checks.
        return MutiVideoPlayerUtil.getIntValueFromSP(mContext, saveProgressSPName, getDragProgress())
    }

    /**
     * Get进度条当前进度指示小圆点位于屏幕的位置
     */
    fun getProgressPointLocation(callback: ((PointF) -> Unit)) {
        // The post defers the calculation until the seek bar has been laid out. x is the bar's
        // left plus its width times progress/maxProgress minus the thumb radius; y is the bar's
        // vertical centre.
        sb_play_land.post {//加了post,需要Layout布局结束后才能确定位置
            val pgWidth: Int = sb_play_land.width
            val pgX = sb_play_land.x
            val pgY = sb_play_land.y
            // The width times progress product is divided as Int, so width 800, progress 250 and
            // max 1000 give 200 px before the offsets are applied.
            val pplX = pgX + pgWidth * sb_play_land.progress / sb_play_land.maxProgress - sb_play_land.thumbRadius
            val pplY = pgY + sb_play_land.height / 2
            LogUtil.d("$TAG pgWidth->$pgWidth, pgX->$pgX, pgY->$pgY, pplX->$pplX, pplY->$pplY")
            callback.invoke(PointF(pplX, pplY))
        }
    }

    /**
     * 拼接保存进度的SP key
     */
    private fun getDragProgress(): String {
        // Plain concatenation with no separator, so the key depends on the order and exact text of
        // the four values.
        LogUtil.d("$TAG getDragProgress userId:${mutiVideoPlayer.userId}, lessonId:$lessonId, knowledgeId:$knowledgeId, topicModelId:$topicModelId")
        return "" + mutiVideoPlayer.userId + lessonId + knowledgeId + topicModelId
    }

    override fun show() {
        // Shows the bars with the default 5-second auto-hide.
        show(DELAY_TIME)
    }

    override fun show(timeout: Int) {
        // A negative timeout pins the bars: it sets status_showalways and schedules no hide.
        status_showalways = timeout < 0
        resetTopBottomLayout(View.VISIBLE)
        requestFocus()
        isShowing = true

        contentGroup.visibility = View.VISIBLE
        if (tvLeftTips?.visibility == View.VISIBLE) {
            tvLeftTips?.visibility = View.GONE
        }

        // The mini bar stays visible while the bars are shown only when the screen is locked,
        // there are no chapters and the mini bar is enabled.
        if (videoChaptersList.isEmpty()&& isLocked() && showBottomMiniBar) {
            bottomProgressBar.visibility = View.VISIBLE
        } else {
            bottomProgressBar.visibility = View.GONE
        }
        hideChaptersSeekBar()
        resetHideTime(timeout)
        onShowControlBarListener?.onShow()
    }

    override fun isShowing(): Boolean {
        return isShowing
    }

    override fun hide() {
        // Flips isShowing to false, hides the controls layer, brings back the mini bar or the
        // chapter strip and clears any drag preview and drag flag. onHide is reported even when
        // the bars were already hidden.
        if (isShowing) {
            controlHandler.removeMessages(HIDE)
            isShowing = !isShowing
            contentGroup.visibility = View.GONE
            if (videoChaptersList.isEmpty() && showBottomMiniBar) {
                bottomProgressBar.visibility = View.VISIBLE
            }
            if (showBottomMiniBar) {
                showBottomProgress()
            }

            seekTips.visibility = View.INVISIBLE
            seekImageTips.visibility = View.INVISIBLE
            status_dragging = false
        }
        onShowControlBarListener?.onHide()
    }

    override fun showLoading() {
        // Marks isLoading before showing the overlay, so seeks and drags are blocked until
        // hideLoading.
        if (!loadingEnable) return
        isLoading = true
        loadingGroup.visibility = View.VISIBLE
        loadingLottieView?.playAnimation()
    }

    override fun hideLoading() {
        // Clears isLoading even when loadingEnable kept the overlay from showing.
        isLoading = false
        loadingGroup.visibility = View.GONE
        loadingLottieView?.cancelAnimation()
    }

    /**
     * 显示当前课程的学习课时进度
     */
    fun showLearningProgressView(currentNum: Int, totalNum: Int) {
        currentLessonOverNum = currentNum
        currentLessonTotalNum = totalNum
    }

    /**
     * True only after show with a negative timeout; onClick then does not start the auto-hide
     * timer.
     */
    private var status_showalways = false
    /**
     * True while the user drags the seek bar; showProgress skips updateSeekBar meanwhile so the
     * thumb is not pulled back under the finger.
     */
    @JvmField
    var status_dragging = false

    private fun resetHideTime(delayedTime: Int) {
        // Any earlier pending hide is cancelled first; a negative delay only cancels.
        controlHandler.removeMessages(HIDE)
        if (delayedTime >= 0) {
            controlHandler.sendMessageDelayed(controlHandler.obtainMessage(HIDE), delayedTime.toLong())
        }
    }

    private fun resetTopBottomLayout(isVisible: Int) {
        resetTopBottomLayout(isVisible, false)
    }

    /**
     * onlyHideTop leaves the bottom group untouched; otherwise a locked screen keeps the bottom
     * controls gone whatever isVisible asks for.
     */
    private fun resetTopBottomLayout(isVisible: Int, onlyHideTop: Boolean) {
        topGroup.visibility = isVisible
        if (!onlyHideTop) {
            if (isLocked()) {
                bottomGroup.visibility = View.GONE
            } else {
                bottomGroup.visibility = isVisible
            }
        }
    }

    /**
     * 隐藏弹窗
     */
    fun hideDialog() {
        // dismissAllowingStateLoss avoids the state-loss exception when the host has already saved
        // its state.
        if (mVideoSpeedDialogFragment != null) {
            mVideoSpeedDialogFragment?.dismissAllowingStateLoss()
            mVideoSpeedDialogFragment = null
        }
    }

    /**
     * 更新底部进度条
     */
    fun updateBottomProgress() {
        // Takes part or whole-video progress, then stores the recomputed absolute position on the
        // player, updates the mini and chapter bars and marks the current chapter.
        val currentVideoView = onGetFrontVideoView.invoke()
        if (currentVideoView != null) {
            val curProgress = getCurPartPosition() ?: mutiVideoPlayer.videoPosition //当前分段进度
            val totalDuration = getCurPartTotalPosition() ?: mutiVideoPlayer.totalDuration //当前总进度
            // The values above were read before this update, so the bars use the position stored
            // by the previous tick.
            mutiVideoPlayer.videoPosition = calculateCurrentPosition()

            if (curProgress != 0 && totalDuration != 0L) {
                // The mini bar's max is widened to Long first so the product cannot overflow Int.
                if (showBottomMiniBar) bottomProgressBar.progress = (bottomProgressBar.max.toLong() * curProgress / totalDuration).toInt()
                chaptersProgressBar.progress = (chaptersProgressBar.max * curProgress.toLong() / totalDuration).toInt()
            }
            checkNowChapterPosition(curProgress)
        }
    }

    private fun checkNowChapterPosition(curPosition: Int) {
        if (videoChaptersList.isEmpty()) return
        // findLast picks the later chapter when boundaries touch: with chapters 0–30000 and
        // 30000–60000, progress 30000 selects index 1. No match gives indexOf(null), which is -1.
        val list = videoChaptersList.findLast {
            curPosition >= it.from ?: 0  && curPosition <= it.to ?: 0
        }
        currentChaptersPosition = videoChaptersList.indexOf(list)
        videoChaptersDialog?.updatePosition(currentChaptersPosition)
    }

    /**
     * 展示底部小进度条
     */
    fun showBottomProgress() {
        // With chapters the strip replaces the mini bar; the mini bar is shown only while hidden,
        // enabled and the bars are not showing.
        if (videoChaptersList.isNotEmpty()) {
            chaptersSeekBar?.visibility = View.VISIBLE
        } else {
            if (bottomProgressBar.visibility == View.GONE && !isShowing && showBottomMiniBar) {
                bottomProgressBar.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 关联mutiVideoPlayer
     */
    fun setMediaPlayer(mutiVideoPlayer: AxxMutiVideoPlayer) {
        // Must be called before preparedView and before anything that reads mutiVideoPlayer, which
        // is lateinit.
        this.mutiVideoPlayer = mutiVideoPlayer
    }

    /**
     * 回收
     */
    fun disable() {
        // Hides the bars, dismisses the speed dialog if it is attached, stops the animation and
        // clears every pending message. That ends the SHOW_PROGRESS and SAVE_PROGRESS loops until
        // preparedView restarts them.
        hide()
        if (mVideoSpeedDialogFragment != null && mVideoSpeedDialogFragment!!.fragmentManager != null) {
            mVideoSpeedDialogFragment!!.dismissAllowingStateLoss()
            mVideoSpeedDialogFragment = null
        }

        loadingLottieView?.cancelAnimation()
        loadingLottieView = null
        controlHandler.removeCallbacksAndMessages(null)
        onShowControlBarListener = null
    }

    /**
     * 添加底部内容区域View
     */
    fun addBottomContentView(view: View) {
        // A view that already has a parent cannot be added to another, so it is detached first.
        if (view.parent is ViewGroup) {
            (view.parent as ViewGroup).removeView(view)
        }
        (bottomBg.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            // The bottom background's height is set to 7% of its parent while a custom bottom view
            // is shown.
            matchConstraintPercentHeight = 0.07f
            bottomBg.layoutParams = this
        }
        bottomContentGroup.removeAllViews()
        // The area holds one view at a time: MATCH_PARENT width and WRAP_CONTENT height.
        bottomContentGroup.addView(view, FrameLayout.LayoutParams(-1, -2))
    }

    fun setShowBottomMiniBar(isShow: Boolean) {
        // Read on the next show, hide or progress update; the current visibility is not changed
        // here.
        showBottomMiniBar = isShow
    }

    fun setShowScreenLock(showScreenLock: Boolean) {
        this.showScreenLock = showScreenLock
        // Only visibility changes; an already selected lock stays in effect while the button is
        // hidden.
        screenLockIv.visibility = if (showScreenLock) View.VISIBLE else View.GONE
    }

    fun setShowDragTopTips(showToptips: Boolean) {
        showDragTopTips = showToptips
    }

    /**
     * 设置多题中速度切换弹框的选中背景颜色
     */
    fun setSpeedDialogColor(color: Int) {
        mSpeedDialogColor = color
    }

    /**
     * 控制清晰度按钮隐藏
     */
    fun setShowBit(showBit: Boolean) {
        // bitFl is nullable, so a layout without it makes this a no-op.
        bitFl?.visibility = if (showBit) View.VISIBLE else View.GONE
    }

    /**
     * Every callback returns early while loading, interacting or while the player waits for an app
     * command, so a drag that starts in those states is not acted on.
     */
    private val onAxxSeekBarChangeListener = object : AxxVideoSeekBar.OnAxxSeekBarChangeListener {

        override fun onStartTrackingTouch() {
            if (isLoading || isInteracting) {
                return
            }
            if (mutiVideoPlayer.isWaitAppCommand) {
                return
            }
            resetHideTime(DELAY_TIME)
            mutiVideoPlayer.aliVideoSeekBarChangeListener?.onStartTrackingTouch()
            if (!sb_play_land.isSelected) {
                sb_play_land.isSelected = true
            }
        }

        override fun onProgressChanged(progress: Int) {
            if (isLoading || isInteracting) {
                return
            }
            if (mutiVideoPlayer.isWaitAppCommand) {
                return
            }
            val maxDuration = getCurPartTotalPosition() ?: mutiVideoPlayer.totalDuration

            // Marking the drag stops showProgress from overwriting the thumb and the time texts
            // until the drag ends or hide runs.
            status_dragging = true
            resetHideTime(DELAY_TIME)
            mutiVideoPlayer.aliVideoSeekBarChangeListener?.onProgressChanged(progress)

            // Maps bar progress back to milliseconds: a max of 60000 ms, progress 250 and
            // maxProgress 1000 give 15000.
            val newPosition = ((maxDuration * progress) / sb_play_land.maxProgress).toInt()

            tv_curtime_land.text = MutiVideoPlayerUtil.generateTime(newPosition.toLong(), false)
            seekTipsNowProgress.text = MutiVideoPlayerUtil.generateTime(newPosition.toLong(), false)
            seekImageTipsNowProgress.text = MutiVideoPlayerUtil.generateTime(newPosition.toLong(), false)
        }

        override fun onStopTrackingTouch() {
            if (isLoading || isInteracting) {
                return
            }
            if (mutiVideoPlayer.isWaitAppCommand) {
                return
            }
            val maxDuration = getCurPartTotalPosition() ?: mutiVideoPlayer.totalDuration

            mutiVideoPlayer.aliVideoSeekBarChangeListener?.onStopTrackingTouch()
            if (sb_play_land.isSelected) {
                sb_play_land.isSelected = false
            }

            // The target is computed from the bar's final progress in part-relative or whole-video
            // milliseconds.
            val newPosition = ((maxDuration * sb_play_land.progress) / sb_play_land.maxProgress).toInt()
            // Both sides are rounded down to a multiple of maxProgress, so a drop in the last
            // block seeks nothing: with maxProgress 1000 and max 60000, 59500 becomes 59000 and
            // seeks, but 60000 stays 60000 and does not.
            if (newPosition / sb_play_land.maxProgress * sb_play_land.maxProgress < maxDuration / sb_play_land.maxProgress * sb_play_land.maxProgress) {
                val dragValue = readMaxProgress()
                // A part's beginTime in seconds becomes milliseconds plus 1200 to turn a
                // part-relative target into an absolute one; without a part it adds 0.
                val prevDuration = curPartDetail?.beginTime?.let { (it * 1000 + 1200).roundToInt() } ?: 0
                // A refused drag still seeks, but to the saved furthest position instead of the
                // requested one.
                if (canDragSeek(newPosition, dragValue)) {
                    seekToPosition(newPosition + prevDuration)
                } else {
                    seekToPosition(dragValue + prevDuration)
                }
            }

            seekTips.visibility = View.INVISIBLE
            seekImageTips.visibility = View.INVISIBLE
            status_dragging = false
        }

        override fun onMoveTouchEvent(x: Float, y: Float) {
            if (isLoading || isInteracting) {
                return
            }
            if (mutiVideoPlayer.isWaitAppCommand) {
                return
            }
            mutiVideoPlayer.aliVideoSeekBarChangeListener?.onMoveTouchEvent(x, y)
            if (!showDragTopTips) {
                return
            }
            // Centres each preview on a point half a thumb radius left of the touch x.
            val finalX = x - sb_play_land.thumbRadius / 2
            seekTips.translationX = finalX - seekTips.width / 2.0f
            seekImageTips.translationX = finalX - seekImageTips.width / 2.0f

            // A tick at the current progress switches to the image preview; its image is loaded
            // with Glide only when imagePath is non-empty.
            val tickData = sb_play_land.checkTicks(sb_play_land.progress)
            if (tickData != null) {
                seekImageTips.visibility = View.VISIBLE
                seekTips.visibility = View.INVISIBLE

                tickData.imagePath?.takeIf(String::isNotEmpty)?.let {
                    val requestBuilder = Glide.with(mContext).load(it)
                    requestBuilder.into(seekTipsImage)
                }

            } else {
                seekTips.visibility = View.VISIBLE
                seekImageTips.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * 初始化布局、监听与手势
     */
    init {
        // Order matters: views must be inflated before findAllViews, listeners need the found
        // views, and the property initializers for controlHandler and the seek-bar listener have
        // already run because they are declared above this block.
        mContext = context
        LayoutInflater.from(context).inflate(R.layout.alivideo_mult_player_control, this, true)
        findAllViews()
        setViewListener()
        initGestureView()
        // Starts hidden; hide also brings up the mini bar when there are no chapters and it is
        // enabled.
        hide()
    }

    /**
     * 获取护眼蒙层
     */
    val eyeShieldView: View
        get() = polyvy_huyan

    val feedBackView: ImageView
        get() = feedbackBtn

    /**
     * 获取关闭按钮
     */
    val finishView: ImageView
        get() = iv_finish

    /**
     * 是否锁住页面
     */
    fun isLocked(): Boolean {
        // The lock is the selected state of screenLockIv, toggled in onClick.
        return  screenLockIv.isSelected
    }

    /**
     * 获取屏幕锁按钮
     */
    fun getScreenLockIv(): ImageView {
        return screenLockIv
    }

    /**
     * 获取视频时间轴seekBar
     */
    fun seekBarView(): AxxVideoSeekBar {
        return sb_play_land
    }

    /**
     * 获取底部小进度条
     */
    fun bottomProgressBar(): ProgressBar {
        return bottomProgressBar
    }

    /**
     * 获取标题文本框
     */
    fun getTitleView(): TextView {
        return tv_title
    }

    /**
     * 获取下一个按钮View
     */
    fun getNextBtnView(): ImageView {
        return nextBtn
    }

    /**
     * 获取选择视频按钮View
     */
    fun getSelectBtn(): ImageView {
        return selectVideoBtn
    }

    /**
     * 获取清晰度TextView
     */
    fun getBitTv(): TextView {
        return iv_bit
    }

    /**
     * 控制倍速按钮隐藏
     */
    fun setShowSpeed(isShow: Boolean) {
        speedFl?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * 更新UI控件的字体大小
     */
    fun updateTextSize(textSize: Int) {
        // A size of 0 leaves all five texts at their current size; other values are applied in sp.
        if (textSize != 0) {
            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
            iv_speed.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
            iv_bit.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
            tv_curtime_land.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
            tv_tottime_land.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
        }
    }

    fun getPenConnectView() : AliVideoPenConnectStatusView = alivideo_pen_connect

    /**
     * Tracks the gesture in progress; LEFT and RIGHT come from vertical swipes on each half of the
     * view.
     */
    private enum class GestureType {
        NONE, LEFT, RIGHT, LONG_PRESS
    }

    companion object {
        /**
         * Auto-hide delay in ms and the what codes of the three messages handled by
         * controlHandler.
         */
        private const val DELAY_TIME = 5000
        private const val HIDE = 12
        private const val SHOW_PROGRESS = 13
        private const val SAVE_PROGRESS = 30
    }
}
