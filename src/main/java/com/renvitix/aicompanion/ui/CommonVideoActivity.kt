/*
 * Plays one video in a full-landscape player. onCreate reads the source from the intent extras,
 * then configures the player view and its media controller and attaches the listeners before
 * calling playVideo. playVideo picks how to load the source: as a URI, as a plain vid, or as a vid
 * with a viewer id. From then on, the prepared, error and gesture listeners drive the loading
 * dialog, the error dialog and the brightness and volume overlays. Retry in the error dialog calls
 * playVideo again, and the lifecycle callbacks forward pause, resume and destroy to the player and
 * the controller.
 */
package com.renvitix.aicompanion.ui

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import com.alibaba.fastjson.JSONObject
import com.renvitix.aicompanion.R
import com.renvitix.aicompanion.databinding.AicompanionActivityCommonVideoBinding
import com.renvitix.aicompanion.video.CommonPolyvPlayerMediaController
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.keys.GetSdkKeyCallback
import com.renvitix.keys.SDKKeys
import com.easefun.polyvsdk.PolyvSDKClient
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2
import com.solvadex.base.log.LogUtil
import com.solvadex.utils.dialog.AbsAdapter
import com.solvadex.utils.dialog.DialogUtil
import com.brararel.base.BaseActivity
import com.brararel.base.STBaseConstants
import com.brararel.util.methodParamsToJson
import com.brararel.util.showToastBySys

/*
 * 说明：  通用播放器
 */
class CommonVideoActivity : BaseActivity() {
    /**
     * Assigned in onCreate before the config, the listeners or playback touch any view, so every
     * later access goes through an initialized binding.
     */
    private lateinit var binding: AicompanionActivityCommonVideoBinding

    /**
     * Holds the latest error dialog so the prepared listener can close it after a successful
     * retry; it stays null until the first play error.
     */
    private var dialogUtil: DialogUtil? = null

