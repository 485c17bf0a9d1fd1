/*
 * Hosts a full-screen player that plays one video whose address arrives as the "videoUrl" intent
 * extra. onCreate stops early on an empty address; otherwise it shows a loading dialog, configures
 * the player view, registers its callbacks and only then builds the source and starts playback.
 * Every playback error stops the player and goes to one dialog, where "retry" runs
 * setupDataAndPlay again with the stored url and "exit" finishes the activity. Gestures adjust
 * brightness and volume, and the activity's lifecycle methods forward pause and destroy events to
 * the player view.
 */
package com.renvitix.aicompanion.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.aliyun.player.bean.ErrorInfo
import com.renvitix.aicompanion.R
import com.renvitix.aicompanion.databinding.AicompanionActivityCommonAliVideoBinding
import com.renvitix.alivideo.listener.IAliVideoGetTokenAdapter
import com.renvitix.alivideo.listener.IAliVideoOnPlayPauseListener
import com.renvitix.alivideo.mult.entity.VideoEntity
import com.renvitix.alivideo.mult.entity.VideoSource
import com.renvitix.axxkibana.init.ReportLog
import com.solvadex.base.log.LogUtil
import com.brararel.base.BaseActivity
import com.brararel.base.STBaseConstants
import com.brararel.fragment.BaseAsViewModel
import com.brararel.util.GskLogExpress
import com.brararel.util.WarnDialog
import com.brararel.util.loadLocalImage
import com.brararel.util.methodParamsToJson
import com.brararel.util.showToastBySys

/**
 * 公共阿里云播放视频页面
 */
