/*
 * Plays a lesson video, split into parts, on a PolyV video view and reports playback progress,
 * part switches and in-video interactions to two view models as scene and learning-process
 * requests. onViewCreated sets up the player and controller, registers listeners and LiveData
 * observers, and then requests the video info. A successful videoSource result passes through
 * playVideo. When the player is prepared, the parts are merged, the resume part is picked and
 * autoPlayNext seeks to it, sets curPartDetail and rebuilds the controller markers. A 100 ms
 * position poll fires interactions and moves to the next part when one ends, and a heartbeat
 * runnable is rescheduled each time actionSubmitResponse emits. Interactions open as web fragments
 * or a separate game page, pause playback through videoState, resume it when closed and report
 * their end.
 */
package com.renvitix.aicompanion.ui.fragment

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import com.alibaba.fastjson.JSON
import com.renvitix.aicompanion.R
import com.renvitix.aicompanion.databinding.AicompanionFragmentTeaControlVideoBinding
import com.renvitix.aicompanion.entity.AiInteractiveBean
import com.renvitix.aicompanion.entity.AiInteractiveStatus
import com.renvitix.aicompanion.entity.InteractiveScript
import com.renvitix.aicompanion.entity.PartDetails
import com.renvitix.aicompanion.entity.VideoSourceBean
import com.renvitix.aicompanion.ui.dialog.TVLoadingDialog
import com.renvitix.aicompanion.video.TeaControlPlayerMediaController
import com.renvitix.aicompanion.view.aiparts.PartsBarListener
import com.renvitix.aicompanion.viewmodule.AiInteractiveViewModel.Companion.AI_EVENT_TYPE_A_HUNDRED_RESPONSES
import com.renvitix.aicompanion.viewmodule.AiInteractiveViewModel.Companion.AI_EVENT_TYPE_SINGLE_STEP_TRAIN
import com.renvitix.aicompanion.viewmodule.AiInteractiveViewModel.Companion.AI_EVENT_TYPE_VOICE
import com.renvitix.aicompanion.viewmodule.AiInteractiveViewModel.Companion.AI_EVENT_TYPE_VOICE_ANSWER
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.videohelp.PlayHelp
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.easefun.polyvsdk.PolyvSDKClient
import com.easefun.polyvsdk.util.PolyvTimeUtils
import com.easefun.polyvsdk.video.listener.IPolyvOnPlayPauseListener
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2
import com.easefun.polyvsdk.vo.PolyvVideoVO
import com.soldador.baselib.net.base.ResultState
import com.soldador.baselib.util.ScreenUtil
import com.soldador.hybridcontainer.activity.AXXWebFragmentWithTransparent
import com.soldador.hybridcontainer.base.AXXBaseWebFragment
import com.soldador.hybridcontainer.event.HybridEventBean
import com.soldador.routerservice.AxxRouterManager
import com.solvadex.base.log.LogUtil
import com.dalnora.log.GSLogUtil
import com.brararel.base.STBaseConstants
import com.brararel.util.GskLogExpress
import com.brararel.util.TimeUtils
import com.brararel.util.collectPageLog
import com.brararel.util.collectClickEvent
import com.brararel.util.showToastBySys
import com.brararel.util.strokeWidth
import com.brararel.util.animWithScaleEnter
import com.brararel.util.animWithScaleOut
import com.brararel.util.methodParamsToJson
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.max
import kotlin.math.min

/**
 * Full-screen, landscape lesson player. Playback is started and paused through
 * aiInteractiveViewModel.videoState. Progress, parts and interaction timing live in
 * aiVideosViewModel, which also sends every scene report.
 */
class TeaControlVideoFragment : BaseAIVideoFragment() {
    companion object {
        /**
         * 1 * 60 * 1000 = 60000.
         */
        const val LEARN_TIMER_ONE_MINUTE: Int = 1 * 60 * 1000//一分钟（毫秒）
        fun newInstance() = TeaControlVideoFragment()
    }

    private lateinit var binding: AicompanionFragmentTeaControlVideoBinding
    /**
     * Set by shootPlay to the same value as the controller's maxTimeWatchDuration. It is in
     * milliseconds, counted from the start of the current part.
     */
    private var curFirstMaxLookTimer = 0L//首次进入时，允许观看的最大时间长度
    /**
     * Looked up in initPolyVConfig and set to null in onDestroyView, so every later use goes
     * through a safe call and does nothing once the view is gone.
     */
    internal var playerMediaController: TeaControlPlayerMediaController? = null

    /**
     * Holds the videoUrl from the last playVideo call, or an empty string when that URL was null.
     */
    private var currentVideoId = ""//用于电池日志上报
    /**
     * Speed last chosen on the controller through speedChange. The prepared listener applies it
     * again, so re-preparing the video keeps that speed instead of falling back to the player
     * default.
     */
    private var curSpeed = 1.0f
    /**
     * Built on first use, so requireContext() runs only when the dialog is first shown and the
     * fragment must be attached by then.
     */
    private val tvLoading by lazy {
        TVLoadingDialog(requireContext())
    }
    /**
     * Shows the loading dialog when run. The videoSource success branch removes any pending post
     * of it, so the dialog does not appear once the data has arrived.
     */
    private val showLoad by lazy {
        Runnable {
            showTVLoading()
        }
    }
    /**
     * Heartbeat: reports eventType "15" with the current player position, the current part's
     * duration and the speed, and does nothing while no part is current. It does not post itself
     * again. It is first posted 2 s after preparation and then again each time
     * actionSubmitResponse emits.
     */
    private val saveLearningProcessRunnable = Runnable {
        aiVideosViewModel.curPartDetail?.let {
            aiVideosViewModel.requestScene(
                null,
                getCurrentPosition(),
                it.duration?.toInt() ?: 0,
                "15",
                speed = getCurrentSpeed()
            )
        }
    }
    /**
     * Posted 3 s after the drawer opens, so the drawer closes by itself.
     */
    private val closeDrawer = Runnable { switchDrawer(false) }