    /**
     * An empty value means there is nothing to play, so playVideo shows a toast and finishes; a
     * value starting with "http" plays as a URI, and any other value is treated as a vid.
     */
    private var url = ""
    /**
     * Only "2" changes behaviour: initPolyVConfig then fetches an SDK config before playback.
     */
    private var videoSource = "1"
    /**
     * Only matters for non-http sources: "0" plays a plain vid, while "1" and every other value
     * pass a viewer id whose prefix depends on whether the value is "1".
     */
    private var videoType = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding = AicompanionActivityCommonVideoBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())

        // A missing extra falls back to the field default, so an intent without "videoUrl" ends in
        // finish inside playVideo.
        val intent = intent
        if (intent != null) {
            url = intent.getStringExtra("videoUrl") ?: ""
            videoSource = intent.getStringExtra("videoSource") ?: "1"
            videoType = intent.getStringExtra("videoType") ?: "0"
        }

        // Config runs first because it links the controller and the video view, which the
        // listeners then use.
        initPolyVConfig()
        initPolyVListener()

        playVideo()
    }

    fun playVideo() {
        // Stops a retry from the error dialog from reloading once the activity is finishing.
        if (isFinishing) return
        LogUtil.d("CommonVideoActivity：url:" + url + "\nvideoSource:" + videoSource)
        // 显示加载中进度框
        showLoadingProgressDialog()

        // With an empty url the loading dialog appears only briefly, and the activity closes
        // without touching the player.
        if (TextUtils.isEmpty(url)) {
            showToastBySys("视频不存在")
            dismissLoadingProgressDialog()
            finish()

        } else {
            val videoView = binding.videoView
            if (videoView != null) {
                //设置播放倍数
                binding.videoView?.setSpeed(1.0f)
                // 释放之前视频数据（重试时也需要调用，用来释放）
                videoView.release()
                // This check comes first, so an http url plays as a URI whatever videoType says.
                if (url.startsWith("http")) {
                    videoView.setVideoURI(Uri.parse(url))
                } else if (videoType == "0") {
                    // 播放点播视频 传入vid
                    videoView.setVid(url)
                } else {
                    // 需要传入观众id
                    val prex = if (videoType == "1") "GDD#C_RJYL#" else "GDD#C_RHGT#"
                    // For example, videoType "1" gives the first prefix followed by
                    // STBaseConstants.businessUserId, and "2" gives the second prefix.
                    videoView.setVidWithViewerId(
                        url,
                        prex + STBaseConstants.businessUserId
                    )
                }
            }
        }
    }

    /** 初始化保利威播放配置 */
    private fun initPolyVConfig() {
        if (videoSource == "2") {
            // The config is set only inside the success callback, while onCreate goes on to
            // playVideo without waiting for it.
            SDKKeys.getSdkKey(object : GetSdkKeyCallback {
                override fun onSuccess(sdkKey: JSONObject?) {
                    PolyvSDKClient.getInstance()?.setConfig(sdkKey?.getString("polyvConfig"))
                }
            })
        }

        // The true flags enable preloading and the load and buffer timeouts; timeouts reported by
        // the view reach the timeout listener.
        if (binding.videoView != null) {
            // 设置视频预加载
            binding.videoView?.setOpenPreload(true, 15);
            // 设置加载视频缓冲超时。
            binding.videoView?.setLoadTimeoutSecond(true, 60);
            // 设置播放中的缓冲超时
            binding.videoView?.setBufferTimeoutSecond(true, 30);
            // 设置快进方式
            binding.videoView?.setSeekType(1)
            // 设置支持手势调节亮度、声音、进度
            binding.videoView?.setNeedGestureDetector(true)
            // 是否禁止屏幕录制/截屏
            binding.videoView?.disableScreenCAP(this, false)
            // 设置播放模式
            binding.videoView?.setPriorityMode("video")
            // 设置是否在网络变化时自动续播
            binding.videoView?.setAutoContinue(false)
            // 设置是否自动播放
            binding.videoView?.setAutoPlay(true)
        }

        // The controller receives the player here, before the player receives the controller
        // below, as the existing note requires.
        if (binding.playerMediaController != null) {
            // 设置MediaPlayer
            binding.playerMediaController?.setMediaPlayer(binding.videoView)
        }

        if (binding.videoView != null) {
            // 设置MediaController【注意：这行需要放在设置playerMediaController后面】
            binding.videoView?.setMediaController(binding.playerMediaController)
        }

        // The controller starts in full landscape and hidden, and a tap shows it through the
        // gesture click listener.
        if (binding.playerMediaController != null) {
            binding.playerMediaController?.changeToFullLandscape()
            binding.playerMediaController?.hide()
            // 设置标题
            if (binding.playerMediaController.tv_title != null) {
                binding.playerMediaController.tv_title.setText("视频介绍")
            }
            // 设置拖拽策略
            binding.playerMediaController.dragSeekStrategy = 0
        }
    }

    /**
     * 初始化任务/回调事件绑定的监听器
     */
    private fun initPolyVListener() {
        // Fires once loading succeeds, including after a retry: it closes the loading dialog and
        // any leftover error dialog, then starts playback explicitly.
        binding.videoView?.setOnPreparedListener {
            dismissLoadingProgressDialog()
            dialogUtil?.dismiss()
            binding.videoView.start()
            binding.playerMediaController?.preparedView()
        }

        // Only shows a toast and leaves playback running.
        binding.videoView?.setOnVideoTimeoutListener { arg0, arg1 ->
            showToastBySys("视频加载速度缓慢，请检查网络")
        }

        // Codes below 60 show a toast and are reported, so 59 is reported while 60 and above pass
        // silently.
        binding.videoView?.setOnVideoStatusListener { statusCode ->
            if (statusCode < 60) {
                showToastBySys("状态错误 $statusCode")
                ReportLog.exception(TAG, methodParamsToJson(
                    "name" to "setOnVideoStatusListener",
                    "arg" to statusCode,
                    "videoId" to ""
                ))
            }
        }

        // 播放错误监听
        binding.videoView?.setOnVideoPlayErrorListener(IPolyvOnVideoPlayErrorListener2 { playErrorReason ->
            dismissLoadingProgressDialog()
            // The message comes from getErrMsgByCode, and the dialog replaces the loading dialog
            // closed just above.
            showPlayErrorDialog(getErrMsgByCode(playErrorReason))
            ReportLog.exception(TAG, methodParamsToJson(
                "name" to "setOnVideoPlayErrorListener",
                "arg" to playErrorReason,
                "videoId" to ""
            ))
            true
        })

        // Taps toggle the controller only while the view is in a playback state or has completed
        // on an exception; in any other state taps are ignored.
        binding.videoView?.setOnGestureClickListener { screenWidthPart, screenHeightPart ->
            if (binding.videoView.isInPlaybackState || binding.videoView.isExceptionCompleted) {
                if (binding.playerMediaController != null) {
                    if (binding.playerMediaController.isShowing()) {
                        binding.playerMediaController.hide()
                    } else {
                        binding.playerMediaController.show()
                    }
                }
            }
        }

        binding.playerMediaController?.setOnDragSeekListener(object :
            CommonPolyvPlayerMediaController.OnDragSeekListener {
            override fun onDragSeekBan(dragSeekStrategy: Int) {
                val msg: String
                // Only strategies 1 and 3 show a toast; the 0 set in initPolyVConfig returns
                // silently.
                if (dragSeekStrategy == 1) {
                    msg = "已设置禁止拖拽进度"
                } else if (dragSeekStrategy == 3) {
                    msg = "只能快进到学习过的位置哦"
                } else {
                    return
                }
                showToastBySys(msg)
            }

            override fun onDragSeekSuccess(positionBeforeSeek: Int, positionAfterSeek: Int) {}
        })

        // The controller's back button closes the activity, and onDestroy then releases the
        // player.
        binding.playerMediaController?.setBackClickListener { finish() }

        // Each handler skips its work while the controller is locked and hides the controller
        // before changing a value.
        bindOnGestureLeftDownListener()
        bindOnGestureLeftUpListener()
        bindOnGestureRightDownListener()
        bindOnGestureRightUpListener()
    }

    private fun showPlayErrorDialog(errorMsg: String) {
        // Each error creates a new dialog and overwrites the stored reference to the previous one.
        dialogUtil = DialogUtil.getInstance().create(
            this,
            R.layout.aicompanion_play_net_error, 1f
        )
        dialogUtil?.show(object : AbsAdapter() {
            override fun bindListener(listener: View.OnClickListener) {
                bindListener(listener, R.id.video_error_retry)
                bindListener(listener, R.id.video_error_exit)
                bindText(R.id.video_error_content, errorMsg)
            }

            override fun onClick(v: View?, dialog: DialogUtil?) {
                super.onClick(v, dialog)
                when (v?.id) {
                    // Retry dismisses the dialog first; playVideo then shows the loading dialog
                    // again and releases the old video data before reloading.
                    R.id.video_error_retry -> {
                        dialog?.dismiss()
                        // 重试
                        playVideo()
                    }

                    R.id.video_error_exit -> {
                        dialog?.dismiss()
                        finish()
                    }
                }
            }
        })
    }

    /**
     * Codes not listed get the generic message with the code appended, so 40001 yields "…(40001)".
     */
    private fun getErrMsgByCode(playErrorReason: Int): String =
        when (playErrorReason) {
            20003 -> "网络未连接，请检查"
            30025 -> "网络加载失败，请检查网络重试！"
            else -> "加载失败，请重试($playErrorReason)"
        }

    /**
     * A left-side downward gesture lowers brightness in steps of 5, floored at 0: a brightness of
     * 3 becomes -2 and is clamped to 0.
     */
    private fun bindOnGestureLeftDownListener() {
        binding.videoView?.setOnGestureLeftDownListener { v, eventUpOrDown ->
            if (binding.playerMediaController.isLocked) {
                return@setOnGestureLeftDownListener
            }
            binding.playerMediaController.hide()
            var brightness = binding.videoView.getBrightness(this)
            brightness = brightness - 5
            if (brightness < 0) {
                brightness = 0
            }
            binding.videoView.setBrightness(this, brightness)
            binding.polyvPlayerLightView.setViewLightValue(brightness, eventUpOrDown)
        }
    }

    /**
     * A left-side upward gesture raises brightness in steps of 5, capped at 100: 98 becomes 103
     * and is clamped to 100.
     */
    private fun bindOnGestureLeftUpListener() {
        binding.videoView?.setOnGestureLeftUpListener { v, eventUpOrDown ->
            if (binding.playerMediaController.isLocked) {
                return@setOnGestureLeftUpListener
            }
            binding.playerMediaController.hide()
            var brightness = binding.videoView.getBrightness(this)
            brightness = brightness + 5
            if (brightness > 100) {
                brightness = 100
            }
            binding.videoView.setBrightness(this, brightness)
            binding.polyvPlayerLightView.setViewLightValue(brightness, eventUpOrDown)
        }
    }

    /**
     * A right-side downward gesture lowers volume in steps of 10, floored at 0: 4 becomes 0.
     */
    private fun bindOnGestureRightDownListener() {
        binding.videoView?.setOnGestureRightDownListener { v, eventUpOrDown ->
            if (binding.playerMediaController.isLocked) {
                return@setOnGestureRightDownListener
            }
            binding.playerMediaController.hide()
            var progress = binding.videoView.volume
            progress = progress - 10
            if (progress < 0) {
                progress = 0
            }
            binding.videoView.volume = progress
            binding.polyvPlayerVolumeView.setViewVolumeValue(progress, eventUpOrDown)
        }
    }

    /**
     * A right-side upward gesture raises volume in steps of 10, capped at 100: 95 becomes 100.
     */
    private fun bindOnGestureRightUpListener() {
        binding.videoView?.setOnGestureRightUpListener { v, eventUpOrDown ->
            if (binding.playerMediaController.isLocked) {
                return@setOnGestureRightUpListener
            }
            binding.playerMediaController.hide()
            var progress = binding.videoView.volume
            progress = progress + 10
            if (progress > 100) {
                progress = 100
            }
            binding.videoView.volume = progress
            binding.polyvPlayerVolumeView.setViewVolumeValue(progress, eventUpOrDown)
        }
    }

    /**
     * Pauses both the view and the controller; onResume reverses each call.
     */
    override fun onPause() {
        super.onPause()
        binding.videoView?.onActivityStop()
        binding.playerMediaController?.pause()
    }

    override fun onResume() {
        super.onResume()
        binding.videoView?.onActivityResume()
        binding.playerMediaController?.resume()
    }

    override fun initView() {
        super.initView()
        clickEvent()
    }

    override fun onDestroy() {
        // Fetches the keys again and applies the user id and tokens to the SDK client; a key
        // missing from the object reaches settingsWithUserid as null, since fastjson's getString
        // returns null.
        SDKKeys.getSdkKey(object : GetSdkKeyCallback {
            override fun onSuccess(sdkKey: JSONObject?) {
                PolyvSDKClient.getInstance()?.settingsWithUserid(
                    sdkKey?.getString("polyvUserid"),
                    sdkKey?.getString("polyvSecretkey"),
                    sdkKey?.getString("polyvReadtoken"),
                    sdkKey?.getString("polyvWritetoken")
                )
            }
        })

        // The player and controller are released before super.onDestroy.
        binding.videoView?.destroy()
        binding.playerMediaController?.disable()
        super.onDestroy()
    }

    private fun clickEvent() {

    }
}
