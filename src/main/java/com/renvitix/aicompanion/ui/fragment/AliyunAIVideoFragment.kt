/*
 * Plays an interactive lesson video through a multi-part player view and keeps its playback,
 * pop-up interactions and progress reports in step with two view models. onCreate shows the splash
 * and requests script data. onViewCreated styles the player controller, registers player
 * listeners, then registers LiveData observers. When videoSource succeeds, the observer builds a
 * list of local or remote sources, initialises the player and calls playVideo. onPrepared installs
 * interaction keyframes, sets isPreparedView and posts videoState true, which starts or resumes
 * playback, and schedules the periodic save report. Interactions open in transparent web fragments
 * or a routed activity and report scene "7". The closing paths report "8", mark the script done
 * and post videoState true; they share interStartTime, nowInteractiveScript, isShowFragmenting and
 * the controller's isInteracting flag.
 */
package com.renvitix.aicompanion.ui.fragment

import android.animation.Animator
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.alibaba.fastjson.JSON
import com.renvitix.aicompanion.R
import com.renvitix.aicompanion.databinding.AicompanionFragmentPolyvVideoV2Binding
import com.renvitix.aicompanion.entity.AiInteractiveBean
import com.renvitix.aicompanion.entity.AiInteractiveStatus
import com.renvitix.aicompanion.entity.InteractiveScript
import com.renvitix.aicompanion.viewmodule.AiInteractiveViewModel.Companion.AI_EVENT_TYPE_A_HUNDRED_RESPONSES
import com.renvitix.aicompanion.viewmodule.AiInteractiveViewModel.Companion.AI_EVENT_TYPE_SINGLE_STEP_TRAIN
import com.renvitix.aicompanion.viewmodule.AiInteractiveViewModel.Companion.AI_EVENT_TYPE_VOICE
import com.renvitix.aicompanion.viewmodule.AiInteractiveViewModel.Companion.AI_EVENT_TYPE_VOICE_ANSWER
import com.renvitix.alivideo.ext.listener.OnShowControlBarListener
import com.renvitix.alivideo.listener.IAliVideoOnCompletionChangePartListener
import com.renvitix.alivideo.listener.IAliVideoOnCompletionListener
import com.renvitix.alivideo.listener.IAliVideoOnDragSeekListener
import com.renvitix.alivideo.listener.IAliVideoOnGestureClickListener
import com.renvitix.alivideo.listener.IAliVideoOnGestureDoubleClickListener
import com.renvitix.alivideo.listener.IAliVideoOnGestureLeftListener
import com.renvitix.alivideo.listener.IAliVideoOnGestureRightListener
import com.renvitix.alivideo.listener.IAliVideoOnGetCurrentPositionListener
import com.renvitix.alivideo.listener.IAliVideoOnPlayPauseListener
import com.renvitix.alivideo.listener.IAliVideoOnPreparedListener
import com.renvitix.alivideo.listener.IAliVideoOnSeekCompleteListener
import com.renvitix.alivideo.listener.IAliVideoSeekBarChangeListener
import com.renvitix.alivideo.listener.IMutiAliVideoErrorListener
import com.renvitix.alivideo.listener.OnPlayStateClickListener
import com.renvitix.alivideo.mult.entity.VideoSource
import com.renvitix.alivideo.mult.entity.Videokeyframe
import com.renvitix.alivideo.mult.utils.MutiVideoPlayerUtil
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.videohelp.PlayHelp
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.soldador.baselib.net.base.ResultState
import com.soldador.baselib.util.ScreenUtil
import com.soldador.hybridcontainer.activity.AXXWebFragmentWithTransparent
import com.soldador.hybridcontainer.base.AXXBaseWebFragment
import com.soldador.hybridcontainer.event.HybridEventBean
import com.soldador.routerservice.AxxRouterManager
import com.solvadex.base.log.LogUtil
import com.dalnora.log.GSLogUtil
import com.brararel.base.STBaseConstants
import com.brararel.player.AliVideoDownloadManager
import com.brararel.util.GskLogExpress
import com.brararel.util.TimeUtils
import com.brararel.util.animaClick
import com.brararel.util.collectPageLog
import com.brararel.util.loadLocalImage
import com.brararel.util.methodParamsToJson
import com.brararel.util.showToastBySys
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject

/**
 * 阿里视频播放
 */
class AliyunAIVideoFragment : BaseAIVideoFragment() {

    override fun getPlayerType(): String {
        // 播放器类型
        return "aliyun"
    }

    override fun getPlayerVersion(): String {
        // 播放器版本
        return ""
    }

    /**
     * The safe call falls back to 0, but binding is lateinit, so reading it before initView has
     * run throws UninitializedPropertyAccessException instead of returning 0.
     */
    override fun getCurrentPosition(): Int {
        return binding.mutiVideoView?.videoPosition ?: 0
    }

    /**
     * Falls back to normal speed 1.0 when no value comes from the player view.
     */
    override fun getCurrentSpeed(): Float {
        return binding.mutiVideoView?.getSpeed() ?: 1.0F
    }

    /**
     * Assigned once in initView. Every listener, observer and override below reads the player
     * through it, so none of them may run before the view is inflated.
     */
    lateinit var binding: AicompanionFragmentPolyvVideoV2Binding

