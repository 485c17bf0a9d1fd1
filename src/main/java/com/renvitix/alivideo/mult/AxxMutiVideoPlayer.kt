/*
 * Plays an ordered list of video segments as one continuous timeline by alternating between the
 * video views held in the layout's player container: while the front view plays, the next segment
 * is loaded into the view named by getNextAvailableViewIndex, so moving on can start an already
 * prepared player. initPlayer turns the sources into VideoEntity records with running end times,
 * and play, playNextVideo, a cross-segment seek or a preload all end in setVid, which gives the
 * chosen view a URL source or a vid plus a token and prepares it. Player callbacks installed on
 * every view drive the rest: position info starts a preload near a segment's end, completion moves
 * to the next segment or waits for the app, and the started state hands that view to
 * showCurrentVideoView. The shared flags isSwitching and isWaitAppCommand decide which of these
 * paths may act at any moment. initPlayer must run before play, because it builds the segment list
 * that play indexes at 0 and installs the view callbacks.
 */
package com.renvitix.alivideo.mult

import android.app.Activity
import android.content.Context
import android.graphics.PointF
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.lifecycle.LifecycleObserver
import com.alibaba.fastjson.JSON
import com.aliyun.player.AliPlayerGlobalSettings
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.InfoCode
import com.aliyun.player.nativeclass.MediaInfo
import com.aliyun.player.source.UrlSource
import com.aliyun.player.source.VidAuth
import com.renvitix.alivideo.AxxControlView
import com.renvitix.alivideo.AxxVideoView
import com.renvitix.alivideo.databinding.AlivideoMultPlayerBinding
import com.renvitix.alivideo.ext.PlayState
import com.renvitix.alivideo.listener.IAliVideoChangedSpeedListener
import com.renvitix.alivideo.listener.IAliVideoGetTokenAdapter
import com.renvitix.alivideo.listener.IAliVideoOnCompletionChangePartListener
import com.renvitix.alivideo.listener.IAliVideoOnCompletionListener
import com.renvitix.alivideo.listener.IAliVideoOnDragSeekListener
import com.renvitix.alivideo.listener.IAliVideoOnGestureClickListener
import com.renvitix.alivideo.listener.IAliVideoOnGestureDoubleClickListener
import com.renvitix.alivideo.listener.IAliVideoOnGestureLeftListener
import com.renvitix.alivideo.listener.IAliVideoOnGestureLongTouchListener
import com.renvitix.alivideo.listener.IAliVideoOnGestureRightListener
import com.renvitix.alivideo.listener.IAliVideoOnGetCurrentPositionListener
import com.renvitix.alivideo.listener.IAliVideoOnPlayPauseListener
import com.renvitix.alivideo.listener.IAliVideoOnPreparedListener
import com.renvitix.alivideo.listener.IAliVideoOnSeekCompleteListener
import com.renvitix.alivideo.listener.IAliVideoOnSuggestListener
import com.renvitix.alivideo.listener.IAliVideoOnVideoPlayErrorListener
import com.renvitix.alivideo.listener.IAliVideoSeekBarChangeListener
import com.renvitix.alivideo.listener.IMutiAliVideoErrorListener
import com.renvitix.alivideo.listener.OnPlayStateClickListener
import com.renvitix.alivideo.mult.entity.AxxMultPartDetailBean
import com.renvitix.alivideo.mult.entity.VideoEntity
import com.renvitix.alivideo.mult.entity.VideoSource
import com.renvitix.alivideo.mult.entity.Videokeyframe
import com.renvitix.alivideo.mult.utils.LogUtil
import com.renvitix.alivideo.mult.utils.MD5Util
import com.renvitix.alivideo.mult.utils.MutiVideoPlayerUtil
import com.renvitix.alivideo.mult.utils.VirtualProgress
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.axxkibana.monitor.MonitorLog
import com.renvitix.axxkibana.monitor.MonitorLogTool
import com.renvitix.axxkibana.monitor.MonitorType

/**
 * 多加载流畅视频播放器
 *
 * 多加载流畅视频播放器，核心思想是在当前视频播放过程，预先加载下一个视频到另外一个播放器，做好播放准备。这样视频切换显示的是已经准备就绪的视频画面，实现无缝流畅播放！！！！
 */
class AxxMutiVideoPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AxxVideoPlayerListenerEvent(context, attrs, defStyleAttr), LifecycleObserver {

    /**
     * 布局绑定
     */
    private lateinit var binding: AlivideoMultPlayerBinding

    /**
     * 视频片段集合
     */
    var videoEntityList: MutableList<VideoEntity> = mutableListOf()
        /**
         * Outside code can read the list but only this module can replace it; initPlayer builds a
         * new list, and resetProcessing rewrites the soFarDuration values of the entries in place.
         */
        internal set

    /**
     * 视频截图集合
     */
    private var videoKeyFrames: java.util.ArrayList<Videokeyframe> = arrayListOf()

    /**
     * 是否开启调试打印
     */
    var isOpenDebug: Boolean = false

    //-------------------------------------------------------视频播放变量-----------------------------------------------------

    /**
     * TraceId
     */
    private var mTraceId: String = ""

    /**
     * 播放的视频位置
     */
    var videoPosition = 0

    /**
     * 视频总长度 毫秒
     */
    var totalDuration: Long = 0

    /**
     * 是否从头开始播放
     */
    internal var isPlayedOnFirst = false

    /**
     * 设置的URL在视频集合中的索引
     */
    internal var setVidOfEntityIndex = -1

    /**
     * 是否切换播放View
     */
    internal var isSwitching = false

    /**
     * 是否等待APP命令
     */
    internal var isWaitAppCommand = false

    /**
     * 是否条播放完成
     */
    var isLastVideoCompletion = false

    /**
     * 是否是点击暂停
     */
    var isClickPause = false

    /**
     * 是否开启获取当前播放进度的任务
     */
    internal var isOpenGetCurrentPositionTask = false

    /**
     * 是否自动开始播放
     */
    internal var isAutoPlay = false

    /**
     * 是否自动续播
     */
    private var isAutoContinue = false

    //-----------------------------------------------------MY需求-----------------------------------------------------

    var lessonId: String? = ""

    var knowledgeId: String? = ""

    var topicModelId: String? = ""

    var videoTitle: String? = ""

    /**
     * Overwritten by every initPlayer call, before the empty-list check, so it changes even when
     * that call throws.
     */
    var userId: String? = ""

    var aipCavernousBodyId: String? = ""

    var version: Int? = 0

    var isModel: Boolean? = false

    var isReplay: Boolean? = false

    //-------------------------------------------------------监听-----------------------------------------------------

    /**
     * 播放器就绪准备的监听
     */
    internal var aliVideoOnPreparedListener: IAliVideoOnPreparedListener? = null

    /**
     * 播放完成Change到第二段视频的监听
     */
    private var aliVideoOnCompletionChangePartListener: IAliVideoOnCompletionChangePartListener? = null

    /**
     * Seek完成监听
     */
    private var aliVideoOnSeekCompleteListener: IAliVideoOnSeekCompleteListener? = null

    /**
     * 视频播放完成监听,当播放完毕后的回调
     */
    private var aliVideoOnCompletionListener: IAliVideoOnCompletionListener? = null

    /**
     * 视频播放暂停监听
     */
    private var aliVideoOnPlayPauseListener: IAliVideoOnPlayPauseListener? = null

    /**
     * 视频播放出错的监听
     */
    private var aliVideoOnVideoPlayErrorListener: IAliVideoOnVideoPlayErrorListener? = null

    /**
     * 多视频播放的监听方法
     */
    private var mutiAliVideoErrorListener: IMutiAliVideoErrorListener? = null

    /**
     * 在点击事件中,和屏幕显示或者隐藏的监听
     */
    var aliVideoOnGestureClickListener: IAliVideoOnGestureClickListener? = null

    /**
     * 在双击事件中发生的监听
     */
    var aliVideoOnGestureDoubleClickListener: IAliVideoOnGestureDoubleClickListener? = null

    /**
     * 在屏幕左侧手势发生的监听
     */
    var aliVideoOnGestureLeftListener: IAliVideoOnGestureLeftListener? = null

    /**
     * 在屏幕右侧手势发生的监听
     */
    var aliVideoOnGestureRightListener: IAliVideoOnGestureRightListener? = null

    /**
     * 在屏幕长按发生的监听
     */
    var aliVideoOnGestureLongTouchListener: IAliVideoOnGestureLongTouchListener? = null