    /**
     * Inflates the binding that every later method reads; onViewCreated and all listeners need it
     * set before they run.
     */
    override fun initView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): View {
        binding =
            AicompanionFragmentTeaControlVideoBinding.inflate(layoutInflater, viewGroup, false)
        return binding.root
    }

    /**
     * The order matters: initPolyVConfig looks up playerMediaController, which the listeners and
     * observers then use, and the observers are registered before requestAIVideoJsInfo starts the
     * request whose result they handle.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        aiVideosViewModel.startTime = System.currentTimeMillis()

        // Moves the super-interaction container one screen height down, placing it below the
        // visible area until it is shown.
        binding.superInteractiveGroup?.translationY = ScreenUtil.getScreenHeight().toFloat()
        initPolyVConfig()
        initPolyVListener()
        initObserveListener()
        requestAIVideoJsInfo()
    }

    /**
     * EventBus handler on the main thread for the end of the plane game opened by the shootPlaneH5
     * observer. runCatching swallows any exception thrown inside it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun recriveShootPlaningEvent(event: HybridEventBean) {
        LogUtil.d("收到打飞机结束事件：${GsonUtils.toJson(event)}")
        runCatching {
            // Only what == 1 closes the game interaction. Every event, whatever its what value,
            // still reaches the videoState line below and resumes playback.
            if (event.what == 1) {
                aiInteractiveViewModel.isShootPlaning = false
                aiInteractiveViewModel.apply {
                    // Reports the end, eventType "8", with interStartTime, which the shootPlaneH5
                    // observer stamped when the game opened, and the current time as endTime.
                    aiVideosViewModel.requestScene(
                        interactiveScript = nowInteractiveScript,
                        learnTime = getCurrentPosition(),
                        videoTime = getCurrentTotal(),
                        eventType = "8",
                        startTime = aiVideosViewModel.interStartTime,
                        endTime = System.currentTimeMillis(),
                        speed = getCurrentSpeed()
                    )
                    // interactDone gets the script before nowInteractiveScript is cleared on the
                    // next line; swapping the two would pass null.
                    interactDone(nowInteractiveScript)
                    nowInteractiveScript = null
                    collectClickEvent("gdd-learning-pad_272")
                    ReportLog.method(TAG, "hideShootPlaneInteractive", "打飞机互动结束")
                }
            }
            // Setting true makes the videoState observer start the player if it is not already
            // playing.
            aiInteractiveViewModel.videoState.value = true
        }
    }

    /**
     * Skips showing when the dialog is already up or the activity is null, finishing or destroyed,
     * so the dialog is not shown twice or on a window that is going away.
     */
    private fun showTVLoading() {
        if (!tvLoading.isShowing
            && (activity?.isFinishing == false && activity?.isDestroyed == false)
        ) {
            tvLoading.show()
        }
    }

    /**
     * Always ends by dismissing the loading-process dialog, even when the TV loading dialog is not
     * showing.
     */
    internal fun hideTVLoading() {
        if (tvLoading.isShowing
            && (activity?.isFinishing == false || activity?.isDestroyed == false)
        ) {
            // Dismisses only while the fragment is still added and not detached.
            if (isAdded && !isDetached) {
                tvLoading.dismiss()
            }
        }
        dismissLoadingProcessDialog()
    }

    /**
     * Sets up preloading to the 15th second and 25 s load and buffer timeouts. With auto-play and
     * auto-continue off, playback starts only when the prepared listener sets videoState to true.
     */
    private fun initPolyVConfig() {

        binding.videoView.apply {
            setOpenPreload(true, 15);// 开启预加载功能，设置预加载到第15秒
            setLoadTimeoutSecond(true, 25)// 加载超时时间25秒
            setBufferTimeoutSecond(true, 25)// 缓冲超时时间25秒
            setSeekType(1)
            setNeedGestureDetector(true)//手势控制
            disableScreenCAP(activity, false)// 防录屏设置
            setPriorityMode("video")
            setAutoContinue(false)
            setAutoPlay(false)
        }
        // The controller is found by view id and then wired both ways: the controller gets the
        // player, and the player gets the controller.
        playerMediaController = findViewById<TeaControlPlayerMediaController>(R.id.playerMediaController)
        playerMediaController?.setMediaPlayer(binding.videoView)
        binding.videoView.setMediaController(playerMediaController)
        // Places the parts bar inside the controller's bottom content area.
        playerMediaController?.addBottomContentView(binding.partsBar)
        // The controller gets the course and lesson ids from the view model, so these must already
        // be set when onViewCreated runs.
        playerMediaController?.classId = aiVideosViewModel.courseId
        playerMediaController?.lessonId = aiVideosViewModel.lessonId
        //全屏横屏模式
        playerMediaController?.changeToFullLandscape()
        //直接隐藏 然后在preparedListener中再显示
        playerMediaController?.hide()

    }

    /**
     * Registers every LiveData observer against viewLifecycleOwner, so none of them outlives the
     * fragment's view.
     */
    override fun initObserveListener() {
        super.initObserveListener()
        aiVideosViewModel.videoSource.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ResultState.Success -> {
                    val data = state.data
                    // Data has arrived, so any pending delayed loading dialog is dropped.
                    mHandler.removeCallbacks(showLoad)
                    // playerType 2 is rejected with an error dialog; any other type goes on to the
                    // URL check.
                    if (data.playerType != 2) {
                        // An empty videoUrl ends in an error dialog and a logged open failure
                        // instead of playback.
                        if (!TextUtils.isEmpty(data.videoUrl)) {
                            data.apply {
                                // Stores the source, token and interaction scripts before
                                // playVideo, because the prepared listener and the interaction
                                // code read them from the view model.
                                aiVideosViewModel.videoDataSource = this
                                aiVideosViewModel.token = token ?: ""
                                aiVideosViewModel.interactiveScriptJs = interactiveScriptJs
                                //有片头时开启广告和片头
                                if (playTitleFlag == 1 && !TextUtils.isEmpty(playTitleUrl)) {
                                    binding.videoView.setOpenAd(true)
                                    binding.videoView.setOpenTeaser(true)
                                } else {
                                    binding.videoView.setOpenAd(false)
                                    binding.videoView.setOpenTeaser(false)
                                }
                                playVideo(data)
                            }
                        } else {
                            showPlayErrorDialog("视频地址异常，请稍后重试")
                            GskLogExpress.openFailed(TAG, "AXX-XD030012", "视频地址异常，请稍后重试")
                            hideTVLoading()
                        }
                    } else {
                        showPlayErrorDialog("视频线路错误[playerType=2]，请退出页面后重试~")
                        GskLogExpress.openFailed(TAG, "AXX-XD030011", "视频线路错误[playerType=2]，请退出页面后重试~")
                    }
                }

                is ResultState.Error -> TeaControlPlayResourceErrorHandler(this).invoke(state.error)
                else -> {}
            }
        }
        // The loading-process dialog is dismissed for every emitted state, before the state is
        // examined.
        aiVideosViewModel.leaningProcess.observe(viewLifecycleOwner) { state ->
            dismissLoadingProcessDialog()
            when (state) {
                is ResultState.Success -> {
                    //上报成功之后，再请求结果
                    aiInteractiveViewModel.apply {
                        // Passes true exactly when teaControlType is 18 or 19.
                        aiVideosViewModel.requestResult(teaControlType == 18 || teaControlType == 19)
                    }
                }

                is ResultState.Error -> LearningProcessErrorHandler(this).invoke(state.error)
                else -> {}
            }
        }
        // Removing the runnable before posting it leaves at most one heartbeat pending. Its delay
        // is the source's videoRateSec, or 20000 ms when there is no source or the value is null.
        aiVideosViewModel.actionSubmitResponse.observe(viewLifecycleOwner) {
            //提交之后重新计时下次心跳
            mHandler?.removeCallbacks(saveLearningProcessRunnable)
            mHandler.postDelayed(
                saveLearningProcessRunnable,
                aiVideosViewModel.videoDataSource?.videoRateSec ?: 20000L
            )
        }
        //互动监听
        aiInteractiveViewModel.videoState.observe(viewLifecycleOwner) {
            binding.videoView.apply {
                if (!it) {
                    if (this.isPlaying) {
                        pause()
                    }
                } else {
                    if (!this.isPlaying) {
                        start()
                    }
                }
            }
        }
        // Shows or hides the controller on request, and does nothing once the controller has been
        // released.
        aiInteractiveViewModel.mediaControllerState.observe(viewLifecycleOwner) {
            if (playerMediaController != null) {
                if (it) {
                    playerMediaController?.show()
                } else {
                    playerMediaController?.hide()
                }
            }
        }
        // Handles the end-of-course result. With showFlag 1 it opens the feedback web page;
        // otherwise it closes the page or shows the finish dialog.
        aiVideosViewModel.aiQuestionResponse.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ResultState.Success -> {
                    val data = state.data
                    // With showFlag other than 1 there is no feedback page. For teaControlType 18
                    // or 19, scene 12 is reported and the page closes without the exit or
                    // finish-dialog branch below.
                    if (data.showFlag != 1) {
                        aiInteractiveViewModel.apply {
                            if (teaControlType == 18 || teaControlType == 19) {
                                aiVideosViewModel.requestScene(
                                    interactiveScript = null,
                                    learnTime = getCurrentPosition(),
                                    videoTime = getCurrentTotal(),
                                    eventType = "12",
                                    speed = getCurrentSpeed()
                                )
                                showToastBySys("课程结束了哦~")
                                closeCurPage()
                                return@observe
                            }
                        }
                        // isExit decides between closing the page at once and showing the finish
                        // dialog, whose action resets the video and plays the next one.
                        if (isExit) {
                            collectClickEvent("gdd-learning-pad_129")
                            closeCurPage()
                        } else {
                            showVideoFinishDialog(
                                ResetAndPlayNextAction(this)
                            )
                        }
                    } else {
                        // If an interaction is still running, a STOP for its type, or 100 when it
                        // has none, is posted first. Through postValue the aiInteractiveStatus
                        // observer later reports its end and restores the speed.
                        if (aiInteractiveViewModel.nowInteractiveScript != null) {
                            aiInteractiveViewModel.aiInteractiveStatus.postValue(
                                AiInteractiveBean(
                                    aiInteractiveType = aiInteractiveViewModel.nowInteractiveScript?.type
                                        ?: 100,
                                    aiInteractiveStatus = AiInteractiveStatus.STOP
                                )
                            )
                        }
                        // scene is copied into the result before it is serialized, so the feedback
                        // page receives it.
                        data.scene = aiVideosViewModel.scene
                        val fragment = AXXBaseWebFragment.instance(
                            "feedbackAfterPlaybackPad.html",
                            packageTag = "foxy",
                            data = JSON.toJSONString(data),
                            cls = AXXWebFragmentWithTransparent::class.java
                        )
                        fragment.setHybridContainerAdapter(FeedbackHybridAdapter(this))
                        // The feedback page is added on top of layoutBody, whereas
                        // showH5Interactive replaces what is there.
                        fragmentManager?.beginTransaction()?.setCustomAnimations(
                            R.anim.aicompanion_anim_fade_in,
                            R.anim.aicompanion_anim_fade_out
                        )?.add(
                            R.id.layoutBody,
                            fragment
                        )?.commitAllowingStateLoss()
                        aiInteractiveViewModel.isShowFragmenting = true
                    }
                }

                is ResultState.Error -> AiQuestionErrorHandler(this).invoke(state.error)
                else -> {}
            }
        }
        //互动是否开始
        aiInteractiveViewModel.aiInteractiveStatus.observe(viewLifecycleOwner, object : Observer<AiInteractiveBean> {
            // Speed before a speed-sensitive interaction started. Example: playing at 1.5, START
            // saves 1.5 and sets 1.0, and STOP sets 1.5 again. A STOP without an earlier START
            // applies 1.0 or the last saved value.
            var oldSpeed: Float = 1.0f

            override fun onChanged(it: AiInteractiveBean?) {
                if (it != null) {
                    if (it.aiInteractiveType == AI_EVENT_TYPE_A_HUNDRED_RESPONSES || it.aiInteractiveType == AI_EVENT_TYPE_VOICE_ANSWER
                        || it.aiInteractiveType == AI_EVENT_TYPE_VOICE
                    ) {
                        //这些互动开始时以1倍速播放，结束后还原倍速
                        binding.videoView.apply {
                            // Any status other than START restores oldSpeed for these three
                            // interaction types.
                            if (it.aiInteractiveStatus == AiInteractiveStatus.START) {
                                oldSpeed = this.speed
                                if (this.speed != 1.0f) {
                                    this.speed = 1.0f
                                }
                            } else {
                                this.speed = oldSpeed
                            }
                        }
                    }
                    // START hides the controller dialog, stamps interStartTime and reports
                    // eventType "7" with the script found at the bean's position. STOP reports "8"
                    // for the span from interStartTime to now. Any other status sends nothing.
                    if (it.aiInteractiveStatus == AiInteractiveStatus.START) {
                        playerMediaController?.hideDialog()
                        aiVideosViewModel.interStartTime = System.currentTimeMillis()
                        aiVideosViewModel.requestScene(
                            interactiveScript = aiVideosViewModel.getInteractiveDataByPosition(it.position),
                            learnTime = getCurrentPosition(),
                            videoTime = getCurrentTotal(),
                            eventType = "7",
                            startTime = aiVideosViewModel.interStartTime,
                            speed = getCurrentSpeed()
                        )
                    } else if (it.aiInteractiveStatus == AiInteractiveStatus.STOP) {
                        // An InteractiveScript is built from the bean's aiInteractiveType, because
                        // the bean holds only the type and the position; the other constructor
                        // arguments are fixed values.
                        aiVideosViewModel.requestScene(
                            interactiveScript = InteractiveScript(
                                null, "1", 0, null, 0, null, null, 0.0,
                                null, it.aiInteractiveType, true, 1, false
                            ),
                            learnTime = getCurrentPosition(),
                            videoTime = getCurrentTotal(),
                            eventType = "8",
                            startTime = aiVideosViewModel.interStartTime,
                            endTime = System.currentTimeMillis(),
                            speed = getCurrentSpeed()
                        )
                    }
                }
            }
        })
        // Opens a quiz or single-step practice web page for an interaction script, with its
        // payload built as an org.json object.
        aiInteractiveViewModel.jumpH5.observe(viewLifecycleOwner) {
            if (it != null) {
                val msg = JSONObject().apply {
                    put("aiLessonId", aiVideosViewModel.lessonId)
                    put("classTypeId", aiVideosViewModel.courseId)
                    put("studentId", STBaseConstants.userId)
                    put("userId", STBaseConstants.businessUserId)
                    put("interactBeginTime", System.currentTimeMillis().toString())
                    put("position", it.position.toString())
                    put("interactType", it.type.toString())
                    // toString is called on a nullable value, so a missing params or topicId is
                    // sent as the text "null". source, topicContent and correctAnswer are simply
                    // left out when null, because org.json drops a key that is put with a null
                    // value.
                    put("topicId", it.params?.topicId.toString())
                    put("source", it.params?.source)
                    put("learnSource", aiVideosViewModel.learnSource)
                    put("topicContent", it.params?.topicContent)
                    // The option list goes through a fastjson string into a JSONArray, so it is
                    // embedded as a real array and not as the list's toString text.
                    it.params?.topicOptionList?.let { list ->
                        put(
                            "topicOptionList",
                            JSONArray(JSON.toJSONString(list))
                        )
                    }
                    put("correctAnswer", it.params?.correctAnswer)
                    // partNum is -1 when no part is current.
                    put("partNum", aiVideosViewModel.curPartDetail?.index ?: -1)
                    put("scene", aiVideosViewModel.scene)
                    // Only single-step training adds the user's avatar, name and full params, and
                    // the same type check below picks the practice page instead of the quiz page.
                    if (it.type == AI_EVENT_TYPE_SINGLE_STEP_TRAIN) {
                        put("userAvatar", SPUtils.getInstance().getString("userAvatar", ""))
                        put("userName", STBaseConstants.getUserName())
                        put("params", JSON.parseObject(JSON.toJSONString(it.params)))
                    }
                }
                val fragment = AXXBaseWebFragment.instance(
                    if (it.type == AI_EVENT_TYPE_SINGLE_STEP_TRAIN) "aiSingleStepPractice.html" else "aiLessonQuiz.html",
                    packageTag = "foxy",
                    data = msg.toString(),
                    cls = AXXWebFragmentWithTransparent::class.java
                )
                // The adapter gets the fragment and the script, so the page's finish can be passed
                // on to closeH5Interactive.
                fragment.setHybridContainerAdapter(QuestionH5FinishAdapter(this, fragment, it))
                showH5Interactive(fragment, it)
            }
        }
        // Opens the voice red-packet web page. This payload is a fastjson object that also carries
        // the session token, and showTestUI == 1 picks the newer page.
        aiInteractiveViewModel.voiceRedPacketH5.observe(viewLifecycleOwner) {
            if (it != null) {
                val msg = com.alibaba.fastjson.JSONObject().apply {
                    put("aiLessonId", aiVideosViewModel.lessonId)
                    put("classTypeId", aiVideosViewModel.courseId)
                    put("studentId", STBaseConstants.userId)
                    put("userId", STBaseConstants.businessUserId)
                    put("position", it.position)
                    put("params", JSON.parseObject(JSON.toJSONString(it.params)))
                    put("token", aiVideosViewModel.token)
                    put("learnSource", aiVideosViewModel.learnSource)
                    put("partNum", aiVideosViewModel.curPartDetail?.index ?: -1)
                    put("scene", aiVideosViewModel.scene)
                }
                val fragment = AXXBaseWebFragment.instance(
                    if (aiVideosViewModel.videoDataSource?.showTestUI == 1)
                        "aiSpeechRedPacketNew.html"
                    else
                        "aiSpeechRedPacket.html",
                    packageTag = "foxy",
                    data = JSON.toJSONString(msg),
                    cls = AXXWebFragmentWithTransparent::class.java
                )
                fragment.setHybridContainerAdapter(RedPacketH5FinishAdapter(this, fragment, it))
                showH5Interactive(fragment, it)
            }
        }
        // Opens the plane game as a separate routed page instead of a fragment. Its end arrives
        // through recriveShootPlaningEvent.
        aiInteractiveViewModel.shootPlaneH5.observe(viewLifecycleOwner) {
            if (it != null) {
                // Progress is saved first, because the game page is opened on top of this one and
                // the save uses the player position as it is at this moment.
                saveCurProcess()
                aiInteractiveViewModel.isShootPlaning = true
                //打开2d飞机游戏
                aiVideosViewModel.interStartTime = System.currentTimeMillis()
                val data = com.alibaba.fastjson.JSONObject().apply {
                    put("aiLessonId", aiVideosViewModel.lessonId)
                    put("classTypeId", aiVideosViewModel.courseId)
                    put("partNum", aiVideosViewModel.curPartDetail?.index ?: -1)
                    put("scene", aiVideosViewModel.scene)
                    put("learnSource", aiVideosViewModel.learnSource)
                    put("source", "xkh")
                    put("position", it.position)
                    put("platformType", "xd")
                    put("params", JSON.parseObject(JSON.toJSONString(it.params)))
                }
                // The payload is URI-encoded because it travels as a routing string extra.
                AxxRouterManager.getInstance()
                    .build("/hybrid/AXXWebActivity")
                    .withString("pageName", "index.html")
                    .withString("packageTag", "gameAircraft/web-mobile")
                    .withBoolean("keepScreenOn", true)
                    .withBoolean("canGestureBack", false)
                    .withString("data", Uri.encode(data.toString()))
                    .navigation()
                ReportLog.method(TAG, "@", GsonUtils.toJson(it))
                // The start report, eventType "7", uses the interStartTime stamped above, so the
                // end report in recriveShootPlaningEvent measures the same span.
                aiVideosViewModel.requestScene(
                    interactiveScript = aiVideosViewModel.getInteractiveDataByPosition(
                        it.position
                    ),
                    learnTime = getCurrentPosition(),
                    videoTime = getCurrentTotal(),
                    eventType = "7",
                    startTime = aiVideosViewModel.interStartTime,
                    speed = getCurrentSpeed()
                )
                collectPageLog("gdd-learning-pad_271")
            }
        }
    }

    /**
     * Changes the given parts in place and returns the same list. Each part whose index matches an
     * entry in videoPartScriptJs gets its name, times and image from that entry and its list
     * position as partNo; parts without a match stay as they are.
     */
    private fun mappingPartDetail(
        partDetails: List<PartDetails>?
    ): List<PartDetails>? {
        partDetails?.forEachIndexed { i, it ->
            val js = aiVideosViewModel.videoDataSource
                ?.videoPartScriptJs
                ?.firstOrNull { p ->
                    it.index == p.index
                }
            if (js != null) {
                it.apply {
                    partNo = i
                    name = js.name ?: ""
                    beginTime = js.beginTime ?: 0.0
                    endTime = js.endTime ?: 0.0
                    duration = js.duration ?: 0.0
                    firstImgUrl = js.firstImgUrl ?: ""
                    // process is raised to beginTime when it lies at or below it. Example: begin
                    // 120.0 with process 50.0, or with process null, gives 120.0.
                    process = if ((process ?: 0.0) <= (js.beginTime ?: 0.0)) {
                        js.beginTime
                    } else {
                        process
                    }
                    // With free dragging, maxProcess becomes endTime. Otherwise it is capped at
                    // endTime: end 300.0 with maxProcess 350.0 gives 300.0, and a null maxProcess
                    // stays null, because 0.0 >= 300.0 is false.
                    maxProcess = if (aiVideosViewModel.videoDataSource?.dragProcessEnable == 1
                        || PlayHelp.mPlayConfigOptions.freeSeek
                    ) {
                        js.endTime
                    } else {
                        if ((maxProcess ?: 0.0) >= (js.endTime ?: 0.0)) {
                            js.endTime
                        } else {
                            maxProcess
                        }
                    }
                }
            }
        }
        return partDetails
    }

    /**
     * Shows the favourite toast; any value other than 1 counts as removed.
     */
    private fun toastTips(/**1 已加入收藏，其他 已移出收藏*/
        favorite: Int
    ) {
        showToastBySys(
            if (favorite == 1) "已加入我的收藏" else "已移出我的收藏"
        ) {
        }
    }

    /**
     * Replaces the content of layoutBody with the interaction page, stamps interStartTime and
     * reports eventType "7". closeH5Interactive later uses the same stamp for the end report.
     */
    private fun showH5Interactive(
        fragment: AXXBaseWebFragment,
        it: InteractiveScript
    ) {
        ReportLog.method(TAG, "showH5Interactive", GsonUtils.toJson(it))
        playerMediaController?.hideDialog()
        fragmentManager?.beginTransaction()?.setCustomAnimations(
            R.anim.aicompanion_anim_fade_in,
            R.anim.aicompanion_anim_fade_out
        )?.replace(
            R.id.layoutBody,
            fragment
        )?.commitAllowingStateLoss()
        aiVideosViewModel.interStartTime = System.currentTimeMillis()
        aiVideosViewModel.requestScene(
            interactiveScript = it,
            learnTime = getCurrentPosition(),
            videoTime = getCurrentTotal(),
            eventType = "7",
            startTime = aiVideosViewModel.interStartTime,
            speed = getCurrentSpeed()
        )
        aiInteractiveViewModel.isShowFragmenting = true
    }

    /**
     * Starts the preloaded super interaction without a fragment transaction, reporting the same
     * start event and setting the same flag as showH5Interactive.
     */
    override fun startSuperInteractive() {
        playerMediaController?.hideDialog()
        aiVideosViewModel.interStartTime = System.currentTimeMillis()
        aiVideosViewModel.requestScene(
            interactiveScript = preLoadSuperInteractiveScriptJs,
            learnTime = getCurrentPosition(),
            videoTime = getCurrentTotal(),
            eventType = "7",
            startTime = aiVideosViewModel.interStartTime,
            speed = getCurrentSpeed()
        )
        aiInteractiveViewModel.isShowFragmenting = true
    }

    /**
     * Removes the interaction page and resumes playback. interactDone runs only when the page
     * finished by itself, but nowInteractiveScript and isShowFragmenting are cleared either way,
     * before eventType "8" covers interStartTime to now.
     */
    fun closeH5Interactive(
        fragment: AXXBaseWebFragment,
        it: InteractiveScript?,
        selfComplete: Boolean
    ) {
        LogUtil.d("关闭h5互动：${it?.type}|是否正常关闭：$selfComplete")
        fragmentManager?.beginTransaction()
            ?.remove(fragment)
            ?.commitAllowingStateLoss()
        aiInteractiveViewModel.apply {
            videoState.value = true
            if (selfComplete) {
                interactDone(it)
            }
            nowInteractiveScript = null
            isShowFragmenting = false
        }
        aiVideosViewModel.requestScene(
            interactiveScript = it,
            learnTime = getCurrentPosition(),
            videoTime = getCurrentTotal(),
            eventType = "8",
            startTime = aiVideosViewModel.interStartTime,
            endTime = System.currentTimeMillis(),
            speed = getCurrentSpeed()
        )
        ReportLog.method(TAG, "hideH5Interactive", GsonUtils.toJson(it))
    }

    /**
     * Same closing steps as closeH5Interactive, for the preloaded super interaction, with no
     * fragment to remove.
     */
    override fun closeSuperInteractive(selfComplete: Boolean) {
        aiInteractiveViewModel.apply {
            videoState.value = true
            if (selfComplete) {
                interactDone(preLoadSuperInteractiveScriptJs)
            }
            nowInteractiveScript = null
            isShowFragmenting = false
        }
        aiVideosViewModel.requestScene(
            interactiveScript = preLoadSuperInteractiveScriptJs,
            learnTime = getCurrentPosition(),
            videoTime = getCurrentTotal(),
            eventType = "8",
            startTime = aiVideosViewModel.interStartTime,
            endTime = System.currentTimeMillis(),
            speed = getCurrentSpeed()
        )
    }

    /**
     * Course id and business user id joined with no separator. Completion in study mode 0 stores
     * true under this key.
     */
    private fun getSaveKey() = "${aiVideosViewModel.courseId}${STBaseConstants.businessUserId}"

    /**
     * Saves the current part's progress in whole seconds, capped at the part's end. Example:
     * position 125900 ms becomes 125 by integer division, then min(125.0, end 120.0) = 120.0.
     * Nothing happens while no part is current.
     */
    private fun saveCurProcess(callback: ((String?) -> Unit)? = null) {
        aiVideosViewModel.curPartDetail?.let {
            val min = min((getCurrentPosition() / 1000).toDouble(), it.endTime ?: 0.0)
            aiVideosViewModel.saveLearningProcess(
                min,
                it.endTime ?: 0.0,
                it.index,
                1,
                0,
                callback
            )
        }
    }

    /**
     * Saves the outgoing part first, because saveCurProcess reads curPartDetail, which is replaced
     * further down. The first entry skips the save, and a null part stops after it.
     */
    internal fun autoPlayNext(nextPar: PartDetails?, isFirstEnter: Boolean) {
        if (!isFirstEnter) {
            saveCurProcess()
        }
        if (nextPar == null) {
            return
        }
        binding.partsBar?.apply {
            setPartIndex(nextPar.partNo)
        }
        LogUtil.d("updateProgress:" + "开始第" + nextPar.partNo + "段")
        //切换片段时从头开始
        if (!isFirstEnter) {
            // Setting process to 0.0 makes shootPlay start the new part at its beginTime, because
            // 0 lies outside [begin, end] unless the part begins at 0.
            nextPar.process = 0.0
        }
        // shootPlay runs while curPartDetail still holds the old part; it reads only the part it
        // is given.
        shootPlay(nextPar)
        aiVideosViewModel.curPartDetail = nextPar
        aiInteractiveViewModel.doneBeginTime = nextPar.beginTime ?: 0.0
        resetPrepared(aiVideosViewModel.curPartDetail)

    }

    /**
     * The parameter serves only as a null check; the rest works on curPartDetail, which
     * autoPlayNext has just set to the same part.
     */
    private fun resetPrepared(nextPar: PartDetails?) {

        if (nextPar == null) {
            return
        }
        aiVideosViewModel.curPartDetail?.apply partDetail@{
            // The progress view's maximum is the part duration in milliseconds, for example 180.0
            // s becomes 180000.
            binding.progressView?.setViewMaxValue(((duration ?: 0.0) * 1000).toInt())
            aiVideosViewModel.videoIsReady = true
            //只保留当前片段范围内的互动打点
            val temp = arrayListOf<PolyvVideoVO.Videokeyframe>()
            aiVideosViewModel.interactiveScriptJs?.forEach {
                if ((this@partDetail.beginTime ?: 0.0) <= it.position
                    && it.position <= (this@partDetail.endTime ?: 0.0)
                ) {
                    temp.add(
                        PolyvVideoVO.Videokeyframe(
                            it.index ?: 0,
                            it.index ?: 0,
                            it.index ?: 0,
                            //相对片段开始位置的毫秒数
                            (1000 * (it.position - (this@partDetail.beginTime ?: 0.0))).toInt(),
                            0,
                            it.interactFlag ?: "0"
                        )
                    )
                    // Super interactions already answered inside this part are marked unread
                    // again, so they can trigger again on replay.
                    if (it.isRead && aiVideosViewModel.isSuperInteract(it.type)) {
                        //片段内已回答的超级互动重置为未读
                        it.isRead = false
                    }
                }
            }

            playerMediaController?.apply {
                iv_finish?.visibility = View.GONE
                // Study mode 0 shows the back button and hides the dot group; any other mode does
                // the opposite.
                if (aiVideosViewModel.studyMode == 0) {
                    binding.ivBack?.visibility = View.VISIBLE
                    showDotGroup(false)
                } else {
                    binding.ivBack?.visibility = View.GONE
                    showDotGroup(true)
                }
                preparedView(this@partDetail, temp.toList())
                setTvLeftTips(binding.tvLeftTips)
                setTickData(temp.toList(), this@partDetail.duration?.toInt() ?: 0)
                binding.tvTitle?.apply {
                    strokeWidth(1.0f)
                    text = this@partDetail.name
                }
            }
        }
        // A battery start log is written each time a part is prepared, not only once per video.
        collectStartBatteryLog()
    }

    /**
     * Sets the watch limit from maxProcess and seeks to the resume position; every time value is
     * turned from seconds to milliseconds first.
     */
    private fun shootPlay(partDetails: PartDetails?) {
        partDetails?.apply {
            val maxProcessMs = maxProcess?.let { (it * 1000).toLong() } ?: 0L
            val beginTimeMs = beginTime?.let { (it * 1000).toLong() } ?: 0L
            val endTimeMs = endTime?.let { (it * 1000).toLong() } ?: 0L
            val durationMs = duration?.let { (it * 1000).toLong() } ?: 0L
            // If maxProcess has reached the end, the whole part may be watched; otherwise the
            // limit is the watched span, floored at 0. Example: begin 120, end 300, duration 180
            // and maxProcess 200 give 80000 ms, maxProcess 300 gives 180000, and a null maxProcess
            // gives 0.
            val temp = if (maxProcessMs >= endTimeMs) {
                durationMs
            } else {
                (maxProcessMs - beginTimeMs).takeIf { it > 0 } ?: 0L
            }
            playerMediaController?.maxTimeWatchDuration = temp
            curFirstMaxLookTimer = temp
            val processMs = process?.let { (it * 1000).toLong() }
            // process is kept only if it lies within [begin, end] in milliseconds, ends included;
            // otherwise playback restarts at beginTime.
            process = if (processMs != null && (beginTimeMs..endTimeMs).contains(processMs)) {
                process
            } else {
                beginTime
            }
            (process?.let { it * 1000 - beginTimeMs } ?: 0.0).takeIf { it > 0.0 }?.let {
                showToastBySys("上次观看至${PolyvTimeUtils.generateTime(it.toLong())}")
            }
            //拖动至上次观看位置
            binding.videoView.seekTo(process?.let { (it * 1000).toInt() } ?: 0)
        }
    }

    private fun showDotGroup(show: Boolean) {
        binding.dotGroup?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Sums, in milliseconds, how far each part up to partNo was watched, as maxProcess minus
     * beginTime. Example: parts (begin 0, max 60) and (begin 100, max 130) give 60000 + 30000 =
     * 90000; a null maxProcess adds 0.
     */
    private fun alreadLookVideoTimeMill(partNo: Int, data: List<PartDetails>?): Int {
        var temp = 0
        data?.forEach {
            if (it.partNo <= partNo) {
                val looked = it.maxProcess?.let { max -> max - (it.beginTime ?: 0.0) } ?: 0.0
                temp += (looked * 1000).toInt()
            }
        }
        return temp
    }

    /**
     * Wires the parts bar, the player callbacks, the controller callbacks, the gestures and the
     * drawer buttons.
     */
    private fun initPolyVListener() {
        binding.partsBar?.setPartsBarListener(object : PartsBarListener {
            override fun onPartsChangeNotAllowed(partIndex: Int, part: PartDetails?) {
                showToastBySys("请按课程顺序学习")
            }

            // configPlayerHelp runs on every change. The switch itself happens only when a part is
            // current and newPartIndex differs from its partNo, so choosing the current part again
            // does nothing else.
            override fun onPartsChange(
                oldPartIndex: Int,
                newPartIndex: Int,
                oldPart: PartDetails?,
                newPart: PartDetails?,
                isClick: Boolean
            ) {
                LogUtil.d("onPartsChange:" + "切换到第" + newPartIndex + "段了")
                collectClickEvent("gdd-learning-pad_268")
                configPlayerHelp(newPart)

                if (aiVideosViewModel.curPartDetail != null && !(aiVideosViewModel.curPartDetail != null && newPartIndex == aiVideosViewModel.curPartDetail!!.partNo)) {
                    val json = com.alibaba.fastjson.JSONObject().apply {
                        put("oldPartIndex", oldPartIndex)
                        put("newPartIndex", newPartIndex)
                    }
                    ReportLog.method(TAG, "onPartsChange", json.toString())
                    // curMaxPartNo only grows; it keeps the furthest part reached.
                    aiVideosViewModel.curMaxPartNo =
                        max(aiVideosViewModel.curMaxPartNo, newPart?.partNo ?: 0)
                    autoPlayNext(newPart, false)
                    aiInteractiveViewModel.videoState.value = true
                    ReportLog.timeLine(TAG, "点击第${newPartIndex + 1}片段：${newPart?.name}")
                }
            }
        })

        binding.videoView.apply {
            // Runs on every preparation, the first one included. It rebuilds the parts, picks
            // where to resume and decides from syncFlag whether to start.
            setOnPreparedListener {
                if (activity?.isFinishing == true) {
                    return@setOnPreparedListener
                }
                ReportLog.method(
                    TAG,
                    "setOnPreparedListener",
                    "是不是播放的本地视频：${binding.videoView.isLocalPlay} 视频ID：${this.currentVideoId}"
                )
                com.soldador.baselib.util.LogUtil.d("setOnPreparedListener " + PolyvSDKClient.getInstance().viewerId)
                // Applies curSpeed again, because preparation starts at the player's default
                // speed.
                binding.videoView.speed = curSpeed
                aiVideosViewModel.videoDataSource?.apply {
                    val mappingPartDetail = mappingPartDetail(partDetails)//合并成播放器所需要的片段信息
                    aiVideosViewModel.totalPartDetails = mappingPartDetail ?: emptyList()
                    // The resume part is the one whose index equals curPlayIndex, or 0 when that
                    // is null. A single-part video falls back to its only part, and its process
                    // becomes curPlayProcess or 0.0.
                    var temp = mappingPartDetail?.firstOrNull {
                        it.index != null && it.index == (this.curPlayIndex ?: 0)
                    }
                    if (temp == null && mappingPartDetail?.size == 1) temp = mappingPartDetail[0]
                    temp?.process = this.curPlayProcess ?: 0.0
                    if (mappingPartDetail?.isNotEmpty() == true) {
                        binding.partsBar?.addParts(mappingPartDetail, binding.partsMinibar)
                    }
                    // When temp is null, autoPlayNext returns without any save, because this is
                    // the first entry.
                    autoPlayNext(temp, true)
                    aiVideosViewModel.curMaxPartNo = temp?.partNo ?: 0
                    // Flags 0 and 1, like any unlisted value, start playback when parts exist and
                    // otherwise show an error. Flags 2 and 3 leave the video paused and show the
                    // dot group; 3 also logs a page event.
                    when (syncFlag) {
                        0 -> {
                            if (mappingPartDetail?.isNotEmpty() == true) {
                                aiInteractiveViewModel.videoState.value = true
                            } else {
                                showPlayErrorDialog("数据返回异常(partDetails为空)")
                            }
                        }

                        1 -> {
                            if (mappingPartDetail?.isNotEmpty() == true) {
                                aiInteractiveViewModel.videoState.value = true
                            } else {
                                showPlayErrorDialog("数据返回异常(partDetails为空)")
                            }
                        }

                        2 -> {
                            aiInteractiveViewModel.videoState.value = false
                            showDotGroup(true)
                        }

                        3 -> {
                            aiInteractiveViewModel.videoState.value = false
                            showDotGroup(true)
                            binding.videoView.collectPageLog("gdd-learning-pad_267")
                        }

                        else -> {
                            if (mappingPartDetail?.isNotEmpty() == true) {
                                aiInteractiveViewModel.videoState.value = true
                            } else {
                                showPlayErrorDialog("数据返回异常(partDetails为空)")
                            }
                        }
                    }
                    binding.videoView.apply {
                        // Reports eventType "1". Here learnTime is the resume part's process in
                        // whole seconds, for example 150.7 becomes 150, not a player position in
                        // milliseconds.
                        aiVideosViewModel.requestScene(
                            interactiveScript = null,
                            learnTime = temp?.process?.toInt() ?: 0,
                            videoTime = temp?.duration?.toInt() ?: 0,
                            eventType = "1",
                            startTime = System.currentTimeMillis(),
                            speed = speed
                        )
                    }
                }
                hideTVLoading()
                playerMediaController?.show()
                // The first heartbeat is scheduled 2 s after preparation; later ones follow
                // actionSubmitResponse.
                mHandler?.removeCallbacks(saveLearningProcessRunnable)
                mHandler?.postDelayed(
                    saveLearningProcessRunnable,
                    2000L
                )
                collectVolumeAndBrightness()
            }
            // Starts the position polling that drives the listener registered further down.
            startGetCurrentPositionTask()
            setOnVideoTimeoutListener { arg, arg2 ->
                showToastBySys("视频加载速度缓慢，请检查网络")
                GskLogExpress.exception(
                    TAG, "AXX-XD030017", methodParamsToJson(
                        "name" to "OnVideoTimeoutListener",
                        "arg" to arg,
                        "arg2" to arg2,
                        "desc" to "视频加载速度缓慢或超时",
                        "videoId" to aiVideosViewModel.videoDataSource?.videoUrl
                    )
                )
            }
            // Only status values below 60 are shown and logged; every other value is ignored.
            setOnVideoStatusListener {
                if (it < 60) {
                    showToastBySys("状态错误 $it")
                    GskLogExpress.exception(
                        TAG, "AXX-XD030016", methodParamsToJson(
                            "name" to "setOnVideoStatusListener",
                            "arg" to it,
                            "desc" to "状态错误",
                            "videoId" to aiVideosViewModel.videoDataSource?.videoUrl
                        )
                    )
                }
            }
            // The error UI is shown only while the controller exists. The handler returns true
            // either way.
            setOnVideoPlayErrorListener(IPolyvOnVideoPlayErrorListener2 { playErrorReason ->
                //展示播放异常时的UI
                playerMediaController?.let {
                    it.onlyShowBack()
                    showPlayErrorDialog(getErrMsgByCode(playErrorReason))
                }
                GskLogExpress.exception(
                    TAG, "AXX-XD030015", methodParamsToJson(
                        "name" to "setOnVideoPlayErrorListener",
                        "desc" to getErrMsgByCode(playErrorReason),
                        "videoId" to aiVideosViewModel.videoDataSource?.videoUrl
                    )
                )
                hideTVLoading()
                true
            })
            // Only study mode 0 marks the course as watched and runs videoCompletion when playback
            // completes.
            setOnCompletionListener {
                if (aiVideosViewModel.studyMode == 0) {
                    SPUtils.getInstance().put(getSaveKey(), true)//标记已看完
                    videoCompletion()
                }
            }

            // A tap toggles the controller only while the player is in playback state or has
            // completed abnormally.
            setOnGestureClickListener { _, _ ->
                if (binding.videoView.isInPlaybackState || binding.videoView.isExceptionCompleted) {
                    playerMediaController?.apply {
                        if (isShowing)
                            hide()
                        else
                            show()
                    }
                }
            }
            playerMediaController?.setOnClickPlayListener {
                playOrPauseBySelf()
            }
            playerMediaController?.setOnToolsBarStateListener(object :
                TeaControlPlayerMediaController.OnToolsBarStateListener {
                // Hiding the toolbar shrinks the parts bar and hides the back button and the
                // title. Showing it keeps the parts bar small while the controller is locked.
                override fun onHide() {
                    binding.partsBar?.switchMinimizeMode()
                    binding.ivBack?.visibility = View.GONE
                    binding.tvTitle?.visibility = View.GONE
                }

                override fun onShow() {
                    if (playerMediaController?.isLocked == true) {
                        binding.partsBar?.switchMinimizeMode()
                    } else {
                        binding.partsBar?.switchMaximizeMode()
                    }
                    binding.ivBack?.visibility = View.VISIBLE
                    binding.tvTitle?.visibility = View.VISIBLE
                }

                // A null speed is stored as 1.
                override fun speedChange(speed: Float?) {
                    //记录当前倍速 重新准备播放时还原
                    curSpeed = speed ?: 1f
                }
            })
            playerMediaController?.setOnDragSeekListener(object :
                TeaControlPlayerMediaController.OnDragSeekListener {
                override fun onStartDrag() {
                }

                override fun onDragSeekSuccess(
                    positionBeforeSeek: Int,
                    positionAfterSeek: Int
                ) {
                    val json = com.alibaba.fastjson.JSONObject().apply {
                        put("positionBeforeSeek", positionBeforeSeek)
                        put("positionAfterSeek", positionAfterSeek)
                        put("duration", getCurrentTotal())
                        put("vid", binding.videoView.video?.vid)
                    }
                    ReportLog.method(TAG, "setOnDragSeekListener", json.toJSONString())
                    ReportLog.timeLine(
                        TAG,
                        "从【${
                            TimeUtils.parseCountDownWithMinute(
                                positionBeforeSeek.toLong()
                            )
                        }】拖动到【${TimeUtils.parseCountDownWithMinute(positionAfterSeek.toLong())}】",
                        json.toString()
                    )
                }

                // The controller reports a blocked drag with its strategy. playVideo sets 0 when
                // dragging is free and 3 otherwise; only 1 and 3 produce a toast here.
                override fun onDragSeekBan(dragSeekStrategy: Int) {
                    when (dragSeekStrategy) {
                        1 -> {
                            showToastBySys("已设置禁止拖拽进度")
                        }

                        3 -> {
                            showToastBySys("只能快进到学习过的位置哦")
                        }

                    }
                }

                // The preloaded super interaction is reset after every drag, because the new
                // position may be outside it.
                override fun onStopDrag() {
                    resetSuperInteractiveScriptJs()
                }
            })
            setOnSeekCompleteListener {
                val json = com.alibaba.fastjson.JSONObject().apply {
                    put("currentPosition", getCurrentPosition())
                    put("duration", getCurrentTotal())
                    put("vid", binding.videoView.video?.vid)
                }
                ReportLog.method(TAG, "setOnSeekCompleteListener", json.toJSONString())

            }
            // Called every 100 ms but acts only while playing, so a paused video neither fires
            // interactions nor switches parts.
            setOnGetCurrentPositionListener(100L) { _, currentTime ->
                if (binding.videoView.isPlaying) {
                    val currentTime2 = currentTime.toLong()
                    //超级互动
                    preloadSuperInterctive(
                        aiVideosViewModel.interactiveScriptJs,
                        currentTime2
                    )
                    //其他互动
                    playerMediaController?.let {
                        aiInteractiveViewModel.updateCurrentPlayPosition(
                            interactiveScriptJs = aiVideosViewModel.interactiveScriptJs,
                            currentPositionMs = currentTime2,
                            isVirtualProgress = false,
                            aliVideoView = null,
                            playerMediaController = it,
                            block = InteractiveScriptRangeFilter(this@TeaControlVideoFragment)
                        )
                    }

                    aiVideosViewModel.curPartDetail?.apply {
                        //当前片段播放完，切到下一片段
                        if (currentTime - (beginTime?.let { it * 1000 } ?: 0.0) >= (duration?.let { (it * 1000).toInt() }
                                ?: 0)) {
                            // Pauses before deciding, so the last part stays paused while its save
                            // runs.
                            aiInteractiveViewModel.videoState.value = false
                            val processTemp =
                                aiVideosViewModel.totalPartDetails.firstOrNull { it.partNo == this.partNo + 1 }
                            // The next part is the one with partNo + 1; when none exists the
                            // course is finished.
                            if (processTemp == null) {
                                //没有下一片段，课程已看完
                                if (aiVideosViewModel.studyMode == 1 && aiVideosViewModel.scene == 1) {
                                    return@setOnGetCurrentPositionListener
                                }
                                showLoadingProcessDialog()
                                aiVideosViewModel.curPartDetail?.let {
                                    // Saves the part as complete with the extra value 2. The
                                    // leaningProcess observer then dismisses the dialog and
                                    // requests the result.
                                    aiVideosViewModel.saveLearningProcess(
                                        (it.endTime ?: 0.0),
                                        it.endTime ?: 0.0,
                                        it.index,
                                        2
                                    )
                                }
                            } else {
                                ReportLog.method(
                                    TAG, "autoSwitchNextPart",
                                    com.alibaba.fastjson.JSONObject().apply {
                                        // The part that just ended, not the part about to
                                        // play.
                                        put("params", GsonUtils.toJson(aiVideosViewModel.curPartDetail))
                                    }.toString()
                                )
                                aiVideosViewModel.curMaxPartNo =
                                    max(aiVideosViewModel.curMaxPartNo, processTemp.partNo)
                                autoPlayNext(
                                    processTemp,
                                    false
                                )
                                aiInteractiveViewModel.videoState.value = true
                            }
                        }
                    }
                }
            }
            // The back button hands the current playing state to exit.
            binding.ivBack?.setOnClickListener {
                exit(binding.videoView.isPlaying)
            }
            setOnPlayPauseListener(object : IPolyvOnPlayPauseListener {
                override fun onPause() {
                    // Pause and play both close the loading dialogs, so any state change ends the
                    // spinner.
                    hideTVLoading()
                }

                override fun onPlay() {
                    hideTVLoading()
                }

                override fun onCompletion() {
                }
            })
        }
        bindOnGestureLeftDownListener()
        bindOnGestureLeftUpListener()
        bindOnGestureRightDownListener()
        bindOnGestureRightUpListener()
        bindGestureDoubleClickListener()
        //抽屉效果按钮
        binding.ivReload?.setOnClickListener {
            switchDrawer(true)
            mHandler.postDelayed(closeDrawer, 3000L)
        }
        binding.ivFinish?.setOnClickListener {
            val currentPosition = getCurrentPosition()
            val total = getCurrentTotal()
            // In study mode 1 with scene 1 the finish button saves the position in whole seconds
            // with the extra values 1 and 1, reports eventType "12" and closes the page; any other
            // case goes through exit.
            if (aiVideosViewModel.studyMode == 1
                && aiVideosViewModel.scene == 1) {
                aiVideosViewModel.saveLearningProcess(
                    (currentPosition / 1000).toDouble(),
                    aiVideosViewModel.curPartDetail?.endTime ?: 0.0,
                    aiVideosViewModel.curPartDetail?.index,
                    1,
                    1
                )
                aiVideosViewModel.requestScene(
                    interactiveScript = null,
                    learnTime = currentPosition,
                    videoTime = total,
                    eventType = "12",
                    speed = getCurrentSpeed()
                )
                closeCurPage()
            } else {
                exit(binding.videoView.isPlaying)
            }
        }
        binding.ivRefesh?.setOnClickListener {
            // Pauses, then clears every pending handler message, the heartbeat and drawer close
            // included, before saving progress with AiVideoJsInfoHandler as the callback.
            aiInteractiveViewModel.videoState.value = false
            mHandler.removeCallbacksAndMessages(null)
            saveCurProcess(callback = AiVideoJsInfoHandler(this@TeaControlVideoFragment))
            playerMediaController?.hide()
            switchDrawer(false)
        }

    }

    /**
     * When open, the finish and refresh buttons are visible and animated in while the reload
     * button leaves; when closed, the reverse.
     */
    private fun switchDrawer(open: Boolean) {
        binding.ivFinish?.visibility = if (open) View.VISIBLE else View.GONE
        binding.ivRefesh?.visibility = if (open) View.VISIBLE else View.GONE
        binding.ivReload?.visibility = if (open) View.GONE else View.VISIBLE
        if (open) binding.ivFinish?.animWithScaleEnter() else binding.ivFinish?.animWithScaleOut()
        if (open) binding.ivRefesh?.animWithScaleEnter() else binding.ivRefesh?.animWithScaleOut()
        if (open) binding.ivReload?.animWithScaleOut() else binding.ivReload?.animWithScaleEnter()
    }


    /**
     * While the controller is locked or an interaction is active, a tap does not toggle playback;
     * it only clears nowInteractiveScript if one is set.
     */
    private fun playOrPauseBySelf() {
        if (playerMediaController?.isLocked == true || aiInteractiveViewModel.nowInteractiveScript != null) {
            if (aiInteractiveViewModel.nowInteractiveScript != null) {
                aiInteractiveViewModel.nowInteractiveScript = null
            }
        } else {
            //准备状态下&播放完成状态下
            if (binding.videoView.isInPlaybackState || binding.videoView.isExceptionCompleted) {
                if (binding.videoView.isPlaying) {
                    aiInteractiveViewModel.videoState.value = false
                    playerMediaController?.iv_play_land?.isSelected = true
                    binding.videoView.collectClickEvent("gdd-learning-pad_130")
                } else {
                    aiInteractiveViewModel.videoState.value = true
                    playerMediaController?.iv_play_land?.isSelected = false
                }
            }
        }
    }

    private fun bindGestureDoubleClickListener() {
        binding.videoView.setOnGestureDoubleClickListener {
            playOrPauseBySelf()
        }
    }

    /**
     * Two known codes get their own messages; any other code is shown inside the general message.
     */
    private fun getErrMsgByCode(playErrorReason: Int): String {
        return when (playErrorReason) {
            20003 -> "网络未连接，请检查"
            30025 -> "网络加载失败，请检查网络重试！"
            else -> "加载失败，请重试($playErrorReason)"
        }
    }

    /**
     * Runs only in study mode 0, from the completion listener, and saves only if resetPrepared has
     * marked the video ready.
     */
    private fun videoCompletion() {
        collectEndBatteryLog()
        aiVideosViewModel.apply {
            if (videoIsReady) {
                binding.videoView.apply {
                    // Clears all handler messages, so no heartbeat runs after completion.
                    mHandler?.removeCallbacksAndMessages(null)
                    // duration here is the player's duration in milliseconds, saved as whole
                    // seconds; for example 1805400 becomes 1805.0.
                    aiVideosViewModel.saveLearningProcess(
                        (duration / 1000).toDouble(),
                        (duration / 1000).toDouble(),
                        curPartDetail?.index
                    )
                    aiVideosViewModel.requestScene(
                        interactiveScript = null,
                        learnTime = duration,
                        videoTime = duration,
                        eventType = "12",
                        startTime = startTime,
                        endTime = System.currentTimeMillis(),
                        speed = speed
                    )
                }
            }
        }
    }

    /**
     * Each swipe on the left side lowers brightness by 5, floored at 0, and is ignored while the
     * controller is locked.
     */
    private fun bindOnGestureLeftDownListener() {
        binding.videoView.setOnGestureLeftDownListener { _, y ->
            if (playerMediaController?.isLocked == true) {
                return@setOnGestureLeftDownListener
            }
            playerMediaController?.hide()
            val newBrightness = binding.videoView.getBrightness(activity) - 5
            val brightness = if (newBrightness >= 0) newBrightness else 0
            binding.videoView.setBrightness(activity, brightness)
            binding.polyvPlayerLightView?.setViewLightValue(brightness, y)
        }
    }

    private fun bindOnGestureLeftUpListener() {
        binding.videoView.setOnGestureLeftUpListener { _, y ->
            if (playerMediaController?.isLocked == true) {
                return@setOnGestureLeftUpListener
            }
            playerMediaController?.hide()
            // Each swipe on the left side raises brightness by 5, capped at 100.
            var brightness = binding.videoView.getBrightness(activity) + 5
            if (brightness > 100) {
                brightness = 100
            }
            binding.videoView.setBrightness(activity, brightness)
            binding.polyvPlayerLightView?.setViewLightValue(brightness, y)
        }
    }

    private fun bindOnGestureRightDownListener() {
        binding.videoView.setOnGestureRightDownListener { _, y ->
            if (playerMediaController?.isLocked == true) {
                return@setOnGestureRightDownListener
            }
            playerMediaController?.hide()
            // Each swipe on the right side lowers the volume by 10, floored at 0. Example: 7
            // becomes 0.
            val newVolume = binding.videoView.volume - 10
            val volume = if (newVolume >= 0) newVolume else 0
            binding.videoView.volume = volume
            binding.polyvPlayerVolumeView?.setViewVolumeValue(volume, y)
        }
    }

    private fun bindOnGestureRightUpListener() {
        binding.videoView.setOnGestureRightUpListener { _, y ->
            if (playerMediaController?.isLocked == true) {
                return@setOnGestureRightUpListener
            }
            playerMediaController?.hide()
            // Each swipe on the right side raises the volume by 10, capped at 100.
            var volume = binding.videoView.volume + 10
            if (volume > 100) {
                volume = 100
            }
            binding.videoView.volume = volume
            binding.polyvPlayerVolumeView?.setViewVolumeValue(volume, y)
        }
    }

    /**
     * Starts a new video. The old playback is stopped and released before the new vid is set, and
     * the prepared listener takes over from there.
     */
    private fun playVideo(video: VideoSourceBean) {
        if (activity?.isFinishing == true) {
            return
        }
        showTVLoading()
        // Free dragging maps to strategy 0; otherwise strategy 3 limits seeking to positions
        // already watched.
        if (video.dragProcessEnable == 1
            || PlayHelp.mPlayConfigOptions.freeSeek
        ) {
            playerMediaController?.dragSeekStrategy = 0
        } else {
            playerMediaController?.dragSeekStrategy = 3
        }
        currentVideoId = video.videoUrl ?: ""
        binding.progressView?.resetMaxValue()
        binding.videoView.apply {
            stopGetCurrentPositionTask()
            release()
            // The viewer id includes businessUserId.
            setVidWithViewerId(video.videoUrl, "GDD#C_MAIN#${STBaseConstants.businessUserId}")
            // polling was stopped for the old video: part ends and interactions of this one are found through it
            startGetCurrentPositionTask()
        }
    }

    /**
     * An absolute player position in milliseconds, not measured from the part start.
     */
    override fun getCurrentPosition(): Int {
        return binding.videoView.currentPosition
    }

    /**
     * The current part's duration in whole seconds, or 0 when no part is current.
     */
    override fun getCurrentTotal(): Int {
        return aiVideosViewModel.curPartDetail?.duration?.toInt() ?: 0
    }

    override fun getCurrentSpeed(): Float {
        return binding.videoView.speed
    }

    /**
     * Position as tracked by the controller, or 0 once the controller has been released.
     */
    override fun getCurrentPartPosition() = playerMediaController?.curPosition ?: 0

    /**
     * Seeks straight to the given position, with no part or progress checks.
     */
    override fun selectInteractBlock(position: Int) {
        binding.videoView.seekTo(position)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player is destroyed and the controller disabled and dropped. After this, controller
        // calls through safe calls do nothing.
        binding.videoView.destroy()
        playerMediaController?.disable()
        playerMediaController = null
    }

    override fun onPause() {
        super.onPause()
        // Progress is saved first, while the player still reports its position.
        saveCurProcess()
        binding.videoView.onActivityStop()
        playerMediaController?.pause()
    }

    override fun onResume() {
        super.onResume()
        // The player resumes only if videoState says it should be playing, so a video paused for
        // an interaction stays paused.
        if (aiInteractiveViewModel.videoState.value == true) {
            binding.videoView.onActivityResume()
        }
        playerMediaController?.resume()
    }

    /**
     * Battery start log; videoTotal is the player's duration at the time of the call.
     */
    private fun collectStartBatteryLog() {
        GSLogUtil.collectBatteryLog(
            "gdd-learning-pad_261", mapOf(
                "courseId" to aiVideosViewModel.courseId,
                "lessonId" to aiVideosViewModel.lessonId,//课节ID
                "vid" to currentVideoId,//点播VID
                "videoTotal" to binding.videoView.duration.toString()//时长
            )
        )
    }

    /**
     * Battery end log, called from videoCompletion.
     */
    private fun collectEndBatteryLog() {
        GSLogUtil.collectBatteryLog(
            "gdd-learning-pad_262", mapOf(
                "courseId" to aiVideosViewModel.courseId,
                "lessonId" to aiVideosViewModel.lessonId,
                "vid" to currentVideoId,
                "videoTotal" to binding.videoView.duration.toString()
            )
        )
    }

    /**
     * Logs the player's volume and brightness once per preparation.
     */
    private fun collectVolumeAndBrightness() {
        val json = com.alibaba.fastjson.JSONObject().apply {
            put("volume", binding.videoView.volume)
            put("brightness", binding.videoView.brightness)
        }
        collectClickEvent("gdd-learning-pad_279", json.toJSONString())
    }

    override fun getPlayerVersion(): String {
        return PolyvSDKClient.getSdkVersion()
    }

    override fun getSuperInteractiveFragmentGroup(): Int {
        return R.id.superInteractiveGroup
    }

    override fun getSuperInteractiveH5Group(): FrameLayout {
        return binding.superInteractiveGroup
    }

    /**
     * A fixed label for this player kind.
     */
    override fun getPlayerType(): String {
        return "polyv_mult"
    }
}