class CommonAliVideoActivity : BaseActivity() {
    private lateinit var binding: AicompanionActivityCommonAliVideoBinding
    private val asViewModel: BaseAsViewModel by viewModels()
    /**
     * Filled once from the intent in onCreate and reused by every retry, so a retry always replays
     * the same address.
     */
    private var url = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag keeps the display awake for as long as this activity's window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding = AicompanionActivityCommonAliVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        url = intent?.getStringExtra("videoUrl") ?: ""
        // With no address, nothing below runs: no player is configured and no loading dialog
        // appears.
        if (url.isEmpty()) {
            showToastBySys("视频地址异常，请检查后再试")
            return
        }
        // The dialog stays up until the player reports onPlay.
        showLoadingProgressDialog()
        // Configuration and listeners are set before setupDataAndPlay so that prepare, error and
        // token callbacks are in place before play() is called.
        initAliConfig()
        initAliListener()
        setupDataAndPlay()
    }

    /**
     * 加载视频
     */
    private fun setupDataAndPlay() {
        // Copies the field into a local; the source below uses that same string for both its first
        // and last arguments.
        val url = this.url
        val qualityList: MutableList<VideoSource> = ArrayList()
        // sourceType：以 http 开头为 2，否则为 1
        val videoSource = VideoSource(
            url, if (url.startsWith("http")) 2 else 1, url
        )
        qualityList.add(videoSource)
        // The list holds one entry, so the player is given a single quality option.
        binding.mutiVideoView.initPlayer(STBaseConstants.businessUserId, qualityList)
        if (binding.mutiVideoView.playerMediaController != null) {
            binding.mutiVideoView.playerMediaController.dragSeekStrategy = binding.mutiVideoView.playerMediaController.DRAG_SEEK_ALLOW
        }
        binding.mutiVideoView.videoTitle = ""
        binding.mutiVideoView.currentSpeed = 1f
        binding.mutiVideoView.playerMediaController.changeSpeedImage(1f)
        // Any running position task is stopped before play(), and a retry also takes this path.
        binding.mutiVideoView?.stopGetCurrentPositionTask()
        binding.mutiVideoView?.play()
    }


    /**
     * 配置阿里云播放器
     */
    private fun initAliConfig() {

        // The trace id is the fixed prefix plus the business user id; the error handlers read it
        // back through getTraceId() as "viewerId" in their log data.
        binding.mutiVideoView.setTraceId("GDD#C_RHGT#" + STBaseConstants.businessUserId)
        binding.mutiVideoView.setNeedGesture(true)
        binding.mutiVideoView.setAutoContinue(false)
        //自动播放
        binding.mutiVideoView.setAutoPlay(false)
        //debug
        binding.mutiVideoView.setIsOpenDebug(STBaseConstants.isDebug)
        //绑定MediaController 装置器
        val mediaController = binding.mutiVideoView.playerMediaController
        mediaController.setMediaPlayer(binding.mutiVideoView)
        //设置横屏
        binding.mutiVideoView.changeToFullLandscape()
        // Called after the switch to landscape, so playback starts with the control panel hidden.
        binding.mutiVideoView.hide()
        //阿里云视频 - token自动设置
        binding.mutiVideoView.initPlayerTokenAdapter(object : IAliVideoGetTokenAdapter {
            override fun getTokenByVid(
                vid: String,
                onSuccess: (String) -> Unit,
                onFail: (String) -> Unit
            ) {
                // Token lookup goes through the view model; a failure becomes the message followed
                // by the error in parentheses, e.g. msg "fail" with a null e gives "fail()".
                asViewModel.getAliVideoToken(vid, { onSuccess(it) }, { msg, e -> onFail("$msg(${e ?: ""})") })
            }

            override fun cancelGetTokenByVid() {}
        })
        //阿里云视频 - 绑定播放异常监听
        binding.mutiVideoView.setOnVideoPlayErrorListener { videoEntity: VideoEntity?, error: ErrorInfo ->
            binding.mutiVideoView.stop()
            // The log data is built before the branch so that every error case reports the same
            // fields.
            val logParams = methodParamsToJson(
                "name" to "onAliVideoPlayError",
                "isLocalPlay" to binding.mutiVideoView.isLocalPlay,
                "vid" to binding.mutiVideoView.currentVid,
                "viewerId" to binding.mutiVideoView.getTraceId(),
                "errorMsg" to "视频播放失败-" + error.code + "_" + error.msg + "_" + error.extra
            )
            // Missing-file and stream-open errors, and the two token codes, get their own
            // messages; any other code shows the numeric code in the dialog.
            when (error.code) {
                //文件不存在
                com.aliyun.player.bean.ErrorCode.ERROR_GENERAL_ENOENT, com.aliyun.player.bean.ErrorCode.ERROR_DEMUXER_OPENSTREAM -> {
                    showPlayErrorDialog("视频错误，请刷新或退出重进试试")
                    GskLogExpress.exception(TAG, "AXX-XD030031", logParams)
                }

                //token过期，鉴权过期
                com.aliyun.player.bean.ErrorCode.ERROR_SERVER_POP_UNKNOWN, com.aliyun.player.bean.ErrorCode.ERROR_SERVER_POP_TOKEN_EXPIRED -> {
                    // Token errors are recorded with ReportLog.method rather than
                    // GskLogExpress.exception.
                    ReportLog.method(TAG, "token过期", logParams)
                    showPlayErrorDialog("网络开小差了，刷新重试或退出试试？")
                }

                //其他错
                else -> {
                    showPlayErrorDialog("视频播放失败(" + error.code + ")")
                    GskLogExpress.exception(TAG, "AXX-XD030032", logParams)
                }
            }
        }
        // 设置 播放控制器
        binding.mutiVideoView.playerMediaController?.let { playerMediaController ->
            // 设置 播放控制器\底部进度条 是否显示小圆点
            playerMediaController.isDrawSmallDot(false)
            // 设置 播放控制器\播放过程中进度提示
            playerMediaController.setShowDragTopTips(false)
            // 设置 播放控制器\屏幕锁
            playerMediaController.setShowScreenLock(true)
            // 绑定 播放控制器\退出按钮样式
            playerMediaController.finishView?.let {
                it.loadLocalImage(R.drawable.icon_back_btn2)
            }
            playerMediaController.finishView?.visibility = View.VISIBLE
            (playerMediaController.finishView?.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                // Under a percent height constraint this sets the exit button to 6% of the
                // parent's height; the params are assigned back so the change takes effect.
                it.matchConstraintPercentHeight = 0.06f
                playerMediaController.finishView?.layoutParams = it
            }
            // 绑定 播放控制器\护眼模式
            playerMediaController.eyeShieldView?.visibility = View.GONE
            // feedback
            playerMediaController.feedBackView?.visibility = View.GONE

            playerMediaController.setSpeedDialogColor(mContext.getColor(R.color.mainColor))

            // 绑定 播放控制器\底部进度条
            playerMediaController.seekBarView()?.let { seekBarView ->
                // 绑定变色的进度条
                seekBarView.setProgressColor(mContext.getColor(R.color.mainColor))
                // 绑定进度条可拖动的东西颜色
                seekBarView.setThumbColor(mContext.getColor(R.color.mainColor))
                // 绑定可拖动的东西的背景色
                seekBarView.setThumbBackColor(Color.WHITE)
            }
            // 视频进度条 - 底部进度条
            playerMediaController.bottomProgressBar()?.let { progressBar ->
                // 绑定底部shape
                progressBar.progressDrawable = ContextCompat.getDrawable(
                    mContext,
                    R.drawable.aicompanion_bg_video_bottom_bar
                )
            }
        }
    }

    /**
     * Acts only when the state would change: pausing happens only if the player is playing or
     * isWaitAppCommand is set, and starting only if it is not already playing.
     */
    private fun setVideoStatus(isPlay: Boolean) {
        binding.mutiVideoView.apply {
            if (!isPlay) {
                if (isPlaying() || isWaitAppCommand) {
                    pause()
                }
            } else {
                if (!isPlaying()) {
                    start()
                }
            }
        }
    }

    /**
     * 视频监听设置
     */
    private fun initAliListener() {
        // 视频播放前准备完毕就绪后监听
        binding.mutiVideoView?.let { aliPlayer ->
            aliPlayer.setOnPreparedListener {
                ReportLog.method(TAG, "setOnPreparedListener", "是不是本地播放：" + aliPlayer.isLocalPlay + " 视频ID：" + binding.mutiVideoView.currentVid)
                // Once the player is prepared, the controller is told so and pointed at the
                // layout's tvLeftTips view; the panel is then hidden and playback begins.
                binding.mutiVideoView.playerMediaController?.preparedView()
                binding.mutiVideoView.playerMediaController?.setTvLeftTips(binding.tvLeftTips)
                binding.mutiVideoView.hide()
                setVideoStatus(true)
            }
        }
        // 视频播放结束监听
        binding.mutiVideoView.setOnCompletionListener {
            // At the end of playback any dialog opened by the controller is closed.
            binding.mutiVideoView?.playerMediaController?.hideDialog()
        }

        // 单个视频播放完成监听
        binding.mutiVideoView.setOnCompletionChangePartListener { currentIndex, callBack ->
            if (STBaseConstants.isDebug) showToastBySys("第${currentIndex + 1}片段${(if (binding.mutiVideoView.isLocalPlay) "离线" else "在线")}播放完成")
            ReportLog.method(TAG, "onCompletionChange", "part = $currentIndex")
            // The listener hands control back through callBack after logging which part finished.
            callBack()
        }
        // 单击：显示或隐藏操作面板
        binding.mutiVideoView.setOnGestureClickListener {
            if (binding.mutiVideoView.isShowControlView()) {
                binding.mutiVideoView?.hide()
            } else {
                binding.mutiVideoView?.show()
            }
        }
        // 视频播放错误监听
        binding.mutiVideoView.setMutiAliVideoErrorListener { errorMsg ->
            binding.mutiVideoView?.stop()
            val logParams = methodParamsToJson(
                "name" to "setMutiAliVideoErrorListener",
                "isLocalPlay" to binding.mutiVideoView.isLocalPlay,
                "vid" to binding.mutiVideoView.currentVid,
                "viewerId" to binding.mutiVideoView.getTraceId(),
                "errorMsg" to errorMsg
            )
            GskLogExpress.exception(TAG, "AXX-XD030024", logParams)
            // The dialog shows only the text before the first "(", so a message such as
            // "fail(timeout)" appears as "fail"; a message with no "(" is shown whole.
            showPlayErrorDialog(errorMsg.substringBefore("("))
        }
        // 点击播放暂停按钮
        binding.mutiVideoView.setOnPlayStateClickListener {
            // The button and the double-tap gesture both toggle through playOrPause.
            binding.mutiVideoView?.playOrPause()
        }
        // 视频用户双击修改播放暂停
        binding.mutiVideoView.setOnGestureDoubleClickListener {
            binding.mutiVideoView?.playOrPause()
        }
        // 页面退出
        binding.mutiVideoView.onExit = {
            finish()
        }
        //实时通知播放状态
        binding.mutiVideoView.setOnPlayPauseListener(object : IAliVideoOnPlayPauseListener {
            override fun onPlay() {
                // The loading dialog from onCreate is dismissed once playback actually starts.
                dismissLoadingProgressDialog()
            }

            override fun onPause() {

            }

            override fun onCompletion() {
            }
        })
        //手势操作左屏亮度
        bindOnGestureLeftListener()
        //手势操作右屏声音
        bindOnGestureRightListener()
    }

    /**
     * 手势操作左屏亮度
     */
    private fun bindOnGestureLeftListener() {
        binding.mutiVideoView.setOnGestureLeftListener { changeValue, end ->
            LogUtil.d(TAG + " onGestureLeftListener: $changeValue  $end")
            binding.mutiVideoView.hide()
            var brightness = binding.mutiVideoView.getBrightnessF(this)
            brightness -= changeValue
            // changeValue is subtracted, so a positive value lowers brightness: 0.5 with
            // changeValue -0.2 becomes 0.7. The result is clamped to 0.01..1.0, so brightness
            // never reaches zero.
            brightness = brightness.coerceIn(0.01f, 1.0f)
            binding.mutiVideoView.setBrightnessF(this, brightness)
            // The indicator takes a 0-100 value, e.g. 0.7 becomes 70; end is passed through to it.
            val value = (brightness * 100).toInt()
            binding.aliPlayerLightView.setViewLightValue(value, end)
        }
    }

    /**
     * 手势操作右屏声音
     */
    private fun bindOnGestureRightListener() {
        binding.mutiVideoView.setOnGestureRightListener { changeValue, end ->
            binding.mutiVideoView?.hide()
            var volume = binding.mutiVideoView.getVolume()
            // The gesture change is scaled by 400 and negated, so changeValue 0.05 lowers the
            // volume by 20, e.g. from 60 to 40.
            volume = volume + -((changeValue * 4 * 100).toInt())
            // The result is clamped to 0..100 before it reaches the player and the volume
            // indicator.
            volume = volume.coerceIn(0, 100)
            binding.mutiVideoView?.setVolume(volume)
            binding.aliPlayerVolumeView?.setViewVolumeValue(volume, end)

        }
    }

    /**
     * 播放错误
     */
    private fun showPlayErrorDialog(msg: String?) {
        ReportLog.timeLine(TAG, "播放错误：$msg")
        // "Exit" (left) finishes the activity, and "retry" (right) sets up and plays the same url
        // again.
        WarnDialog.create()
            .setTitle("温馨提示")
            .setContent(msg ?: "")
            .setBtnLeftText("退出")
            .setBtnRightText("重试")
            .setBtnActionListener {
                if (it == WarnDialog.ButtonType.LEFT) {
                    finish()
                } else {
                    setupDataAndPlay()
                }
            }.showDialog(mContext)
    }

    override fun onPause() {
        super.onPause()
        // Each pause of the activity is passed on to the player view through onActivityStop.
        binding.mutiVideoView?.onActivityStop()
    }

    override fun onDestroy() {
        // The player is released before super.onDestroy() while the binding is still available.
        binding.mutiVideoView?.release()
        super.onDestroy()
    }
}