    /**
     * 建议监听
     */
    var aliVideoOnSuggestListener: IAliVideoOnSuggestListener? = null

    /**
     * 当进行拖动调整播放进度的监听
     */
    var aliVideoOnDragSeekListener: IAliVideoOnDragSeekListener? = null

    /**
     * 视频倍速变更监听
     */
    var aliVideoChangedSpeedListener: IAliVideoChangedSpeedListener? = null
        /**
         * The setter is private, so in this class the listener is replaced only through
         * setOnChangedSpeedListener, which takes a non-null listener.
         */
        private set

    /**
     * 播放按钮点击监听
     */
    var aliVideoOnPlayStateClickListener: OnPlayStateClickListener? = null

    /**
     * 获取当前播放进度的监听
     */
    internal var aliVideoOnGetCurrentPositionListener: IAliVideoOnGetCurrentPositionListener? = null

    /**
     * 进度条监听
     */
    var aliVideoSeekBarChangeListener: IAliVideoSeekBarChangeListener? = null

    /**
     * 获取Token适配器
     */
    private var aliVideoGetTokenAdapter: IAliVideoGetTokenAdapter? = null

    /**
     * 退出回调
     */
    var onExit: (() -> Unit)? = null

    /**
     * PREPARE_LOAD_DURATION is compared with the front view's remaining milliseconds in the info
     * listener: a 300000 ms segment at position 286000 leaves 14000, which is below 15000, so the
     * next segment starts to load.
     */
    companion object {
        private const val TAG = "AxxMutiVideoPlayer"

        /**
         * 当前片段剩余时长小于该值时，预加载下一段视频
         */
        private const val PREPARE_LOAD_DURATION = 15 * 1000L

        /**
         * 提前剩余时长
         */
        private const val ADVANCE_SEEK_TO = 1L
    }

    /**
     * 当前音量
     */
    private var currentVolume: Int = 0

    /**
     * 当前倍速
     */
    var currentSpeed: Float = 1f

    private var mNeedGesture = false

    /**
     * Runs once per instance, before any initPlayer call; the binding is inflated without
     * attaching it to a parent and then added, so its root becomes this view's only direct child
     * from this block.
     */
    init {
        binding = AlivideoMultPlayerBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)