    /**
     * The splash is shown and the script request is started before any view exists, so the request
     * can already be running while the layout inflates.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        aiVideosViewModel.splashStatus.postValue(true)
        aiVideosViewModel.requestAIVideoJsInfo()
    }

    /**
     * Inflates without attaching to the parent and keeps the binding for all later player access.
     */
    override fun initView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): View {
        binding =
            AicompanionFragmentPolyvVideoV2Binding.inflate(layoutInflater, viewGroup, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This timestamp is sent later as the session start with scene "12" in videoCompletion.
        aiVideosViewModel.startTime = System.currentTimeMillis()
        // Moves the super-interactive container down by one full screen height, so it starts out
        // off-screen.
        binding.superInteractiveGroup?.translationY = ScreenUtil.getScreenHeight().toFloat()
        // Order matters: player listeners must exist before the observers are registered, because
        // the videoSource observer may start playback at once and fire onPrepared.
        initAliConfig()
        initAliListener()
        initObserveListener()
    }


    /**
     * Applies the shared base setup, then restyles the controller: back button shown, eye-shield
     * and feedback buttons hidden, main colour for the speed dialog and seek bar.
     */
    private fun initAliConfig() {
        val mutiVideoPlayer = binding.mutiVideoView
        initAliBaseConfig(mutiVideoPlayer)


        //播放器的界面控件。
        val customActionView = binding.mutiVideoView.playerMediaController
        customActionView?.run {
            isDrawSmallDot(false)
            setShowDragTopTips(false)
            setShowScreenLock(true)
            finishView?.loadLocalImage(R.drawable.icon_back_btn2)
            finishView?.visibility = View.VISIBLE
            eyeShieldView?.visibility = View.GONE
            feedBackView?.visibility = View.GONE
            setSpeedDialogColor(mContext.getColor(R.color.mainColor))
            val params = finishView?.layoutParams
            if (params is ConstraintLayout.LayoutParams) {
                // Sizes the back button to 6% of the parent height, for example 72 px in a 1200 px
                // tall layout. This is applied only when the button sits in a ConstraintLayout.
                params.matchConstraintPercentHeight = 0.06f
                finishView?.layoutParams = params
            }
            seekBarView()?.run {
                setProgressColor(mContext.getColor(R.color.mainColor))
                setThumbColor(mContext.getColor(R.color.mainColor))
                setThumbBackColor(Color.WHITE)
            }
            bottomProgressBar()?.run {
                progressDrawable = ContextCompat.getDrawable(mContext, R.drawable.aicompanion_bg_video_bottom_bar)
            }
        }
    }

    /**
     * EventBus handler on the main thread. Only events with what == 1 act here; they end the
     * shoot-plane interaction opened by the shootPlaneH5 observer. runCatching swallows any
     * exception thrown on the way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun recriveShootPlaningEvent(event: HybridEventBean) {
        kotlin.runCatching {
            if (event.what == 1) {
                aiInteractiveViewModel.isShootPlaning = false
                updateIsInteracting(false)
                // The script is read before it is cleared further down, so the "8" report and
                // interactDone both get the same script.
                val it = aiInteractiveViewModel.nowInteractiveScript
                // Reports scene "8" from the interStartTime stamped when the game opened up to
                // now, together with the current speed.
                aiVideosViewModel.requestScene(
                    it,
                    getCurrentPosition(),
                    getCurrentTotal(),
                    "8",
                    aiVideosViewModel.interStartTime,
                    System.currentTimeMillis(),
                    getCurrentSpeed()
                )
                aiInteractiveViewModel.interactDone(it)
                aiInteractiveViewModel.nowInteractiveScript = null
                ReportLog.method(TAG, "hideShootPlaneInteractive", "打飞机互动结束")
                // Posting true resumes playback through the videoState observer.
                aiInteractiveViewModel.videoState.postValue(true)
                collectClickEvent("gdd-learning-pad_272")
            }
        }
    }

    /**
     * Calls the base observers first, then wires this player's LiveData: source loading, save
     * scheduling, play state, controller visibility, the end-of-lesson result and the three kinds
     * of interaction launch.
     */
    override fun initObserveListener() {
        super.initObserveListener()

        aiVideosViewModel.videoSource.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ResultState.Success -> {
                    val videoSourceBean = state.data
                    // A source with playerType 1 is rejected with an error dialog. Any other value
                    // is converted to the bean used by the rest of this page.
                    if (videoSourceBean.playerType != 1) {
                        val polyvViewerVideoBean =
                            aiVideosViewModel.aliyunConvertToPolyvBean(videoSourceBean)
                        // An empty fragment list, or any fragment with an empty vid, shows a
                        // toast, logs the failure and closes the page before the player is
                        // touched.
                        if (polyvViewerVideoBean.videoFragmentList.isNullOrEmpty()) {
                            showToastBySys("暂无视频内容")
                            GskLogExpress.openFailed(TAG, "AXX-XD030019", "暂无视频内容")
                            closeCurPage()
                            return@observe
                        }
                        if (polyvViewerVideoBean.videoFragmentList?.find { TextUtils.isEmpty(it.vid) } != null) {
                            showToastBySys("暂无视频内容")
                            GskLogExpress.openFailed(TAG, "AXX-XD030019", "暂无视频内容2")
                            closeCurPage()
                            return@observe
                        }
                        //polyvViewerVideoBean 过滤掉无效互动点，防止数据源有问题
                        polyvViewerVideoBean.interactiveScriptJs?.retainAll { it.type != null }

                        //初始化数据源变量
                        aiVideosViewModel.run {
                            videoDataSource = polyvViewerVideoBean
                            token = polyvViewerVideoBean.token ?: ""
                            // seekTime is used once by the videoState observer to resume from the
                            // last watched point, and is then reset to 0.
                            seekTime = polyvViewerVideoBean.lastTimeWatchDuration
                            interactiveScriptJs = polyvViewerVideoBean.interactiveScriptJs
                        }
                        // Each fragment becomes a VideoSource. The source string is the vid, or
                        // the stored local path when downloaded. The kind is 2 for downloaded or
                        // http vids and 1 otherwise. Duration seconds become milliseconds, for
                        // example 12.5 becomes 12500.
                        val list: ArrayList<VideoSource> = ArrayList()
                        polyvViewerVideoBean.videoFragmentList?.forEach {
                            if (mmkv == null) {
                                list.add(
                                    VideoSource(
                                        it.vid,
                                        if (it.vid?.startsWith("http") == true) 2 else 1,
                                        it.vid,
                                        ((it.duration ?: 0.0) * 1000).toLong()
                                    )
                                )
                            } else {
                                // Key under which the local file path of a downloaded vid is read
                                // from mmkv.
                                val tagName =
                                    AliVideoDownloadManager.prefix + it.vid
                                val isDownload =
                                    AliVideoDownloadManager.isVideoDownloaded(it.vid)

                                list.add(
                                    VideoSource(
                                        if (isDownload) mmkv.decodeString(tagName) else it.vid,
                                        if (isDownload || it.vid?.startsWith("http") == true) 2 else 1,
                                        it.vid,
                                        ((it.duration ?: 0.0) * 1000).toLong()
                                    )
                                )
                            }
                        }
                        // Loads all parts into the player under the business user id. Playback
                        // only begins in playVideo below.
                        binding.mutiVideoView.initPlayer(
                            STBaseConstants.businessUserId,
                            list
                        )

                        //设置最大进度
                        binding.mutiVideoView?.setMaxProgress(polyvViewerVideoBean.maxTimeWatchDuration.toInt())
                        playVideo()
                        // Player help is configured only after play() has been issued in
                        // playVideo.
                        configPlayerHelp()
                    } else {
                        // The splash is hidden first, so the error dialog is not left behind it.
                        aiVideosViewModel.splashStatus.postValue(false)
                        showPlayErrorDialog("视频线路错误[playerType=1]，请退出页面后重试~")
                        GskLogExpress.openFailed(
                            TAG,
                            "AXX-XD030018",
                            "视频线路错误[playerType=1]，请退出页面后重试~"
                        )
                    }
                }

                is ResultState.Error -> {
                    // Shows the error message, or an empty string when the error has none.
                    showPlayErrorDialog(state.error.message ?: "")
                }

                else -> {}
            }
        }

        // Fires after a learning-process save. An exit in progress closes the page; otherwise the
        // lesson result is requested.
        aiVideosViewModel.leaningProcess.observe(viewLifecycleOwner) {
            dismissLoadingProcessDialog()
            if (isExit) {
                collectClickEvent("gdd-learning-pad_129")
                closeCurPage()
            } else {
                aiVideosViewModel.requestResult()
            }
        }
        // Each emission replaces the pending save report with a new one delayed by videoRateSec,
        // or 20000 ms when no source is loaded. Removing first keeps at most one copy queued.
        aiVideosViewModel.actionSubmitResponse.observe(viewLifecycleOwner) {
            mHandler?.removeCallbacks(saveLearningProcessRunnable)
            mHandler.postDelayed(
                saveLearningProcessRunnable,
                aiVideosViewModel.videoDataSource?.videoRateSec ?: 20000L
            )
        }

        aiInteractiveViewModel.videoState.observe(viewLifecycleOwner) {
            // Ignored until onPrepared sets isPreparedView, so posts made before the player is
            // ready have no effect.
            if (!isPreparedView) return@observe
            binding.mutiVideoView?.run {
                if (it) {
                    // A pending resume point is shown as a toast, sought to once and then zeroed,
                    // so later true posts go to start() instead.
                    if (aiVideosViewModel.seekTime > 0L) {
                        showToastBySys("上次观看至" + MutiVideoPlayerUtil.generateTime(aiVideosViewModel.seekTime, false))
                        seekTo(aiVideosViewModel.seekTime.toInt())
                        aiVideosViewModel.seekTime = 0L
                    } else {
                        start()
                    }
                } else {
                    // Pauses only when the player is playing or waiting for an app command, so a
                    // false post on a stopped player does nothing.
                    if (isPlaying() || isWaitAppCommand) {
                        pause()
                    }
                }
            }
        }

        // Shows or hides the controller as the interactive view model asks.
        aiInteractiveViewModel.mediaControllerState.observe(viewLifecycleOwner) {
            binding.mutiVideoView.playerMediaController.run {
                if (it) {
                    show()
                } else {
                    hide()
                }
            }
        }
        aiVideosViewModel.aiQuestionResponse.observe(viewLifecycleOwner) {
            when (it) {
                is ResultState.Success -> {
                    val value = it.data
                    // Any showFlag other than 1 ends the lesson with the finish dialog instead of
                    // the feedback page.
                    if (value.showFlag != 1) {
                        showVideoFinishDialog { closeCurPage() }
                        return@observe
                    }
                    // A still-open interaction is stopped first. Its type falls back to 100 when
                    // unknown, and the STOP post drives the aiInteractiveStatus observer below,
                    // which restores speed and reports "8".
                    if (aiInteractiveViewModel.nowInteractiveScript != null) {
                        aiInteractiveViewModel.aiInteractiveStatus.postValue(
                            AiInteractiveBean(
                                aiInteractiveViewModel.nowInteractiveScript?.type
                                    ?: 100, AiInteractiveStatus.STOP
                            )
                        )
                    }
                    val url = "feedbackAfterPlaybackPad.html"

                    // The feedback page gets the whole result serialised as its data and is laid
                    // over layoutBody with fade animations. commitAllowingStateLoss lets the
                    // commit go through even after state is saved.
                    val fragmentInstance = AXXBaseWebFragment.instance(
                        url,
                        "foxy",
                        JSON.toJSONString(value),
                        AXXWebFragmentWithTransparent::class.java
                    )
                    fragmentInstance.setHybridContainerAdapter(SceneFinishAdapter(this@AliyunAIVideoFragment))
                    fragmentManager?.beginTransaction()?.setCustomAnimations(R.anim.aicompanion_anim_fade_in, R.anim.aicompanion_anim_fade_out)?.add(
                        R.id.layoutBody,
                        fragmentInstance
                    )?.commitAllowingStateLoss()
                    aiInteractiveViewModel.isShowFragmenting = true
                }

                is ResultState.Error -> {
                    showVideoFinishDialog { closeCurPage() }
                }
                else -> {}
            }
        }

        //开始互动后 关闭暂停播放、点击播放 界面的显示
        aiInteractiveViewModel.aiInteractiveStatus.observe(viewLifecycleOwner, object :
            Observer<AiInteractiveBean> {
            // Kept in the observer object, so it outlives single events: it holds the speed saved
            // at the START of a voice-type interaction.
            var oldSpeed = 1.0F
            override fun onChanged(it: AiInteractiveBean?) {
                it ?: return
                //判断是否切换倍速，如果是切换成1.0倍速播放
                if (it.aiInteractiveType == AI_EVENT_TYPE_A_HUNDRED_RESPONSES || it.aiInteractiveType == AI_EVENT_TYPE_VOICE_ANSWER
                    || it.aiInteractiveType == AI_EVENT_TYPE_VOICE
                ) {
                    binding.mutiVideoView?.run {
                        if (it.aiInteractiveStatus == AiInteractiveStatus.START) {
                            oldSpeed = getSpeed()
                            if (getSpeed() != 1.0f) {
                                setSpeed(1.0f)
                            }
                        } else {
                            setSpeed(oldSpeed)
                        }
                    }
                }

                // START locks the play/pause taps, closes controller dialogs, stamps
                // interStartTime and reports scene "7" for the script found at the event position.
                if (it.aiInteractiveStatus == AiInteractiveStatus.START) {
                    updateIsInteracting(true)
                    binding.mutiVideoView?.playerMediaController?.hideDialog()
                    binding.mutiVideoView?.playerMediaController?.hide()
                    aiVideosViewModel.interStartTime = System.currentTimeMillis()
                    val it = aiVideosViewModel.getInteractiveDataByPosition(it.position)
                    aiVideosViewModel.requestScene(
                        it,
                        getCurrentPosition(),
                        getCurrentTotal(),
                        "7",
                        aiVideosViewModel.interStartTime,
                        null
                    )
                } else if (it.aiInteractiveStatus == AiInteractiveStatus.STOP) {
                    updateIsInteracting(false)
                    val it = InteractiveScript(
                        type = it.aiInteractiveType,
                        position = 0.0,
                        logRequired = true
                    )
                    aiVideosViewModel.requestScene(
                        it,
                        getCurrentPosition(),
                        getCurrentTotal(),
                        "8",
                        aiVideosViewModel.interStartTime,
                        System.currentTimeMillis()
                    )
                }
            }
        })

        // Null values are ignored. Otherwise the quiz payload is built as org.json, with position
        // and type sent as strings and partNum -1 when no part detail is loaded.
        aiInteractiveViewModel.jumpH5.observe(viewLifecycleOwner) {
            it ?: return@observe
            run {
                updateIsInteracting(true)
                val j = JSONObject()
                j.put("aiLessonId", aiVideosViewModel.lessonId)
                j.put("classTypeId", aiVideosViewModel.courseId)
                j.put("studentId", STBaseConstants.userId)
                j.put("userId", STBaseConstants.businessUserId)
                j.put("interactBeginTime", System.currentTimeMillis().toString())
                j.put("position", "${it.position}")
                j.put("interactType", "${it.type}")
                j.put("topicId", "${it.params?.topicId}")
                j.put("source", it.params?.source)
                j.put("learnSource", aiVideosViewModel.learnSource)
                j.put("topicContent", it.params?.topicContent)
                // The options are serialised with fastjson and re-parsed as an org.json JSONArray,
                // so they nest as an array and not as a quoted string.
                it.params?.topicOptionList?.let { topicOptionList ->
                    j.put(
                        "topicOptionList",
                        JSONArray(JSON.toJSONString(topicOptionList))
                    )
                }
                j.put("correctAnswer", it.params?.correctAnswer)
                j.put("partNum", aiVideosViewModel.curPartDetail?.index ?: -1)
                j.put("scene", aiVideosViewModel.scene)

                // Single-step training adds avatar, user name and the full params, and opens
                // aiSingleStepPractice.html. Every other type opens aiLessonQuiz.html.
                val pageName = if (it.type == AI_EVENT_TYPE_SINGLE_STEP_TRAIN) {
                    j.put(
                        "userAvatar",
                        SPUtils.getInstance().getString("userAvatar", "")
                    )
                    j.put("userName", STBaseConstants.getUserName())
                    j.put("params", JSON.parseObject(JSON.toJSONString(it.params)))
                    "aiSingleStepPractice.html"
                } else "aiLessonQuiz.html"

                val fragmentInstance = AXXBaseWebFragment.instance(
                    pageName,
                    "foxy",
                    j.toString(),
                    AXXWebFragmentWithTransparent::class.java
                )
                // The adapter gets both the fragment and its script, so the finish path can remove
                // exactly this fragment and report on this script.
                fragmentInstance.setHybridContainerAdapter(QuestionFinishAdapter(this@AliyunAIVideoFragment, fragmentInstance, it))
                showH5Interactive(
                    fragmentInstance,
                    it
                )
            }
        }

        // Same flow as jumpH5, but it builds a fastjson payload that also carries the token, and
        // it picks the new page when showTestUI is 1.
        aiInteractiveViewModel.voiceRedPacketH5.observe(viewLifecycleOwner) {
            it ?: return@observe
            run {
                updateIsInteracting(true)
                val j = com.alibaba.fastjson.JSONObject()
                j.put("aiLessonId", aiVideosViewModel.lessonId)
                j.put("classTypeId", aiVideosViewModel.courseId)
                j.put("studentId", STBaseConstants.userId)
                j.put("userId", STBaseConstants.businessUserId)
                j.put("position", it.position)
                j.put("params", JSON.parseObject(JSON.toJSONString(it.params)))
                j.put("token", aiVideosViewModel.token)
                j.put("learnSource", aiVideosViewModel.learnSource)
                j.put("partNum", aiVideosViewModel.curPartDetail?.index ?: -1)
                j.put("scene", aiVideosViewModel.scene)

                val useNew = aiVideosViewModel?.videoDataSource?.showTestUI == 1

                val fragmentInstance = AXXBaseWebFragment.instance(
                    if (useNew) "aiSpeechRedPacketNew.html" else "aiSpeechRedPacket.html",
                    "foxy",
                    j.toString(),
                    AXXWebFragmentWithTransparent::class.java
                )
                fragmentInstance.setHybridContainerAdapter(RedPacketFinishAdapter(this@AliyunAIVideoFragment, fragmentInstance, it))
                showH5Interactive(
                    fragmentInstance,
                    it
                )
            }
        }

        // Unlike the other interactions, this opens a separate web activity through the router
        // with a URI-encoded payload. It stays open until the EventBus handler above gets what ==
        // 1.
        aiInteractiveViewModel.shootPlaneH5.observe(viewLifecycleOwner) {
            it ?: return@observe
            run {
                updateIsInteracting(true)
                // Marks the game as running and stamps the start time before navigating, so the
                // closing "8" report in the EventBus handler has a start.
                aiInteractiveViewModel.isShootPlaning = true
                aiVideosViewModel.interStartTime = System.currentTimeMillis()
                val j = com.alibaba.fastjson.JSONObject()
                j.put("aiLessonId", aiVideosViewModel.lessonId)
                j.put("classTypeId", aiVideosViewModel.courseId)
                j.put("partNum", aiVideosViewModel.curPartDetail?.index ?: -1)
                j.put("scene", aiVideosViewModel.scene)
                j.put("learnSource", aiVideosViewModel.learnSource)
                j.put("source", "xkh")
                j.put("position", it.position)
                j.put("platformType", "xd")
                j.put("params", JSON.parseObject(JSON.toJSONString(it.params)))

                AxxRouterManager.getInstance().build("/hybrid/AXXWebActivity")
                    .withString("pageName", "index.html")
                    .withString("packageTag", "gameAircraft/web-mobile")
                    .withBoolean("keepScreenOn", true)
                    .withBoolean("canGestureBack", false)
                    .withString("data", Uri.encode(j.toString()))
                    .navigation()
                ReportLog.method(TAG, "showShootPlaneInteractive", GsonUtils.toJson(it))
                aiVideosViewModel.requestScene(
                    aiVideosViewModel.getInteractiveDataByPosition(it.position),
                    getCurrentPosition(),
                    getCurrentTotal(),
                    "7",
                    aiVideosViewModel.interStartTime,
                    null,
                    getCurrentSpeed()
                )
                collectPageLog("gdd-learning-pad_271")
            }

        }
    }

    /**
     * Periodic progress report with scene "15", carrying only position and total duration.
     * onPrepared first posts it after 2000 ms, and actionSubmitResponse posts it again.
     */
    private val saveLearningProcessRunnable = Runnable {
        binding.mutiVideoView?.run {
            aiVideosViewModel.requestScene(
                null,
                videoPosition,
                totalDuration.toInt(),
                "15",
                null,
                null
            )
        }
    }

    /**
     * False until onPrepared, and gates the videoState observer.
     */
    private var isPreparedView = false

    /**
     * 1 shows the added-to-course toast; any other value shows the removed toast.
     */
    private fun toastTips(favorite: Int) {
        showToastBySys(if (favorite == 1) "已加入我的课程" else "已移出我的课程") {
            LogUtil.d("toastTips favorite = $favorite")
        }
    }

    /**
     * 展示H5做的课间互动
     */
    private fun showH5Interactive(
        baseWebFragment: AXXBaseWebFragment,
        it: InteractiveScript
    ) {
        // Closes controller dialogs, overlays the web fragment on layoutBody, then stamps
        // interStartTime and reports "7". closeH5Interactive uses that stamp for the matching "8".
        ReportLog.method(TAG, "showH5Interactive", GsonUtils.toJson(it))
        binding.mutiVideoView?.playerMediaController?.hideDialog()
        fragmentManager?.beginTransaction()?.apply {
            setCustomAnimations(R.anim.aicompanion_anim_fade_in, R.anim.aicompanion_anim_fade_out)
            add(
                R.id.layoutBody,
                baseWebFragment
            )
            commitAllowingStateLoss()
        }
        aiVideosViewModel.interStartTime = System.currentTimeMillis()
        aiVideosViewModel.requestScene(
            it,
            getCurrentPosition(),
            getCurrentTotal(),
            "7",
            aiVideosViewModel.interStartTime,
            null
        )
        aiInteractiveViewModel.isShowFragmenting = true
    }

    /**
     * 超级互动
     */
    override fun startSuperInteractive() {
        // Adds no fragment here. It only closes dialogs, stamps the start time and reports "7" for
        // preLoadSuperInteractiveScriptJs.
        binding.mutiVideoView?.playerMediaController?.hideDialog()
        aiVideosViewModel.interStartTime = System.currentTimeMillis()
        aiVideosViewModel.requestScene(
            preLoadSuperInteractiveScriptJs,
            getCurrentPosition(),
            getCurrentTotal(),
            "7",
            aiVideosViewModel.interStartTime,
            null
        )
        aiInteractiveViewModel.isShowFragmenting = true
    }

    /**
     * 关闭H5做的课间互动
     */
    fun closeH5Interactive(
        baseWebFragment: AXXBaseWebFragment,
        it: InteractiveScript
    ) {
        // Removes the overlay, then resumes playback, marks the script done and clears the current
        // script and fragment flag. The "8" report spans from the interStartTime of
        // showH5Interactive to now.
        fragmentManager?.beginTransaction()?.remove(
            baseWebFragment
        )?.commitAllowingStateLoss()

        aiInteractiveViewModel.run {
            videoState.postValue(true)
            interactDone(it)
            nowInteractiveScript = null
            isShowFragmenting = false
        }
        aiVideosViewModel.requestScene(
            it,
            getCurrentPosition(),
            getCurrentTotal(),
            "8",
            aiVideosViewModel.interStartTime,
            System.currentTimeMillis()
        )
        ReportLog.method(TAG, "closeH5Interactive", GsonUtils.toJson(it))
    }

    /**
     * 超级互动
     */
    override fun closeSuperInteractive(selfComplete: Boolean) {
        // Mirrors closeH5Interactive for the preloaded super-interactive script. There is no
        // fragment to remove here.
        aiInteractiveViewModel.run {
            videoState.postValue(true)
            interactDone(preLoadSuperInteractiveScriptJs)
            nowInteractiveScript = null
            isShowFragmenting = false
        }
        aiVideosViewModel.requestScene(
            preLoadSuperInteractiveScriptJs,
            getCurrentPosition(),
            getCurrentTotal(),
            "8",
            aiVideosViewModel.interStartTime,
            System.currentTimeMillis()
        )
    }

    private fun getSaveKey(): String {
        // Plain concatenation, for example "c1" + "l2" + "3" + "_" + "u9" gives "c1l23_u9". It
        // serves both as the suffix of the progress SP name and as the completion flag key.
        return aiVideosViewModel.courseId + aiVideosViewModel.lessonId + aiVideosViewModel.lessonNum + "_" + STBaseConstants.businessUserId
    }

    private fun initAliListener() {
        binding.mutiVideoView?.setOnPreparedListener(object :
            IAliVideoOnPreparedListener {
            override fun onPrepared() {
                // Skips all setup when the activity is already finishing.
                if (activity?.isFinishing == true) {
                    return
                }
                ReportLog.method(
                    TAG,
                    "setOnPreparedListener",
                    "是不是本地播放：" + binding.mutiVideoView.isLocalPlay + " 视频ID：" + binding.mutiVideoView.currentVid
                )
                aiVideosViewModel.videoIsReady = true

                //互动点关键帧
                val videokeyframeList = ArrayList<Videokeyframe>()

                // Only scripts that pass checkEventCorrect become keyframes. Positions in seconds
                // become milliseconds, for example 75.5 becomes 75500.
                aiVideosViewModel.interactiveScriptJs?.forEach {
                    if (aiInteractiveViewModel.checkEventCorrect(it)) {
                        videokeyframeList.add(
                            Videokeyframe(
                                time = (it.position * 1000).toInt(),
                                interaction = 1,
                                contentDetails = it.params?.lastImgUrl,
                                eventType = it.interactFlag,
                            )
                        )
                    }
                }
                // Progress is saved under a name made of the md5 list of the loaded videos plus
                // the save key, so each lesson and user has its own store.
                binding.mutiVideoView.playerMediaController?.setSaveProgressSPName(binding.mutiVideoView.getMd5VideoList() + getSaveKey())
                LogUtil.i("onPrepared")
                binding.mutiVideoView.playerMediaController?.preparedView()
                // Must be set before the videoState post below, or the observer would ignore it
                // and playback would not start.
                isPreparedView = true
                binding.mutiVideoView.playerMediaController?.setTvLeftTips(binding.tvLeftTips)
                binding.mutiVideoView.setVideokeyframe(videokeyframeList)
                binding.mutiVideoView.hide()
                binding.mutiVideoView.startGetCurrentPositionTask()
                binding.mutiVideoView?.let {
                    // Reports scene "1" with the current position and total, using now as the
                    // start time.
                    aiVideosViewModel.requestScene(
                        null,
                        it.videoPosition,
                        it.totalDuration.toInt(),
                        "1",
                        System.currentTimeMillis(),
                        null
                    )
                }
                aiInteractiveViewModel.videoState.postValue(true)
                // Starts the save-report cycle 2000 ms after preparation and drops any earlier
                // pending copy.
                mHandler?.removeCallbacks(saveLearningProcessRunnable)
                mHandler?.postDelayed(saveLearningProcessRunnable, 2000L)
                collectStartBatteryLog()
                collectVolumeAndBrightness()
            }
        })

        binding.mutiVideoView.setOnCompletionListener(object : IAliVideoOnCompletionListener {
            override fun onCompletion() {
                binding.mutiVideoView?.playerMediaController?.hideDialog()
                // Stores true under the save key to mark the lesson completed for this user.
                SPUtils.getInstance().put(getSaveKey(), true)
                videoCompletion()
            }
        })

        binding.mutiVideoView.setOnCompletionChangePartListener(object :
            IAliVideoOnCompletionChangePartListener {
            // Continues to the next part only when no unread script of scriptType 2 for this part
            // passes checkEventCorrect. Otherwise the callback is not invoked here.
            override fun onCompletionChange(part: Int, callback: () -> Unit) {
                // Debug builds show the 1-based part number and whether it played offline or
                // online.
                if (STBaseConstants.isDebug) showToastBySys("第${part + 1}片段" + (if (binding.mutiVideoView.isLocalPlay) "离线" else "在线") + "播放完成")
                //当前分段是否需要课间互动?
                val comingLoadScriptJs = aiVideosViewModel.interactiveScriptJs?.find {
                    it.videoFragmentIndex == part && it.scriptType == 2 && !it.isRead &&
                            aiInteractiveViewModel.checkEventCorrect(it)
                }
                // The logged flag is true when no pending script was found.
                ReportLog.method(
                    TAG,
                    "onCompletionChange",
                    "part = $part 是不是本地播放：" + binding.mutiVideoView.isLocalPlay + " comingLoadScriptJs = ${comingLoadScriptJs == null}"
                )
                if (comingLoadScriptJs == null) {
                    callback.invoke()
                }
            }
        })

        binding.mutiVideoView.setOnGestureClickListener(object :
            IAliVideoOnGestureClickListener {
            override fun onSingleTap() {
                LogUtil.d("$TAG onSingleTap")
                // A single tap toggles the control view.
                if (binding.mutiVideoView.isShowControlView()) {
                    binding.mutiVideoView?.hide()
                } else {
                    binding.mutiVideoView?.show()
                }
            }
        })


        binding.mutiVideoView.setOnSeekBarChangeListener(object :
            IAliVideoSeekBarChangeListener {
            override fun onStartTrackingTouch() {}
            override fun onProgressChanged(progress: Int) {}
            override fun onStopTrackingTouch() {
                // After a manual seek, the preloaded super-interactive script is reset.
                resetSuperInteractiveScriptJs()
            }

            override fun onMoveTouchEvent(x: Float, y: Float) {

            }
        })
        binding.mutiVideoView.setOnDragSeekListener(object : IAliVideoOnDragSeekListener {
            // Logs the seek endpoints, total duration and vid twice: once as a method log and once
            // as a time-line entry with minute-formatted times.
            override fun onDragSeekSuccess(positionBeforeSeek: Int, positionAfterSeek: Int) {
                (com.alibaba.fastjson.JSONObject().let { j ->
                    j["positionBeforeSeek"] = positionBeforeSeek
                    j["positionAfterSeek"] = positionAfterSeek
                    j["duration"] = getCurrentTotal()
                    j["vid"] = binding.mutiVideoView?.currentVid
                    j
                }).run {
                    ReportLog.method(TAG, "setOnDragSeekListener", toJSONString())
                }

                //时间线
                val s = TimeUtils.parseCountDownWithMinute(positionBeforeSeek.toLong())
                val s1 = TimeUtils.parseCountDownWithMinute(positionAfterSeek.toLong())
                ReportLog.timeLine(
                    TAG,
                    "从【$s】拖动到【$s1】",
                    (com.alibaba.fastjson.JSONObject().let { j ->
                        j["positionBeforeSeek"] = positionBeforeSeek
                        j["positionAfterSeek"] = positionAfterSeek
                        j["duration"] = getCurrentTotal()
                        j["vid"] = binding.mutiVideoView?.currentVid
                        j.toString()
                    })
                )
            }

            // Each banned strategy gets its own toast; any other value shows nothing.
            override fun onDragSeekBan(dragSeekStrategy: Int) {
                if (dragSeekStrategy == binding.mutiVideoView.playerMediaController.DRAG_SEEK_PLAYED) {
                    showToastBySys("只能快进到学习过的位置哦")
                } else if (dragSeekStrategy == binding.mutiVideoView.playerMediaController.DRAG_SEEK_BAN) {
                    showToastBySys("已设置禁止拖拽进度")
                }
            }
        })

        binding.mutiVideoView.setOnSeekCompleteListener(object : IAliVideoOnSeekCompleteListener {
            override fun onSeekComplete() {
                (com.alibaba.fastjson.JSONObject().let { j ->
                    j["currentPosition"] = getCurrentPosition()
                    j["duration"] = getCurrentTotal()
                    j["vid"] = binding.mutiVideoView?.currentVid
                    j
                }).run {
                    ReportLog.method(TAG, "setOnSeekCompleteListener", toJSONString())
                }
            }
        })


        binding.mutiVideoView.setMutiAliVideoErrorListener(object : IMutiAliVideoErrorListener {
            // Stops playback, logs the context with an exception code, and shows the message cut
            // before its first "(", so "abc(123)" becomes "abc".
            override fun onError(errorMsg: String) {
                binding.mutiVideoView?.stop()
                val msg = methodParamsToJson(
                    "name" to "setMutiAliVideoErrorListener",
                    "isLocalPlay" to binding.mutiVideoView.isLocalPlay,
                    "courseName" to aiVideosViewModel.courseName ,
                    "lessonName" to aiVideosViewModel.lessonName ,
                    "lessonNum" to aiVideosViewModel.lessonNum ,
                    "vid" to binding.mutiVideoView.currentVid,
                    "viewerId" to binding.mutiVideoView.getTraceId(),
                    "errorMsg" to errorMsg
                )
                GskLogExpress.exception(
                    TAG,
                    "AXX-XD030024",
                    msg
                )
                showPlayErrorDialog(errorMsg.substringBefore("("))
            }
        })


        binding.mutiVideoView.setOnPlayStateClickListener(object : OnPlayStateClickListener {
            override fun onPlayStateClick() {
                // While interacting, the tap is ignored but the flag is cleared, so the next tap
                // toggles playback.
                if (binding.mutiVideoView.playerMediaController.isInteracting) {
                    ReportLog.exception(TAG, "当前正在互动中，点击播放或暂停无效")
                    updateIsInteracting(false)
                    return
                }

                binding.mutiVideoView?.playOrPause()
                // Records whether the player is playing right after the toggle.
                isClickPause = binding.mutiVideoView?.isPlaying() == true
            }
        })

        binding.mutiVideoView.setOnGestureDoubleClickListener(object :
            IAliVideoOnGestureDoubleClickListener {
            override fun callback() {
                // Same guard as the single play-state tap, with an extra time-line log.
                if (binding.mutiVideoView.playerMediaController.isInteracting) {
                    ReportLog.exception(TAG, "当前正在互动中，点击播放或暂停无效")
                    ReportLog.timeLine(TAG, "当前正在互动中，点击播放或暂停无效")
                    updateIsInteracting(false)
                    return
                }

                binding.mutiVideoView?.playOrPause()
                isClickPause = binding.mutiVideoView?.isPlaying() == true
            }
        })

        binding.mutiVideoView.setOnGetCurrentPositionListener(object :
            IAliVideoOnGetCurrentPositionListener {
            override fun onGet(
                position: Int,
                currentPartPosition: Int,
                partIndex: Int,
                isVirtualProgress: Boolean
            ) {
                // Position ticks are ignored unless the player is playing or waiting for an app
                // command.
                if (!(binding.mutiVideoView?.isPlaying() ?: false)
                    && !(binding.mutiVideoView?.isWaitAppCommand ?: false)
                ) {
                    return
                }

                // The position log is passed through onFiftyMillisecondCallback with 500L,
                // separately from the per-tick work below.
                onFiftyMillisecondCallback(500L) {
                    (com.alibaba.fastjson.JSONObject().let { j ->
                        j.put("duration", getCurrentTotal().toLong())
                        j.put("position", position.toLong())
                        j.put("vid", binding.mutiVideoView?.currentVid)
                        j
                    }).let { j ->
                        ReportLog.method(TAG, "onGetCurrentPositionListener", j.toJSONString())
                    }
                }

                LogUtil.d("onGet|position:$position|isVirtualProgress:$isVirtualProgress")
                // Every accepted tick passes the filtered scripts, the position and the
                // virtual-progress flag to the interactive view model along with the player view.
                aiInteractiveViewModel.updateCurrentPlayPosition(
                    aiVideosViewModel.interactiveScriptJs,
                    position.toLong(),
                    isVirtualProgress,
                    binding.mutiVideoView,
                    null
                )
            }

        })

        // Exit passes whether the player is playing, taking true when the view is null.
        binding.mutiVideoView.onExit = {
            exit(binding.mutiVideoView?.isPlaying() ?: true)
        }

        binding.mutiVideoView.setOnPlayPauseListener(object : IAliVideoOnPlayPauseListener {
            override fun onPlay() {
                // The first play hides the splash shown in onCreate and playVideo.
                aiVideosViewModel.splashStatus.postValue(false)
            }

            override fun onPause() {
            }

            override fun onCompletion() {
            }
        })

        val controlView = binding.mutiVideoView.playerMediaController
        controlView.setOnShowControlBarListener(ControlBarVisibilityListener(controlView, this))


        binding.aiBotIv.animaClick {
            showGPTHelper()
        }


        //阿里视频播放器设置手势屏幕左侧上下滑动事件监听器
        bindOnGestureLeftListener()
        //阿里视频播放器设置手势屏幕右侧上下滑动事件监听器
        bindOnGestureRightListener()
    }

    /**
     * 阿里互动只是用来检测是否在互动中了，和点击播放或暂停交互结果有关
     */
    override fun updateIsInteracting(isInteracting: Boolean) {
        // Sets the flag that the play/pause tap and double-tap handlers check before toggling.
        LogUtil.d("$TAG isInteracting = $isInteracting")
        binding.mutiVideoView?.playerMediaController?.isInteracting = isInteracting
    }

    private fun getErrMsgByCode(playErrorReason: Int): String {
        // Two codes get their own messages. Any other code gets a generic retry text with the code
        // appended, for example 40001 gives "...(40001)".
        val err = when (playErrorReason) {
            20003 -> {
                "网络未连接，请检查"
            }

            30025 -> {
                "网络加载失败，请检查网络重试！"
            }

            else -> {
                "加载失败，请重试($playErrorReason)"
            }
        }

        return err
    }

    /**
     * Logs end battery data, then acts only once onPrepared has set videoIsReady. It clears every
     * pending handler callback, which stops the save cycle, saves progress and reports "12" from
     * startTime to now.
     */
    private fun videoCompletion() {
        collectEndBatteryLog()
        if (aiVideosViewModel.videoIsReady) {
            binding.mutiVideoView?.run {
                mHandler?.removeCallbacksAndMessages(null)
                // totalDuration divided by 1000 is passed as both values, so the saved progress
                // equals the full length.
                aiVideosViewModel.saveLearningProcess(
                    totalDuration.div(1000).toDouble(), totalDuration.div(
                        1000
                    ).toDouble()
                )
                aiVideosViewModel.requestScene(
                    null,
                    totalDuration.toInt(),
                    totalDuration.toInt(),
                    "12",
                    aiVideosViewModel.startTime,
                    System.currentTimeMillis()
                )
            }
        }
    }


    //修改亮度
    private fun bindOnGestureLeftListener() {
        binding.mutiVideoView.setOnGestureLeftListener(object : IAliVideoOnGestureLeftListener {
            override fun callback(changeValue: Float, end: Boolean) {
                LogUtil.d("$TAG onGestureLeftListener: $changeValue  $end")
                binding.mutiVideoView.hide()
                // Subtracts the swipe change from the current brightness and clamps it to 0.01..1.
                // For example, 0.5 with change 0.2 gives 0.3, shown as 30 on the light view.
                val fl =
                    (binding.mutiVideoView.getBrightnessF(
                        requireActivity()
                    ) - changeValue).coerceIn(0.01f..1f)
                binding.mutiVideoView.setBrightnessF(
                    requireActivity(),
                    fl
                )
                binding.aliPlayerLightView.setViewLightValue((fl * 100).toInt(), end)
            }
        })
    }

    //修改音量
    private fun bindOnGestureRightListener() {
        binding.mutiVideoView.setOnGestureRightListener(object : IAliVideoOnGestureRightListener {
            override fun callback(changeValue: Float, end: Boolean) {
                binding.mutiVideoView?.hide()
                val deltaV =
                    (binding.mutiVideoView.getVolume() + (-changeValue * 100 * 4f).toInt()).coerceIn(
                        0..100
                    )
                binding?.mutiVideoView?.setVolume(deltaV)
                binding?.aliPlayerVolumeView?.setViewVolumeValue(deltaV, end)
            }
        })
    }

    private fun playVideo() {
        // Does nothing once the activity is finishing.
        if (activity?.isFinishing == true) {
            return
        }
        //拖动进度策略
        val drag =
            aiVideosViewModel.videoDataSource?.dragProcessEnable == 1
        // Free seeking is allowed when the source enables drag or the global play config sets
        // freeSeek. Otherwise only already-played positions can be reached.
        if (drag || PlayHelp.mPlayConfigOptions.freeSeek) {
            binding.mutiVideoView.playerMediaController?.dragSeekStrategy = (
                binding.mutiVideoView.playerMediaController.DRAG_SEEK_ALLOW
            )
        } else {
            binding.mutiVideoView.playerMediaController?.dragSeekStrategy = (
                binding.mutiVideoView.playerMediaController.DRAG_SEEK_PLAYED
            )
        }

        aiVideosViewModel.splashStatus.postValue(true)
        binding.mutiVideoView.videoTitle = (
            aiVideosViewModel.videoDataSource?.lessonName
        )
        // Each load starts at 1x, and the speed icon is updated to match.
        binding.mutiVideoView.currentSpeed = 1f
        binding.mutiVideoView.playerMediaController.changeSpeedImage(binding.mutiVideoView.currentSpeed)
        // The position task is stopped here and started again in onPrepared, so ticks from the
        // previous load stop before the new one plays.
        binding.mutiVideoView?.stopGetCurrentPositionTask()
        binding.mutiVideoView?.play()
        // The md5 list of the loaded videos is kept for the battery logs.
        currentVideoId = binding.mutiVideoView.getMd5VideoList()
    }

    private var currentVideoId: String = ""
    override fun getCurrentTotal(): Int {
        // Total duration as Int, or 0 when the view is null.
        return binding.mutiVideoView?.totalDuration?.toInt() ?: 0
    }

    override fun getCurrentPartPosition(): Int {
        // Always 0 for this player.
        return 0
    }

    override fun getSuperInteractiveFragmentGroup(): Int {
        // Container id and view that the base class uses for super-interactive content.
        return R.id.superInteractiveGroup
    }

    override fun getSuperInteractiveH5Group(): FrameLayout {
        return binding.superInteractiveGroup
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the player after the base class has torn down its view.
        binding.mutiVideoView?.release()
    }

    override fun onPause() {
        super.onPause()
        // Forwards pause to the player's activity-stop handling; onResume adds nothing.
        binding.mutiVideoView?.onActivityStop()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun selectInteractBlock(position: Int) {
        // Seeks 1500 ms before the chosen block, for example block 30000 seeks to 28500.
        binding.mutiVideoView?.seekTo(position - 1500)
    }

    /**
     * Start-of-play battery snapshot, sent from onPrepared. It shares its fields with the end
     * snapshot in videoCompletion.
     */
    private fun collectStartBatteryLog() {
        GSLogUtil.collectBatteryLog(
            "smallfox-learning-pad_261",
            mapOf(
                "courseId" to aiVideosViewModel.courseId,
                "lessonId" to aiVideosViewModel.lessonId,
                "vid" to currentVideoId,
                "videoTotal" to getCurrentTotal().toString()
            )
        )
    }

    private fun collectEndBatteryLog() {
        GSLogUtil.collectBatteryLog(
            "smallfox-learning-pad_262",
            mapOf(
                "courseId" to aiVideosViewModel.courseId,
                "lessonId" to aiVideosViewModel.lessonId,
                "vid" to currentVideoId,
                "videoTotal" to getCurrentTotal().toString()
            )
        )
    }

    /**
     * Records volume and brightness once, when the player is prepared.
     */
    private fun collectVolumeAndBrightness() {
        val object1 = com.alibaba.fastjson.JSONObject()
        object1.put("volume", binding.mutiVideoView?.getVolume())
        object1.put("brightness", binding.mutiVideoView?.getBrightness(requireActivity()))
        collectClickEvent(
            "smallfox-learning-pad_279",
            object1.toJSONString()
        )
    }

    companion object {
        /**
         * One minute in milliseconds: 60 × 1000 = 60000.
         */
        const val LEARN_TIMER_ONE_MINUTE = 60 * 1000
        fun newInstance(): AliyunAIVideoFragment {
            return AliyunAIVideoFragment()
        }
    }

}