        // These are static calls on AliPlayerGlobalSettings, so they are not tied to this instance
        // and run again each time a new player view is created.
        AliPlayerGlobalSettings.setUseHttp2(true)
        AliPlayerGlobalSettings.enableEnhancedHttpDns(true)
        val extCacheDir = MutiVideoPlayerUtil.getExtCacheDir(context)
        // The local cache and its clear configuration are applied only when the utility returns a
        // cache directory; when it returns null, neither call is made and playback runs without
        // that cache.
        if (extCacheDir != null) {
            AliPlayerGlobalSettings.enableLocalCache(true, 0, extCacheDir)
            AliPlayerGlobalSettings.setCacheFileClearConfig(
                0L,
                8L * 1024L,
                32L * 1024L
            )
        }
    }

    /**
     * 虚拟最大时长
     */
    internal var virtualMaxDuration = 600L

    //----------------------------------------------------------------外部使用---------------------------------------------------

    /**
     * 设置是否为Debug模式
     *
     * @param debug 调试
     */
    fun setIsOpenDebug(debug: Boolean) {
        isOpenDebug = debug
        // Keeps LogUtil in step with isOpenDebug; assigning isOpenDebug directly leaves the
        // LogUtil flag unchanged.
        LogUtil.setIsDebug(debug)
    }

    /**
     * 初始化播放器，按视频片段计算每段的累计时长和总时长
     *
     * @param userId 用户Id
     * @param videos 视频片段的集合
     */
    fun initPlayer(userId: String, videos: List<VideoSource>) {
        this.userId = userId
        // An empty list is reported to the multi-video error listener and then thrown, so a caller
        // that sets that listener sees both; the previous segment list and flags stay as they
        // were, apart from userId.
        if (videos.isEmpty()) {
            mutiAliVideoErrorListener?.onError("视频播放内容为null")
            throw IllegalStateException("视频播放内容为null")
        }
        //-------------------------------------------- 标志变量信息 ------------------------------------------
        videoEntityList = dataProcessing(videos) // 多视频源处理
        setVidOfEntityIndex = -1 // 设置的URL在视频片段里面索引,-1表示未开始
        isSwitching = false // 是否切换播放View
        isPlayedOnFirst = false // 是否从头开始播放
        isWaitAppCommand = false // 是否等待APP命令
        isLastVideoCompletion = false // 是否条播放完成
        isClickPause = false // 是否是点击暂停
        videoPosition = 0 // 开始播放的位置
        // The last entity's running total is the sum of all segment durations, so totalDuration is
        // the length of the whole timeline; the check above means the list is never empty here.
        totalDuration = videoEntityList.lastOrNull()?.soFarDuration ?: 0

        //-------------------------------------------- 初始化播放器相关 ------------------------------------------
        currentVolume = binding.recyclerAxxPlayer.getFrontVideoView().getSystemVolume()
        // Like currentVolume, the speed is read back from the front view instead of being reset,
        // so values left on that view carry over into the new session.
        currentSpeed = binding.recyclerAxxPlayer.getFrontVideoView().getSpeed()
        ReportLog.method(
            TAG,
            "initPlayer",
            "倍速:${currentSpeed} 音量:${currentVolume} 时长:${totalDuration} 视频片段：${JSON.toJSONString(videoEntityList)}"
        )
        LogUtil.d("${TAG} initPlayer 倍速:${currentSpeed} 音量:${currentVolume} 时长:${totalDuration} 视频片段：${JSON.toJSONString(videoEntityList)}")
        // 将View和VIEW的状态进行清除
        stop()
        // 清除Contronller的状态
        binding.multControlView.setPlayState(PlayState.NotPlaying)
        // This stop-and-reset sequence repeats resetPlayer's tail. stop returns early while
        // isWaitAppCommand is true, but that flag was cleared above, so every view is really
        // stopped. The view callbacks are installed only after all of this, each time initPlayer
        // runs.
        binding.multControlView.hideDialog()
        // 暂停进度记录
        stopGetCurrentPositionTask()
        // 隐藏Loading加载
        binding.multControlView.hideLoading()
        // 更新Contral的Progress显示
        binding.multControlView.updateProgress()

        //-------------------------------------------- 初始化播放器设置监听相关 ------------------------------------------
        initVideoViewListener()
    }

    /**
     *获取Token的adapter
     */
    public fun initPlayerTokenAdapter(aliVideoGetTokenAdapter: IAliVideoGetTokenAdapter) {
        // Type-1 segments need this adapter: with no adapter set, the safe call skips
        // getTokenByVid, such a segment never gets a source, and no error is reported.
        this.aliVideoGetTokenAdapter = aliVideoGetTokenAdapter
    }

    /**
     * 设置视频截图流
     * @param videoKeyFrames 截图流
     */
    fun setVideokeyframe(videoKeyFrames: java.util.ArrayList<Videokeyframe>) {
        this.videoKeyFrames = videoKeyFrames
        // The same list is kept in videoKeyFrames and handed to the controller; the multi-part
        // variant below passes the part detail through a different controller entry.
        playerMediaController.setTickData(videoKeyFrames)
    }

    /**
     * 设置多章节视频截图流
     * @param videoKeyFrames
     * @param partDetail
     */
    fun setVideokeyframeByMult(
        videoKeyFrames: java.util.ArrayList<Videokeyframe>,
        partDetail: AxxMultPartDetailBean
    ) {
        this.videoKeyFrames = videoKeyFrames
        // 封装设置数据
        playerMediaController.setTickDataByMult(videoKeyFrames, partDetail)
    }

    /**
     * 播放:上次已播放完成时从头播放，否则在当前显示的播放器上设置第一段视频
     */
    fun play() {
        // While the app is deciding on a part change, play does nothing at all. Otherwise each
        // entity's resetAllStatus runs first, so flags from an earlier run are cleared before a
        // view is chosen.
        if (isWaitAppCommand) {
            LogUtil.d("${TAG} play 等待App命令中")
            return
        }
        resetAllEntityStatus()
        // After a full run, resetPlayer leaves the front view's entityIndex on the last segment,
        // so getNextEntityIndex wraps to 0: with 3 segments, front index 2 gives next index 0, and
        // playback restarts at segment 0. Otherwise segment 0 is loaded straight into the front
        // view; setVid only prepares it, and starting is left to the callback built by
        // preparedListener.
        when (isLastVideoCompletion) {
            true -> {
                // 上次播放完成
                resetPlayer()
                playNextVideo()
            }
            else -> {
                // 从第一段视频开始设置播放源
                setVid(binding.recyclerAxxPlayer.getFrontViewIndex(), 0)
            }
        }
    }

    fun getVideoViewList(): MutableList<AxxVideoView> {
        return binding.recyclerAxxPlayer.getVideoViewList()
    }

    /**
     * 重置播放状态，但是会保留上次播放源，可以不用再设置播放源，直接调用Play即可播放
     */
    fun reset() {
        // Keeps videoEntityList, totalDuration and the listeners; because resetPlayer clears
        // isLastVideoCompletion, a later play takes the branch that loads segment 0 into the front
        // view.
        resetAllEntityStatus()
        resetPlayer()
    }

    /**
     * 开始:当前会对Pause的继续此进行播放
     */
    fun start() {
        // During an app wait no player is started; only the VirtualProgress updates are resumed,
        // so the shown progress keeps moving.
        if (isWaitAppCommand) {
            LogUtil.d("${TAG} start 等待App命令中")
            VirtualProgress.resumeProgressUpdates()
            return
        }
        // Goes through start(AxxVideoView), which pauses one other view in the list before
        // starting the front one.
        start(binding.recyclerAxxPlayer.getFrontVideoView())
    }

    /**
     * 暂停
     */
    fun pause() {
        // Mirrors start: during an app wait only the VirtualProgress updates are paused and no
        // player call is made.
        if (isWaitAppCommand) {
            LogUtil.d("${TAG} pause 等待App命令中")
            VirtualProgress.pauseProgressUpdates()
            return
        }
        val currentVideoView = binding.recyclerAxxPlayer.getFrontVideoView()
        // The controller is switched to NotPlaying only when the front view reports playing;
        // unlike playOrPause, this does not set isClickPause.
        if (currentVideoView.getIsPlaying()) {
            currentVideoView.pause()
            binding.multControlView.setPlayState(PlayState.NotPlaying)
        }
    }

    /**
     * 播放中跳转播放的位置
     *
     * @param seekTime 位置 毫秒
     */
    fun seekTo(seekTime: Int, autoPlay:Boolean = true) {
        // seekTime and autoPlay are passed unchanged to the controller's seekToPosition; the call
        // is dropped while isWaitAppCommand is true.
        if (isWaitAppCommand) {
            LogUtil.d("${TAG} seekTo 等待App命令中")
            return
        }
        ReportLog.method(TAG, "seekTo", "seekTime ${seekTime}")
        binding.multControlView.seekToPosition(seekTime, autoPlay)
    }

    /**
     * 播放/暂停切换，上次已播放完成时从头播放
     */
    fun playOrPause() {
        if (isWaitAppCommand) {
            LogUtil.d("${TAG} playOrPause 等待App命令中")
            return
        }
        // A tap is ignored while the controller reports isInteracting, so the toggle never runs in
        // the middle of a controller interaction.
        if (binding.multControlView.isInteracting) {
            return
        }
        // Same restart path as play after a full run: resetPlayer leaves the front view on the
        // last segment, so playNextVideo wraps to segment 0.
        when (isLastVideoCompletion) {
            true -> {
                // 如果是当前视频播放完毕，此时从头播放
                resetAllEntityStatus() // 状态恢复为未开始
                resetPlayer()  // 清除播放器状态
                playNextVideo()
            }
            else -> {
                val currentPlayVideo = binding.recyclerAxxPlayer.getFrontVideoView()
                // setIsPlaying is written by hand here as well as by the state listener, so
                // getIsPlaying reflects the tap at once. isClickPause marks the pause as made by
                // the user; the resume branch below does not clear it, only initPlayer and
                // resetPlayer in this class do.
                if (currentPlayVideo.getIsPlaying()) {
                    currentPlayVideo.pause()
                    currentPlayVideo.setIsPlaying(false)
                    isClickPause = true
                    binding.multControlView.setPlayState(PlayState.NotPlaying)
                } else {
                    currentPlayVideo.start()
                    currentPlayVideo.setIsPlaying(true)
                    binding.multControlView.setPlayState(PlayState.Playing)
                }
            }
        }
    }

    /**
     * 截屏
     *
     * @param listener 截屏
     */
    fun screenshot(listener: IPlayer.OnSnapShotListener) {
        // The listener is attached to whichever view is front at call time, before snapshot asks
        // that view for a capture; after a switch it must be called again to reach the new front
        // view.
        binding.recyclerAxxPlayer.getFrontVideoView().setOnSnapShotListener(listener)
        binding.recyclerAxxPlayer.getFrontVideoView().snapshot()
    }

    /**
     * 当前控制器是否显示
     */
    fun isShowControlView(): Boolean {
        return binding.multControlView.isShowing()
    }

    /**
     * 显示控制器
     */
    fun show() {
        LogUtil.d("${TAG} show ${binding.multControlView.isShowing()}")
        binding.multControlView.show()
    }

    /**
     * 隐藏控制器
     */
    fun hide() {
        LogUtil.d("${TAG} hide ${binding.multControlView.isShowing()}")
        binding.multControlView.hide()
    }

    /**
     * 设置是否自动续播
     */
    fun setAutoContinue(isAutoContinue: Boolean) {
        this.isAutoContinue = isAutoContinue
    }

    /**
     * 设置是否自动开始播放
     */
    fun setAutoPlay(isAutoPlay: Boolean) {
        this.isAutoPlay = isAutoPlay
    }

    /**
     * 设置是否需要手势功能
     *
     * @param needGesture 需要手势功能
     */
    fun setNeedGesture(needGesture: Boolean) {
        mNeedGesture = needGesture
    }

    /**
     * 设置视频加速
     *
     * @param speed 增加的比例
     */
    fun setSpeed(speed: Float) {
        currentSpeed = speed
        // Only currentSpeed is stored here; applying it to the players is done by the controller's
        // changeSpeed.
        binding.multControlView.changeSpeed()
    }

    /**
     * 获取倍速
     */
    fun getSpeed(): Float {
        return currentSpeed
    }

    fun getVolume(): Int {
        return currentVolume
    }

    /**
     * 设置所有播放器的音量
     *
     * @param volume 音量
     */
    fun setVolume(volume: Int) {
        currentVolume = volume
        // Applied to every view, not only the front one, so a preloaded view already has the same
        // volume when it takes over.
        for (view in binding.recyclerAxxPlayer.getVideoViewList()) {
            view.setSystemVolume(currentVolume)
        }
    }

    /**
     * 获取亮度
     */
    fun getBrightness(activity: Activity): Int {
        return MutiVideoPlayerUtil.getBrightness(activity)
    }

    /**
     * 获取亮度
     */
    fun getBrightnessF(activity: Activity): Float {
        return MutiVideoPlayerUtil.getBrightnessF(activity)
    }

    /**
     * 设置亮度
     *
     * @param activity   当前Activity
     * @param brightness 屏幕亮度
     */
    fun setBrightness(activity: Activity, brightness: Int) {
        MutiVideoPlayerUtil.setBrightness(activity, brightness)
    }

    /**
     * 设置亮度
     *
     * @param activity   当前Activity
     * @param brightness 屏幕亮度
     */
    fun setBrightnessF(activity: Activity, brightness: Float) {
        MutiVideoPlayerUtil.setBrightnessF(activity, brightness)
    }

    /**
     * 开启任务
     */
    fun startGetCurrentPositionTask() {
        // Only sets a flag; the info listener checks it on each CurrentPosition event before
        // calling the position listener.
        isOpenGetCurrentPositionTask = true
    }

    /**
     * 关闭任务
     */
    fun stopGetCurrentPositionTask() {
        isOpenGetCurrentPositionTask = false
    }

    /**
     * 获取所有的请求链接集合
     * @return 根据请求链接的组合成一个新的md5
     */
    fun getMd5VideoList(): String {
        // Concatenates each segment's source in list order with no separator and hashes the
        // result, so the same sources in a different order give a different value, and a null
        // source adds the text null.
        val allVideo = StringBuilder()
        for (videoEntity in videoEntityList) {
            allVideo.append(videoEntity.source)
        }
        return MD5Util.getMD5(allVideo.toString())
    }

    /**
     * 获取当前播放的VID
     *
     * @return 获取当前播放的
     */
    val currentVid: String?
        get() {
        // Prefers the videoId from the front view's media info and falls back to the front
        // entity's vid when that id is null or empty.
        val currentVid: String? =
            if (TextUtils.isEmpty(binding.recyclerAxxPlayer.getFrontVideoView().getMediaInfo()?.videoId)) {
                getFrontEntity()?.vid
            } else {
                binding.recyclerAxxPlayer.getFrontVideoView().getMediaInfo()?.videoId
            }
        return currentVid
    }

    /**
     * 获取当前播放的VID时间
     */
    fun getCurrentVidPosition(): Long {
        // This is the position inside the front segment, not on the whole timeline.
        return binding.recyclerAxxPlayer.getFrontVideoView().getCurrentPosition()
    }

    /**
     * 获取当前是否播放
     *
     * @return 当前是否播放
     */
    fun isPlaying(): Boolean {
        return binding.recyclerAxxPlayer.getFrontVideoView().getIsPlaying()
    }

    /**
     * 当前是否在等待App命令
     */
    fun isWaitAppCommand(): Boolean {
        return isWaitAppCommand
    }

    /**
     * 当前片段是否为本地文件播放
     */
    val isLocalPlay: Boolean
        get() = try {
            // True only for a type-2 front entity whose source contains the text file; a null
            // source makes the !! throw, and the catch turns that, and any other failure, into
            // false.
            var result = false
            val currentEntity = getFrontEntity()
            if (currentEntity != null) {
                if (currentEntity.type == 2) {
                    if (currentEntity.source?.contains("file")!!) {
                        result = true
                    }
                }
            }
            result
        } catch (e: Throwable) {
            false
        }

    /**
     * 获取播放控制器
     *
     * @return 播放控制器
     */
    val playerMediaController: AxxControlView
        get() = binding.multControlView

    /**
     * 获取当前播放的媒体信息
     */
    val mediaInfo: MediaInfo?
        get() {
            // Reads through the onGetFrontVideoView lambda, the same one exposed to other code, so
            // both agree on which view is front.
            val frontVideoView = onGetFrontVideoView.invoke()
            return frontVideoView.getMediaInfo()
        }

    /**
     * 设置TraceId
     *
     * @param traceId traceId
     */
    fun setTraceId(traceId: String) {
        mTraceId = traceId
        // Copied into every current view as well as kept here for getTraceId.
        for (view in binding.recyclerAxxPlayer.getVideoViewList()) {
            view.setTraceId(traceId)
        }
    }

    /**
     * 获取TraceId
     */
    fun getTraceId(): String? {
        return mTraceId
    }

    /**
     * 获取进度条位置
     */
    fun getProgressPointLocation(callback: (PointF) -> Unit) {
        playerMediaController.getProgressPointLocation(callback)
    }

    /**
     * Activity的OnResume()方法中调用这个方法让播放器恢复播放
     */
    fun onActivityResume() {
        // onResume
        start()
    }

    /**
     * 将Activity的OnStop()方法中调用暂停播放
     */
    fun onActivityStop() {
        // onStop
        pause()
    }

    //----------------------------------------------------------------内部使用---------------------------------------------------

    /**
     * 停止所有播放器
     */
    fun stop() {
        // Guarded like the other commands, so stop during an app wait leaves both the views and
        // any token request alone. Otherwise the adapter is told to cancel its request before the
        // views stop, and each view's playing flag is cleared by hand.
        if (isWaitAppCommand) {
            LogUtil.d("${TAG} stop 等待App命令中")
            return
        }
        // 取消正在进行的Token请求
        aliVideoGetTokenAdapter?.cancelGetTokenByVid()
        for (view in binding.recyclerAxxPlayer.getVideoViewList()) {
            view.stop()
            view.setIsPlaying(false)
        }
    }

    /**
     * 释放资源
     */
    fun release() {
        // Every view is released and marked not playing before the listeners are cleared, so
        // callbacks that still arrive during release can reach the old listeners. Afterwards the
        // container's view list is emptied, the controller is disabled, and VirtualProgress is
        // stopped and released, which also ends any progress a part-change wait started.
        binding.recyclerAxxPlayer.getVideoViewList()?.let { it ->
            for (view in it) {
                view.release()
                view.setIsPlaying(false)
            }
        }
        // 将监听清空
        aliVideoOnCompletionListener = null
        aliVideoOnPreparedListener = null
        aliVideoOnSeekCompleteListener = null
        aliVideoOnVideoPlayErrorListener = null
        mutiAliVideoErrorListener = null
        aliVideoOnGestureClickListener = null
        aliVideoOnDragSeekListener = null
        aliVideoOnGetCurrentPositionListener = null
        aliVideoOnPlayPauseListener = null
        aliVideoSeekBarChangeListener = null
        aliVideoOnGestureLeftListener = null
        aliVideoOnGestureRightListener = null
        aliVideoOnGestureDoubleClickListener = null
        aliVideoOnPlayStateClickListener = null
        aliVideoOnGestureLongTouchListener = null
        aliVideoOnSuggestListener = null
        aliVideoGetTokenAdapter = null
        aliVideoOnCompletionChangePartListener = null
        binding.recyclerAxxPlayer.getVideoViewList()?.clear()
        binding.multControlView?.disable()
        VirtualProgress.removeProgressUpdates()
        VirtualProgress.release()
    }

    /**
     * 播放准备完成监听回调
     *
     * @param listener 播放准备完成监听回调
     */
    fun setOnPreparedListener(listener: IAliVideoOnPreparedListener?) {
        this.aliVideoOnPreparedListener = listener
    }

    /**
     * 设置Seek完成监听
     *
     * @param listener Seek完成监听
     */
    fun setOnSeekCompleteListener(listener: IAliVideoOnSeekCompleteListener?) {
        this.aliVideoOnSeekCompleteListener = listener
    }

    /**
     * 设置当前播放出错回调
     *
     * @param listener 播放出错回调
     */
    fun setOnVideoPlayErrorListener(listener: IAliVideoOnVideoPlayErrorListener?) {
        this.aliVideoOnVideoPlayErrorListener = listener
    }

    /**
     * 设置多视频播放出错回调
     *
     * @param listener 多视频播放出错回调
     */
    fun setMutiAliVideoErrorListener(listener: IMutiAliVideoErrorListener?) {
        this.mutiAliVideoErrorListener = listener
    }

    /**
     * 设置播放完成回调
     *
     * @param listener 播放完成回调
     */
    fun setOnCompletionListener(listener: IAliVideoOnCompletionListener?) {
        this.aliVideoOnCompletionListener = listener
    }

    /**
     * 在点击事件中,和屏幕显示或者隐藏的监听
     *
     * @param listener 手势单击监听
     */
    fun setOnGestureClickListener(listener: IAliVideoOnGestureClickListener?) {
        this.aliVideoOnGestureClickListener = listener
    }

    /**
     * 当进行拖动调整播放进度的监听
     *
     * @param listener 拖动进度的监听
     */
    fun setOnDragSeekListener(listener: IAliVideoOnDragSeekListener?) {
        this.aliVideoOnDragSeekListener = listener
    }

    /**
     * 获取当前播放进度的监听
     *
     * @param listener 当前播放进度的监听
     */
    fun setOnGetCurrentPositionListener(listener: IAliVideoOnGetCurrentPositionListener?) {
        this.aliVideoOnGetCurrentPositionListener = listener
    }

    /**
     * 播放暂停的监听
     *
     * @param listener 播放暂停的监听
     */
    fun setOnPlayPauseListener(listener: IAliVideoOnPlayPauseListener?) {
        this.aliVideoOnPlayPauseListener = listener
    }

    /**
     * 设置在屏幕左侧手势的监听
     *
     * @param listener 左侧手势的监听
     */
    fun setOnGestureLeftListener(listener: IAliVideoOnGestureLeftListener?) {
        this.aliVideoOnGestureLeftListener = listener
    }

    /**
     * 设置在屏幕右侧手势的监听
     *
     * @param listener 右侧手势的监听
     */
    fun setOnGestureRightListener(listener: IAliVideoOnGestureRightListener?) {
        this.aliVideoOnGestureRightListener = listener
    }

    /**
     * 在双击事件中发生的监听
     *
     * @param listener 双击的监听
     */
    fun setOnGestureDoubleClickListener(listener: IAliVideoOnGestureDoubleClickListener?) {
        this.aliVideoOnGestureDoubleClickListener = listener
    }

    /**
     * 在屏幕长按发生的监听
     *
     * @param listener 长按的监听
     */
    fun setOnGestureLongTouchListener(listener: IAliVideoOnGestureLongTouchListener?) {
        this.aliVideoOnGestureLongTouchListener = listener
    }

    /**
     * 播放按钮点击回调
     *
     * @param listener 播放按钮点击回调
     */
    fun setOnPlayStateClickListener(listener: OnPlayStateClickListener?) {
        this.aliVideoOnPlayStateClickListener = listener
    }

    /**
     * 设置建议监听
     *
     * @param listener 建议监听
     */
    fun setOnSuggestListener(listener: IAliVideoOnSuggestListener?) {
        this.aliVideoOnSuggestListener = listener
    }

    /**
     * 设置进度滑动监听
     *
     * @param listener 进度开始滑动监听
     */
    fun setOnSeekBarChangeListener(listener: IAliVideoSeekBarChangeListener?) {
        aliVideoSeekBarChangeListener = listener
    }

    /**
     * 设置Change到下一个Part的监听
     *
     * @param listener 切换到下一个Part的监听
     */
    fun setOnCompletionChangePartListener(listener: IAliVideoOnCompletionChangePartListener?) {
        aliVideoOnCompletionChangePartListener = listener
    }

    /**
     * 设置倍数变更监听
     *
     * @param listener 倍速变更监听
     */
    fun setOnChangedSpeedListener(listener: IAliVideoChangedSpeedListener) {
        aliVideoChangedSpeedListener = listener
    }

    /**
     * 获取拖动的进度
     */
    fun getMaxProgress(): Int {
        // This is the same value that saveMaxProgress stores; the completion handler stores
        // totalDuration there when the last segment finishes.
        return binding.multControlView.readMaxProgress()
    }

    /**
     * 设置拖动进度进度
     */
    fun setMaxProgress(progress: Int) {
        binding.multControlView.saveMaxProgress(progress)
    }


    /**
     * 初始化播放器的监听方法
     */
    private fun initVideoViewListener() {
        // Each view gets its own set of handlers that capture that view, so every callback can
        // compare the reporting view's entityIndex with the front one. setAutoPlay(false) is
        // passed to each view; starting is done by start(AxxVideoView) or the prepared callback.
        binding.recyclerAxxPlayer.getVideoViewList().forEach { videoView ->
            // 初始化准备完成监听
            setOnPreparedListener(videoView)
            // 初始化Seek完成监听
            setOnSeekCompleteListener(videoView)
            // 初始化播放器状态变化监听
            setOnStateChangedListener(videoView)
            // 初始化播放器信息监听
            setOnInfoListener(videoView)
            // 初始化播放完成监听
            setOnCompletionListener(videoView)
            // 初始化播放出错监听
            setOnErrorListener(videoView)
            // 初始化loading监听
            setOnLoadingStatusListener(videoView)
            // 初始化不自动开始播放
            videoView.setAutoPlay(false)
        }
    }

    /**
     * switch切片Seek
     *
     * @param newEntityIndex      新的视频片段索引
     * @param singleVideoProgress 单个视频进度
     */
    private fun switchVideo(newEntityIndex: Int, singleVideoProgress: Int) {
        // Runs from onEntityIndexChanged with isSwitching already true. The front view is paused,
        // the next view is stopped and cleared, entity flags are reset and any token request is
        // cancelled; then the target entity gets its seek offset and prepareAndPlay and is loaded
        // through setVid's switch branch.
        LogUtil.d("${TAG} ---------------switchVideo跨段seek-------------")
        //---------------------------------------------------- 1、停止当前播放的视频 --------------------------------------
        // 当前播放器
        val currentView = binding.recyclerAxxPlayer.getFrontVideoView()
        // Paused rather than stopped; the front view stays front until another view reaches the
        // started state.
        currentView.pause() // 目的是音频停止播放
        LogUtil.d("${TAG} switchVideo 播放器${currentView.viewIndex + 1}执行pause}")
        // 当前播放器 下一个播放器
        val nextShouldEffectiveView = binding.recyclerAxxPlayer.getNextAvailableView()
        // The view stopped and cleared here must be the same one whose index
        // getNextAvailableViewIndex returns below, since that is where the target segment is
        // loaded.
        nextShouldEffectiveView.stop()
        nextShouldEffectiveView.clearScreen() // 清除上一次的画面
        LogUtil.d("${TAG} switchVideo 播放器${nextShouldEffectiveView.viewIndex + 1}执行stop clearScreen}")
        //---------------------------------------------------- 2、初始化状态 -----------------------------------------

        resetAllEntityStatus()
        aliVideoGetTokenAdapter?.cancelGetTokenByVid()

        //---------------------------------------------------- 3、将需要切换的视频进度赋值 --------------------------------------

        val currentEntity = videoEntityList[newEntityIndex]
        // singleVideoProgress is an offset inside this segment, not a position on the whole
        // timeline. It is written after resetAllEntityStatus, so the reset cannot clear it.
        currentEntity.seekProgress = singleVideoProgress
        currentEntity.prepareAndPlay = true // seek后也应该在播放

        //---------------------------------------------------- 4、设置视频 ------------------------------------------
        LogUtil.d("${TAG} switchVideo到第${newEntityIndex + 1}段视频,seek进度:${currentEntity.seekProgress} 时长:${currentEntity.duration}")
        val nextAvailableIndex = binding.recyclerAxxPlayer.getNextAvailableViewIndex()
        setVid(nextAvailableIndex, newEntityIndex)
    }

    /**
     * 根据播放View依次设置播放
     *
     * @param anotherVideoViewIndex 另一个视频Source
     * @param entityIndex           视频Source
     */
    @Synchronized
    private fun setVid(anotherVideoViewIndex: Int, entityIndex: Int) {
        // @Synchronized keeps calls from play, switchVideo, playNextVideo and the preload in the
        // info listener from overlapping. The view's entityIndex and setVidOfEntityIndex are
        // written before any source is set, so callbacks from that view already refer to the new
        // segment; a null source returns before either is written.
        LogUtil.d("${TAG} setVid-->播放器：${anotherVideoViewIndex + 1} 视频片段：${entityIndex + 1}")
        //---------------------------------------- 1、获取数据 -------------------------------------
        val curEntity = videoEntityList[entityIndex]
        val source = curEntity.source ?: return

        //---------------------------------------- 2、设置状态值 -------------------------------------
        val anotherVideoView = binding.recyclerAxxPlayer.getVideoViewList()[anotherVideoViewIndex]
        anotherVideoView.entityIndex = entityIndex // 设置视频片段在View里面的索引位置
        setVidOfEntityIndex = entityIndex

        //---------------------------------------- 3、设置播放器URL -------------------------------------
        when (isSwitching) {
            // isSwitching picks the loader pair. The switch loaders show loading and, for tokens,
            // act only while isSwitching still holds; the plain loaders act only while it does
            // not. In each pair type 1 means a vid plus a token, and any other type, null
            // included, means a direct URL.
            true -> {
                // 如果是Switch切片播
                val type = curEntity.type
                if (type == null || type != 1) {
                    // 直接URL播放
                    setUrlPlayAboutSwitch(source, anotherVideoView)
                } else {
                    // VID Token的方式去播放
                    setVidPlayWithVidAuthAboutSwitch(source, anotherVideoView)
                }
            }
            else -> {
                // 如果是FULL播放
                val type = curEntity.type
                if (type == null || type != 1) {
                    // 直接URL播放
                    setUrlPlay(source, anotherVideoView)
                } else {
                    // VID Token的方式去播放
                    setVidPlayWithVidAuth(source, anotherVideoView)
                }
            }
        }

    }

    /**
     * 直接给出URL进行播放
     *
     * @param url            播放 URL
     * @param anotherVideoView 另外一个播放View
     */
    private fun setUrlPlay(url: String, anotherVideoView: AxxVideoView) {
        LogUtil.d("${TAG} setUrlPlay1-->播放器：${anotherVideoView.viewIndex + 1} 视频片段：${anotherVideoView.entityIndex + 1}")
        if (isSwitching) {
            LogUtil.d("${TAG} setUrlPlay3-->播放器：${anotherVideoView.viewIndex + 1} 视频片段：${anotherVideoView.entityIndex + 1}")
            return
        }
        LogUtil.d("${TAG} setUrlPlay2-->播放器：${anotherVideoView.viewIndex + 1} 视频片段：${anotherVideoView.entityIndex + 1}")
        //直接传入可播放的url
        val urlSource = UrlSource()
        urlSource.uri = url
        // The view is only given its source and prepared here; it is started later by
        // start(AxxVideoView) or by the prepared callback.
        anotherVideoView.setDataSource(urlSource)
        // 准备播放
        anotherVideoView.prepare()
    }

    /**
     * 切换后走播放
     * 直接给出URL进行播放
     *
     * @param url            播放 URL
     * @param anotherVideoView 另外一个播放View
     */
    private fun setUrlPlayAboutSwitch(url: String, anotherVideoView: AxxVideoView) {
        // Loading is shown because the switch now waits on this view; it is hidden again by the
        // started state, a seek completion, onLoadingEnd or a token failure.
        playerMediaController.showLoading()
        //直接传入可播放的url
        val urlSource = UrlSource()
        urlSource.uri = url
        anotherVideoView.setDataSource(urlSource)
        // 准备播放
        anotherVideoView.prepare()
        LogUtil.d("${TAG} setUrlPlayAboutSwitch-->播放器：${anotherVideoView.viewIndex + 1} 视频片段：${anotherVideoView.entityIndex + 1}")
    }

    /**
     * 利用播放Token去播放视频
     * @param vid vid播放
     * @param anotherVideoView 另外一个视频Source
     *
     */
    private fun setVidPlayWithVidAuth(vid: String, anotherVideoView: AxxVideoView) {
        // The token arrives later through the callback; if a switch has started by then, this
        // preload result is dropped, so it does not set a source on a view the switch may be
        // using.
        LogUtil.d("${TAG} setVidPlayWithVidAuth1-->播放器：${anotherVideoView.viewIndex + 1} 视频片段：${anotherVideoView.entityIndex + 1}")
        // 获取获取Token串
        aliVideoGetTokenAdapter?.getTokenByVid(vid, { playAuth ->
            if (isSwitching) {
                LogUtil.d("${TAG} setVidPlayWithVidAuth3-->播放器：${anotherVideoView.viewIndex + 1} 视频片段：${anotherVideoView.entityIndex + 1}")
                return@getTokenByVid
            }
            val vidAuth = VidAuth()
            vidAuth.setVid(vid)
            vidAuth.setPlayAuth(playAuth)
            vidAuth.setRegion("cn-shanghai")
            // 设置播放源
            anotherVideoView.setDataSource(vidAuth)
            // 准备播放
            anotherVideoView.prepare()
            LogUtil.d("${TAG} setVidPlayWithVidAuth2-->播放器：${anotherVideoView.viewIndex + 1} 视频片段：${anotherVideoView.entityIndex + 1}")
        }, {
            // On failure the message goes to the multi-video error listener with a prefix and
            // loading is hidden; the view gets no source, and nothing retries.
            mutiAliVideoErrorListener?.onError("获取Token:$it")
            playerMediaController.hideLoading()
        })

    }

    /**
     * 切换后走播放
     * 利用播放Token去播放视频
     * @param vid vid播放
     * @param anotherVideoView 另外一个视频Source
     *
     */
    private fun setVidPlayWithVidAuthAboutSwitch(vid: String, anotherVideoView: AxxVideoView) {
        playerMediaController.showLoading()
        LogUtil.d("${TAG} setVidPlayWithVidAuthAboutSwitch1-->播放器：${anotherVideoView.viewIndex + 1} 视频片段：${anotherVideoView.entityIndex + 1}")
        // 获取获取Token串
        aliVideoGetTokenAdapter?.getTokenByVid(vid, vidAuthAboutSwitchCallback(vid, anotherVideoView), { it ->
            mutiAliVideoErrorListener?.onError("获取Token:$it")
            // Same failure handling as the preload path: the error is reported and loading hidden,
            // and the view is left without a source.
            playerMediaController.hideLoading()
        })

    }

    /**
     * Mirrors the preload token callback: the source is set only while isSwitching is still true,
     * so a token that arrives after the flag has been cleared, for example by resetPlayer, is only
     * logged.
     */
    private fun vidAuthAboutSwitchCallback(
        vid: String,
        anotherVideoView: AxxVideoView
    ): (String) -> Unit {
        return { playAuth ->
            if (!isSwitching) {
                LogUtil.d("${TAG} setVidPlayWithVidAuthAboutSwitch3-->播放器：${anotherVideoView.viewIndex + 1} 视频片段：${anotherVideoView.entityIndex + 1}")
            } else {
                val vidAuth = VidAuth()
                vidAuth.setVid(vid)
                vidAuth.setPlayAuth(playAuth)
                vidAuth.setRegion("cn-shanghai")
                // 设置播放源
                anotherVideoView.setDataSource(vidAuth)
                // 准备播放
                anotherVideoView.prepare()
                LogUtil.d("${TAG} setVidPlayWithVidAuthAboutSwitch2-->播放器：${anotherVideoView.viewIndex + 1} 视频片段：${anotherVideoView.entityIndex + 1}")
            }
        }
    }

    /**
     * 播放下一个视频 相当于NEXT方法
     */
    internal fun playNextVideo() {
        //---------------------------------------- 1、获取即将播放的下一个Part的视频 ------------------------------------
        val nextEntityIndex = getNextEntityIndex()
        // Both values come from getNextEntityIndex, which wraps from the last segment to 0. A
        // prepared entity means the next available view is simply started and isSwitching is left
        // as it is; otherwise the entity gets prepareAndPlay, isSwitching is set and the segment
        // is loaded through setVid's switch branch.
        val nextVideoEntity = getNextVideoEntity()

        //---------------------------------------- 2、即将播放的视频已准备好了,直接播放 -------------------
        val isPrepared = nextVideoEntity?.isPrepared ?: false
        if (isPrepared) {
            LogUtil.d("${TAG} 第${nextEntityIndex + 1}段视频属于已经准备状态,直接start播放")
            // This works only while the preloaded segment is in the view getNextAvailableView
            // returns, which is the same view whose index the info listener passed to setVid.
            start(binding.recyclerAxxPlayer.getNextAvailableView())
            return
        }

        //---------------------------------------- 3、未准备好时先准备再播放 -----------------------------------------

        LogUtil.d("${TAG} 第${nextEntityIndex + 1}段视频,还没准备好,先进行准备") // 即将播放的准备状态
        nextVideoEntity?.prepareAndPlay = true

        isSwitching = true
        // 1、将未播放的那个view设置为停止
        val nextViewWithSwitch = binding.recyclerAxxPlayer.getNextAvailableView()
        // Stopping and clearing here drops any unfinished preload in that view before its new
        // source is set.
        nextViewWithSwitch.stop()
        nextViewWithSwitch.clearScreen() // 清除上一次的画面

        // 2、初始化状态

        aliVideoGetTokenAdapter?.cancelGetTokenByVid()

        // 3、设置视频
        val nextAvailableIndex = binding.recyclerAxxPlayer.getNextAvailableViewIndex()
        setVid(nextAvailableIndex, nextEntityIndex)
    }

    /**
     * 播放,相当于First方法
     *
     */
    internal fun start(axxVideoView: AxxVideoView) {
        // 暂停第一个非当前的播放器
        binding.recyclerAxxPlayer.getVideoViewList().find { it != axxVideoView }?.pause()
        // find returns only the first view that differs from the one being started, so with more
        // than two views only one of the others is paused.
        LogUtil.d("${TAG} 使用第${axxVideoView.viewIndex + 1}个视频控件, 播放第${axxVideoView.entityIndex + 1}段视频")
        axxVideoView.start()
    }

    /**
     * 获取当前播放对象
     *
     * @return 获取当前播放对象
     */
    private fun getFrontEntity(): VideoEntity? {
        // Returns null only for an empty list; otherwise it indexes with the front view's
        // entityIndex without a range check.
        return if (videoEntityList.isEmpty()) {
            null
        } else {
            videoEntityList[getFrontEntityIndex()]
        }
    }

    /**
     * 获取当前播放Entity的索引
     *
     * @return 当前播放Entity的索引
     */
    internal fun getFrontEntityIndex(): Int {
        // Every front-segment check in this class goes through the front view's entityIndex, which
        // setVid writes.
        return binding.recyclerAxxPlayer.getFrontVideoView().entityIndex
    }

    /**
     * 获取下一个播放对象
     *
     * @return 获取下一个播放对象
     */
    private fun getNextVideoEntity(): VideoEntity? {
        return if (videoEntityList.isEmpty()) {
            null
        } else {
            videoEntityList[getNextEntityIndex()]
        }
    }

    /**
     * 获取下一个Entity的索引
     */
    private fun getNextEntityIndex(): Int {
        // Wraps at the end: with 3 segments, front entityIndex 2 makes isLastVideo true and the
        // next index 0, while front index 0 gives 1.
        return if (isLastVideo()) {
            // 证明是最后一个段视频
            0
        } else {
            // 否则是下一段视频
            getFrontEntityIndex() + 1
        }
    }

    /**
     * 是否是播放的最后一个视频
     *
     * @return true：最后一个视频  反之
     */
    private fun isLastVideo(): Boolean {
        return getFrontEntityIndex() == videoEntityList.size - 1
    }

    /**
     * 初始化状态
     */
    private fun resetAllEntityStatus() {
        for (entity in videoEntityList) {
            // Each entity clears its own flags through resetAllStatus; the list and its durations
            // stay as they are.
            entity.resetAllStatus()
        }
    }

    /**
     * 清空整个播放状态
     */
    private fun resetPlayer() {
        // Clears the same flags initPlayer clears but keeps videoEntityList, totalDuration and the
        // listeners. The flags must be cleared before stop, because stop returns early while
        // isWaitAppCommand is true and would then leave the views running.
        setVidOfEntityIndex = -1 // 设置的URL在视频片段里面索引,-1表示未开始
        isSwitching = false // 是否切换播放View
        isPlayedOnFirst = false // 是否从头开始播放
        isWaitAppCommand = false // 是否等待APP命令
        isLastVideoCompletion = false // 是否条播放完成
        isClickPause = false
        videoPosition = 0
        stop()
        // 清除Contronller的状态
        binding.multControlView.setPlayState(PlayState.NotPlaying)
        binding.multControlView.hideDialog()
        // 暂停进度记录
        stopGetCurrentPositionTask()
        // 隐藏Loading加载
        binding.multControlView.hideLoading()
        // 更新Contral的Progress显示
        binding.multControlView.updateProgress()
        LogUtil.d("${TAG} resetPlayer")
    }

    /**
     * 设置准备完成的监听
     */
    private fun setOnPreparedListener(axxVideoView: AxxVideoView) {
        // The handler is built by preparedListener from this view and the player.
        axxVideoView.setOnPreparedListener(preparedListener(axxVideoView, this))
    }

    /**
     * 设置到某一个位置之后的回调
     */
    private fun setOnSeekCompleteListener(axxVideoView: AxxVideoView) {
        // A seek completion from any view, front or not, notifies the listener and hides loading.
        axxVideoView.setOnSeekCompleteListener {
            LogUtil.d("${TAG} Seek完成->播放器：${axxVideoView.viewIndex + 1} 视频片段：${axxVideoView.entityIndex + 1}")
            this.aliVideoOnSeekCompleteListener?.onSeekComplete()
            playerMediaController.hideLoading()
        }
    }

    /**
     * 播放器State状态
     */
    private fun setOnStateChangedListener(axxVideoView: AxxVideoView) {
        // Every state change rewrites the view's playing flag, so getIsPlaying is true only in the
        // started state. started from any view hands that view to showCurrentVideoView, which is
        // how a preloaded view takes over once it starts; it also clears isUseSeek, so a later
        // loading start is reported to monitoring again.
        axxVideoView.setOnStateChangedListener { newState ->
            // 记录该播放器是否处于播放中
            axxVideoView.setIsPlaying(newState == IPlayer.started)
            when (newState) {
                IPlayer.unknow -> LogUtil.d("${TAG} 播放器:${axxVideoView.viewIndex + 1} 播放状态:unknow")
                IPlayer.idle -> LogUtil.d("${TAG} 播放器:${axxVideoView.viewIndex + 1} 播放状态:idle")
                IPlayer.initalized -> LogUtil.d("${TAG} 播放器:${axxVideoView.viewIndex + 1} 播放状态:initalized")
                IPlayer.prepared -> LogUtil.d("${TAG} 播放器:${axxVideoView.viewIndex + 1} 播放状态:prepared")
                IPlayer.started -> {
                    LogUtil.d("${TAG} 播放器:${axxVideoView.viewIndex + 1} 播放状态:started")
                    // 把该播放器设置为主要播放器
                    binding.recyclerAxxPlayer.showCurrentVideoView(axxVideoView)
                    // 隐藏加载动画
                    binding.multControlView.hideLoading()
                    this.aliVideoOnPlayPauseListener?.onPlay()
                    // 走到Start后隐藏Seek状态图标
                    binding.multControlView.isUseSeek = false
                }
                // Fires for any view, including the other view that start(AxxVideoView) pauses,
                // when that pause takes it out of playing.
                IPlayer.paused -> {
                    LogUtil.d("${TAG} 播放器:${axxVideoView.viewIndex + 1} 播放状态:paused")
                    this.aliVideoOnPlayPauseListener?.onPause()
                }
                IPlayer.stopped -> LogUtil.d("${TAG} 播放器:${axxVideoView.viewIndex + 1} 播放状态:stopped")
                IPlayer.completion -> LogUtil.d("${TAG} 播放器:${axxVideoView.viewIndex + 1} 播放状态:completion")
                IPlayer.error -> LogUtil.d("${TAG} 播放器:${axxVideoView.viewIndex + 1} 播放状态:error")
            }
        }
    }

    /**
     * 播放器信息
     */
    private fun setOnInfoListener(axxVideoView: AxxVideoView) {
        // CurrentPosition events are acted on only when non-zero and from a view whose entityIndex
        // matches the front one; positions from other views are ignored.
        axxVideoView.setOnInfoListener { infoBean ->
            if (infoBean != null) {
                if (infoBean.code == InfoCode.CurrentPosition) {
                    // 当前播放时间
                    val currentVidPosition = infoBean.extraValue
                    val entityIndex = axxVideoView.entityIndex
                    if (currentVidPosition != 0L && getFrontEntityIndex() == entityIndex) {

                        // While a switch is running, the position is neither saved nor reported,
                        // and no preload starts.
                        if (isSwitching) {
                            LogUtil.d("${TAG} 播放器：${entityIndex + 1} setOnInfoListener isSwitching == true")
                            return@setOnInfoListener
                        }
                        // 保存播放进度上
                        axxVideoView.setPosition(currentVidPosition)
                        // 把进度返回给外面
                        if (isOpenGetCurrentPositionTask) {
                            // 虚拟显示计算后的真实进度
                            aliVideoOnGetCurrentPositionListener?.onGet(
                                binding.multControlView.calculateCurrentPosition(),
                                axxVideoView.getCurrentPosition().toInt(),
                                axxVideoView.entityIndex,
                                false
                            )
                        }
                        // 判断是否需要预加载下一段视频
                        val nextVideoEntity = getNextVideoEntity()
                        val nextEntityIndex = getNextEntityIndex()
                        // A segment is preloaded at most once per run: isPreparing is set before
                        // setVid, so later position ticks skip it. With a 300000 ms segment at
                        // position 286000, 14000 is below 15000 and the preload starts. When the
                        // front is the last segment, the next entity is segment 0, so segment 0 is
                        // preloaded before the end.
                        if (nextVideoEntity?.isPrepared == false && nextVideoEntity?.isPreparing == false && axxVideoView.getDuration() - currentVidPosition < PREPARE_LOAD_DURATION) {
                            // 剩余不足 PREPARE_LOAD_DURATION 毫秒时，提前准备下一段视频
                            val nextVideoViewIndex = binding.recyclerAxxPlayer.getNextAvailableViewIndex()
                            LogUtil.w(
                                "${TAG} ----开始进行第${nextEntityIndex + 1}视频的预加载,播放器是:${nextVideoViewIndex + 1}----"
                            )
                            ReportLog.method(TAG,"CurrentPosition", "开始进行第${nextEntityIndex + 1}视频的预加载,播放器是:${nextVideoViewIndex + 1}----")
                            nextVideoEntity?.isPreparing = true
                            // isSwitching is false on this path, so setVid uses the plain loaders,
                            // which show no loading.
                            setVid(nextVideoViewIndex, nextEntityIndex)
                        }
                    }
                } else if (infoBean.code == InfoCode.LowMemory) {
                    LogUtil.e("${TAG} ---内存过低---")
                    ReportLog.method(TAG, "setOnInfoListener", "当前视频播放内存过低")
                } else if (infoBean.code == InfoCode.SwitchToSoftwareVideoDecoder) {
                    ReportLog.method(TAG, "setOnInfoListener", "受性能影响视频播放自动切换到软解")
                } else if (infoBean.code != InfoCode.BufferedPosition) {
                    LogUtil.e("${TAG} setOnInfoListener ${infoBean.code} ${infoBean.extraMsg}")
                }
            }
        }
    }

    /**
     * 视频播放完成的监听
     */
    private fun setOnCompletionListener(axxVideoView: AxxVideoView) {
        // Only a completion from the front segment counts, and none while a switch is running. On
        // the last segment the max progress is pinned to totalDuration and isLastVideoCompletion
        // is set, so play and playOrPause restart from segment 0; otherwise the player either
        // waits for the app or moves on at once.
        axxVideoView.setOnCompletionListener {
            // 获取当前播放View的Entity索引
            val currentViewEntityIndex = axxVideoView.entityIndex
            // 判断播放完成的视频不是当前view不走下面的逻辑
            if (getFrontEntityIndex() != currentViewEntityIndex) {
                // Entity indexes are compared, so a completion from a background view holding
                // another segment is ignored.
                LogUtil.i("${TAG} 视频播放完成，当前播放View和当前的View不是同一个")
                return@setOnCompletionListener
            }
            // 是不是切换渲染view 不用走视频播放完成的回调
            if (isSwitching) {
                LogUtil.d("${TAG} setOnCompletionListener isSwitching == true")
                return@setOnCompletionListener
            }
            // 这里是判断播放完成的是不是最后一个视频，如果是最后一个视频完成了，就是最终的视频播放完成了。否则需要去进行下一段视频的播放
            if (isLastVideo()) {
                // 如果是播放的最后一个视频，就直接回调视频播放完成
                LogUtil.i("${TAG} 最后一段视频播放完成")
                binding.multControlView.saveMaxProgress(totalDuration.toInt())
                isLastVideoCompletion = true
                // 视频播放完成
                this.aliVideoOnCompletionListener?.onCompletion()
                // 视频停止播放
                this.aliVideoOnPlayPauseListener?.onCompletion()
            } else {
                LogUtil.d("${TAG} done第${getFrontEntityIndex() + 1}段视频播放完成done")
                if (aliVideoOnCompletionChangePartListener != null) {
                    // While this flag is set, play, seekTo, playOrPause and stop do nothing, and
                    // start and pause only resume or pause VirtualProgress. In this class only
                    // resetPlayer and initPlayer clear it; the app answers through the callback
                    // from changePartCallback.
                    isWaitAppCommand = true
                    LogUtil.d("${TAG} done第${getFrontEntityIndex() + 1} 等待回调onCompletionChange")
                    // 启动虚拟进度条更新
                    VirtualProgress.startProgressUpdates(binding.multControlView.calculateCurrentPosition(), progressUpdateCallback(this, axxVideoView))
                    // 调用回调函数
                    aliVideoOnCompletionChangePartListener?.onCompletionChange(
                        getFrontEntityIndex(),
                        changePartCallback(this@AxxMutiVideoPlayer)
                    )
                } else {
                    // 可以直接执行
                    LogUtil.d("${TAG} done第${getFrontEntityIndex() + 1} 直接进行playNextVideo")
                    // Without a part-change listener, the next segment plays at once, started
                    // directly when it was preloaded.
                    playNextVideo()
                }
            }
        }
    }

    /**
     * 视频播放出错的监听
     */
    private fun setOnErrorListener(axxVideoView: AxxVideoView) {

        axxVideoView.setOnErrorListener { errorInfo ->
            LogUtil.e("${TAG} setOnErrorListener: ${JSON.toJSONString(errorInfo)}")
            // The error is tied to the entity held by the reporting view, which may be a
            // background preload and not the front segment.
            val currentViewEntityIndex = axxVideoView.entityIndex
            this.aliVideoOnVideoPlayErrorListener?.onVideoPlayError(
                videoEntityList[currentViewEntityIndex],
                errorInfo
            )
        }
    }

    /**
     * Loading提示加载监听
     */
    private fun setOnLoadingStatusListener(axxVideoView: AxxVideoView) {
        axxVideoView.setOnLoadingStatusListener(object : IPlayer.OnLoadingStatusListener {
            override fun onLoadingBegin() {
                playerMediaController.showLoading()
                ReportLog.method(TAG, "setOnLoadingStatusListener", "onLoadingBegin 播放器：${axxVideoView.viewIndex + 1} 片段：${axxVideoView.entityIndex + 1} seek方式：${binding.multControlView.isUseSeek}")
                LogUtil.d("${TAG} setOnLoadingStatusListener: onLoadingBegin 播放器：${axxVideoView.viewIndex + 1} 片段：${axxVideoView.entityIndex + 1}")
                // A loading start is reported to monitoring only when isUseSeek is false, that is
                // when it did not come from a seek; onLoadingEnd and the started state clear that
                // flag.
                if (!binding.multControlView.isUseSeek) {
                    // 上报
                    MonitorLog.post(
                        MonitorType.EXCEPTION, *MonitorLogTool.exception(3)
                    )
                }
            }

            override fun onLoadingProgress(percent: Int, kbps: Float) {
                ReportLog.method(TAG, "setOnLoadingStatusListener", "加载进度: ${percent} 网速：${kbps} 播放器：${axxVideoView.viewIndex + 1} 片段：${axxVideoView.entityIndex + 1}")
                LogUtil.d("${TAG} setOnLoadingStatusListener->加载进度: ${percent} 网速：${kbps} 播放器：${axxVideoView.viewIndex + 1} 片段：${axxVideoView.entityIndex + 1}")
            }

            override fun onLoadingEnd() {
                // Clearing isUseSeek here means the next loading start is counted unless a new
                // seek sets the flag again.
                binding.multControlView.isUseSeek = false
                playerMediaController.hideLoading()
                ReportLog.method(TAG, "setOnLoadingStatusListener", "onLoadingEnd 播放器：${axxVideoView.viewIndex + 1} 片段：${axxVideoView.entityIndex + 1}")
                LogUtil.d("${TAG} setOnLoadingStatusListener: onLoadingEnd 播放器：${axxVideoView.viewIndex + 1} 片段：${axxVideoView.entityIndex + 1}")
            }
        })
    }

    /**
     * 对数据进行处理
     *
     * @param actualVideoSourceList 多视频源
     * @return 单个视频的集合
     */
    private fun dataProcessing(actualVideoSourceList: List<VideoSource>): MutableList<VideoEntity> {
        // videoEntity holds the previous entry while the loop runs, so each soFarDuration is the
        // running end time: durations 120000, 90000 and 60000 give 120000, 210000 and 270000.
        val videoEntityList = mutableListOf<VideoEntity>()
        var videoEntity: VideoEntity? = null
        for (currentVideoSource in actualVideoSourceList) {
            videoEntity = VideoEntity().apply {
                // 累计播放时长
                this.soFarDuration = (videoEntity?.soFarDuration ?: 0L) + currentVideoSource.duration
                this.source = currentVideoSource.source
                this.type = currentVideoSource.type
                this.duration = currentVideoSource.duration
                this.vid = currentVideoSource.vid
            }

            videoEntityList.add(videoEntity)
        }
        return videoEntityList
    }

    /**
     * 从当前恢复重新计算播放时长, 并且更新SeekBar
     */
    internal fun resetProcessing(entityIndex: Int) {
        // Entries before entityIndex keep their totals; from entityIndex on, each becomes the
        // previous total plus its own duration. If segment 1's duration became 100000 in the
        // example above, index 1 becomes 220000 and index 2 becomes 280000.
        this.videoEntityList?.forEachIndexed { index, videoEntity ->
            if (index >= entityIndex) {
                // 计算当前段视频的累计时长
                if (index == 0) {
                    // 第一段视频的累计时长就是自己的时长
                    videoEntity.soFarDuration = videoEntity.duration
                } else {
                    // 其他的视频时长是前一段视频时长加上自己的时长
                    videoEntity.soFarDuration =
                        this.videoEntityList[index - 1].soFarDuration + videoEntity.duration
                }
            }
        }
        // totalDuration follows the new last total, and the controller's progress is refreshed to
        // match.
        totalDuration = videoEntityList.lastOrNull()?.soFarDuration ?: 0
        // 更新progress期望
        binding.multControlView.updateProgress()
    }

    /**
     * 获取当前显示的播放器
     */
    val onGetFrontVideoView: () -> AxxVideoView = {
        binding.recyclerAxxPlayer.getFrontVideoView()
    }

    /**
     * 获取当前播放片段的索引
     */
    val onGetFrontEntityIndex: () -> Int = {
        getFrontEntityIndex()
    }

    /**
     * 播放片段被切换（跨段seek）
     */
    val onEntityIndexChanged: (Int, Int) -> Unit = { entityIndex, singleVideoProgress ->
        isSwitching = true
        switchVideo(entityIndex, singleVideoProgress)
    }

    fun changeToFullLandscape() {}

}
