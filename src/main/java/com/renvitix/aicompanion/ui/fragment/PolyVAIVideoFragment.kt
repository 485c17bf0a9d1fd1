/*
 * Plays one lesson video through the Polyv player and runs the timed interactions laid over it. A
 * videoSource result picks and starts the video, the prepared callback restores the watch position
 * and marks interaction points on the controller, and a 100 ms position poll feeds
 * interactiveScriptJs to the view models that trigger interactions. Interactions open as web
 * fragments, a separate web activity for the shooting game, or status changes, and every start and
 * end is reported through requestScene. Every start, pause and resume goes through
 * aiInteractiveViewModel.videoState, whose single observer drives the player. A handler runnable
 * periodically reports the position, and videoCompletion stops it and saves the finished state.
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
import com.renvitix.aicompanion.databinding.AicompanionFragmentPolyvVideoBinding
import com.renvitix.aicompanion.entity.AiInteractiveBean
import com.renvitix.aicompanion.entity.AiInteractiveStatus
import com.renvitix.aicompanion.entity.InteractiveScript
import com.renvitix.aicompanion.entity.VideoSourceBean
import com.renvitix.aicompanion.video.AiStudyPolyvPlayerMediaController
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
import com.dalnora.log.GSLogUtil
import com.brararel.base.STBaseConstants
import com.brararel.util.GskLogExpress
import com.brararel.util.TimeUtils
import com.brararel.util.collectClickEvent
import com.brararel.util.collectPageLog
import com.brararel.util.loadLocalImage
import com.brararel.util.methodParamsToJson
import com.brararel.util.safeMethod
import com.brararel.util.showToastBySys

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject

import kotlin.math.absoluteValue

/**
 * 小狐狸-保利威视视频播放页面.
 */
class PolyVAIVideoFragment : BaseAIVideoFragment() {

    companion object {
        fun newInstance() = PolyVAIVideoFragment()

        /**
         * 一分钟，单位毫秒
         */
        const val LEARN_TIMER_ONE_MINUTE = 60 * 1000
    }

    /**
     * Reports the current position and total duration under scene code "15". It is first posted
     * two seconds after the player is prepared and is re-posted each time actionSubmitResponse
     * emits, so it repeats while that LiveData keeps emitting. videoCompletion stops it by
     * clearing all callbacks on mHandler.
     */
    private val saveLearningProcessRunnable = Runnable {
        val videoView = binding.videoView
        aiVideosViewModel.requestScene(
            null,
            videoView.currentPosition,
            videoView.duration,
            "15",
            null,
            null
        )
    }

    private lateinit var binding: AicompanionFragmentPolyvVideoBinding
    /**
     * Stays false until the first resume seek from the server's lastTimeWatchDuration has run.
     * After that, later prepare callbacks take the position from the Polyv SDK's stored progress
     * instead.
     */
    private var isSeekToWatchTime = false
    /**
     * Found in initPolyVConfig, which must run before initPolyVListener; while this is null, every
     * controller listener in that method is skipped.
     */
    var playerMediaController: AiStudyPolyvPlayerMediaController? = null
    override fun getPlayerVersion(): String = PolyvSDKClient.getSdkVersion()
    override fun getSuperInteractiveH5Group(): FrameLayout = binding.superInteractiveGroup
    override fun getSuperInteractiveFragmentGroup(): Int = R.id.superInteractiveGroup
    override fun getCurrentPosition(): Int = binding.videoView.currentPosition
    override fun getCurrentTotal(): Int = binding.videoView.duration
    override fun getCurrentSpeed(): Float = binding.videoView.speed
    override fun getCurrentPartPosition(): Int {
        return 0
    }
    override fun getPlayerType(): String = "polyv"
    /**
     * Holds the vid passed to setVidWithViewerId in playVideo, and is used only in logs and
     * battery reports.
     */
    private var currentVideoId: String? = ""

    private var beforeTouchSpeed: Float = 0f

    /**
     * Shows the splash and starts fetching the interaction script data before any view exists, so
     * the request overlaps view inflation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        aiVideosViewModel.splashStatus.postValue(true)
        aiVideosViewModel.requestAIVideoJsInfo()
    }

    override fun initView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): View {
        // Must be set before onViewCreated, since every getter override above reads the player
        // through binding.
        binding = AicompanionFragmentPolyvVideoBinding.inflate(layoutInflater, viewGroup, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        aiVideosViewModel.startTime = System.currentTimeMillis()
        // Moves the super-interaction container down by one full screen height, so it starts out
        // of view until something slides it back.
        binding.superInteractiveGroup?.translationY = ScreenUtil.getScreenHeight().toFloat()
        // The order is needed: config creates and links playerMediaController, the listeners
        // attach to that controller, and the observers drive both.
        initPolyVConfig()
        initPolyVListener()
        initObserveListener()
    }

    private fun initPolyVConfig() {
        // With auto play and auto continue both off, playback starts only when videoState posts
        // true, which the prepared callback does.
        binding.videoView.run {
            // 设置视频的预加载开关与预加载时间(单位：秒)
            setOpenPreload(true, 15)
            // 设置视频的加载超时开关与超时时间(单位：秒)
            setLoadTimeoutSecond(true, 25)
            // 设置视频的缓冲超时开关与超时时间(单位：秒)
            setBufferTimeoutSecond(true, 25)
            // 设置视频seek的类型(1:首帧seek;0:可播放点seek)
            setSeekType(1)
            // 设置手势操作生效
            setNeedGestureDetector(true)
            //设置是否禁用系统截屏或录屏
            disableScreenCAP(activity, false)
            setPriorityMode("video")
            setAutoContinue(false)
            setAutoPlay(false)
        }
        // The controller and the player are linked in both directions, so the controller can drive
        // playback and the player can show and hide the controller.
        playerMediaController = findViewById(R.id.playerMediaController)
        playerMediaController?.setMediaPlayer(binding.videoView)
        binding.videoView.mediaController = playerMediaController
        //设置课程id和课件id
        playerMediaController?.classId = aiVideosViewModel.courseId
        playerMediaController?.lessonId = aiVideosViewModel.lessonId
        // The controller is put into its full landscape layout and hidden until the prepared
        // callback shows it.
        playerMediaController?.changeToFullLandscape()
        playerMediaController?.hide()
    }

    /**
     * Runs on the main thread because it changes LiveData values and the player. The whole body is
     * wrapped in runCatching, so any exception thrown while ending the game is dropped without a
     * report.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun recriveShootPlaningEvent(event: HybridEventBean) {
        runCatching {
            if (event.what == 1) {
                //游戏结束
                aiInteractiveViewModel.isShootPlaning = false
                // Closes the shooting game with code "8", the same end code the other interactions
                // use. It pairs with the interStartTime that shootPlaneH5 set when it launched the
                // game, and also passes the current speed.
                aiVideosViewModel.requestScene(
                    aiInteractiveViewModel.nowInteractiveScript,
                    getCurrentPosition(),
                    getCurrentTotal(),
                    "8",
                    aiVideosViewModel.interStartTime,
                    System.currentTimeMillis(),
                    getCurrentSpeed()
                )
                // The interaction is marked done before the script is cleared, because
                // interactDone needs the script.
                aiInteractiveViewModel.interactDone(aiInteractiveViewModel.nowInteractiveScript)
                aiInteractiveViewModel.nowInteractiveScript = null
                ReportLog.method(
                    TAG,
                    "hideShootPlaneInteractive",
                    "打飞机互动结束"
                )
                // Playback resumes through the videoState observer rather than by calling the
                // player directly.
                aiInteractiveViewModel.videoState.postValue(true)

                collectClickEvent("gdd-learning-pad_272")
            }

        }
    }


    override fun initObserveListener() {
        super.initObserveListener()
        aiVideosViewModel.videoSource.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ResultState.Success -> {
                    val data = state.data
                    // There are two early rejections: playerType 2 and an empty videoUrl. Each
                    // hides the splash, shows an error dialog, logs a code, and returns before
                    // videoDataSource is set, so the prepared callback and the position poll stay
                    // idle.
                    if (data.playerType == 2) {
                        aiVideosViewModel.splashStatus.postValue(false)
                        showPlayErrorDialog("视频线路错误[playerType=2]，请退出页面后重试~")
                        GskLogExpress.openFailed(TAG, "AXX-XD030004", "视频线路错误[playerType=2]，请退出页面后重试~")
                        return@observe
                    }
                    if (TextUtils.isEmpty(data.videoUrl)) {
                        aiVideosViewModel.splashStatus.postValue(false)
                        showPlayErrorDialog("视频地址异常，请稍后再试")
                        GskLogExpress.openFailed(TAG, "AXX-XD030005", "视频地址异常，请稍后再试")
                        return@observe
                    }
                    aiVideosViewModel.videoDataSource = data
                    aiVideosViewModel.token = data.token ?: ""
                    // Used once by the prepared callback to resume the last watch position. It is
                    // reset to 0 after that seek.
                    aiVideosViewModel.seekTime = data.lastTimeWatchDuration
                    aiVideosViewModel.interactiveScriptJs = data.interactiveScriptJs
                    playerMediaController?.maxTimeWatchDuration = data.maxTimeWatchDuration
                    // The ad and teaser are turned on only when the flag is 1 and a title URL
                    // exists. In every other case the player keeps its defaults.
                    if (data.playTitleFlag == 1 && !TextUtils.isEmpty(data.playTitleUrl)) {
                        binding.videoView.run {
                            setOpenAd(true)
                            setOpenTeaser(true)
                        }
                    }
                    // playVideo must run before configPlayerHelp, because it sets the video on the
                    // player.
                    playVideo(data)
                    configPlayerHelp()
                }
                is ResultState.Error -> {
                    // A failed fetch only hides the splash and shows the server message. No log
                    // code is sent here, unlike the two rejections above.
                    aiVideosViewModel.splashStatus.postValue(false)
                    showPlayErrorDialog(state.error.errorMsg)
                }
                else -> Unit
            }
        }

        aiVideosViewModel.leaningProcess.observe(viewLifecycleOwner) {
            dismissLoadingProcessDialog()
            // When the user is leaving, the saved progress is followed by closing the page;
            // otherwise it is followed by fetching the lesson result.
            if (isExit) {
                collectClickEvent("gdd-learning-pad_129")
                closeCurPage()
            } else {
                aiVideosViewModel.requestResult()
            }
        }

        aiVideosViewModel.actionSubmitResponse.observe(viewLifecycleOwner) {
            // Clears any pending copy before posting, so only one report stays scheduled. The
            // delay comes from videoRateSec and goes straight to postDelayed, which reads it as
            // milliseconds; it is 20000L when there is no source or no value.
            mHandler?.removeCallbacks(this.saveLearningProcessRunnable)
            val interval = aiVideosViewModel.videoDataSource?.videoRateSec
                ?: 20000L
            mHandler.postDelayed(this.saveLearningProcessRunnable, interval)
        }


        // This is the one place that starts or pauses the player. Other code posts true or false
        // here. Pause is called only while playing, so a false value in the prepared or idle state
        // does nothing.
        aiInteractiveViewModel.videoState.observe(viewLifecycleOwner) { play ->
            binding.videoView.run {
                if (play) {
                    start()
                } else {
                    if (isPlaying())
                        pause()
                }
            }

        }

        aiInteractiveViewModel.mediaControllerState.observe(viewLifecycleOwner) { show ->
            playerMediaController?.run {
                if (show) show() else hide()
            }
        }

        aiVideosViewModel.aiQuestionResponse.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ResultState.Success -> {
                    val data = state.data
                    // A showFlag of 1 means the feedback page is shown. A showFlag of any other
                    // value, or an error, shows the finish dialog, and that dialog's callback
                    // closes the page.
                    if (data.showFlag == 1) {
                        // Any running interaction is first stopped by posting STOP with its type,
                        // or with type 100 when the script has none. This goes through the
                        // aiInteractiveStatus observer below.
                        if (aiInteractiveViewModel.nowInteractiveScript != null) {
                            aiInteractiveViewModel.aiInteractiveStatus.postValue(
                                AiInteractiveBean(
                                    aiInteractiveViewModel.nowInteractiveScript?.type
                                        ?: 100,
                                    AiInteractiveStatus.STOP
                                )
                            )
                        }
                        //显示小狐狸反馈弹窗
                        val hybridFragment = AXXBaseWebFragment.instance(
                            "feedbackAfterPlaybackPad.html",
                            "foxy",
                            JSON.toJSONString(data),
                            AXXWebFragmentWithTransparent::class.java
                        ).also { fragment ->
                            fragment.setHybridContainerAdapter(IncentiveFinishAdapter(this@PolyVAIVideoFragment))
                        }
                        // The fragment is added over layoutBody, not replacing it, so the video
                        // view stays underneath. commitAllowingStateLoss lets the commit go
                        // through even after the host state is saved.
                        fragmentManager?.beginTransaction()
                            ?.setCustomAnimations(
                                R.anim.aicompanion_anim_fade_in,
                                R.anim.aicompanion_anim_fade_out
                            )
                            ?.add(
                                R.id.layoutBody,
                                hybridFragment
                            )
                            ?.commitAllowingStateLoss()
                        aiInteractiveViewModel.isShowFragmenting = true
                    } else {
                        showVideoFinishDialog { closeCurPage() }
                    }
                }
                is ResultState.Error -> {
                    showVideoFinishDialog { closeCurPage() }
                }
                else -> Unit
            }
        }

        // An object is used instead of a lambda, so oldSpeed keeps its value on the observer
        // between emissions.
        aiInteractiveViewModel.aiInteractiveStatus.observe(viewLifecycleOwner,
            object : Observer<AiInteractiveBean> {
                var oldSpeed = 1f
                override fun onChanged(it: AiInteractiveBean?) {
                    if (it != null) {
                        val interactiveType = it.aiInteractiveType
                        val status = it.aiInteractiveStatus
                        //不同的互动类型对应不同的处理方式
                        if (interactiveType == AI_EVENT_TYPE_A_HUNDRED_RESPONSES || interactiveType == AI_EVENT_TYPE_VOICE_ANSWER
                            || interactiveType == AI_EVENT_TYPE_VOICE
                        ) {
                            // Applies only to the three voice and response types. START remembers
                            // the speed and forces 1x; any other status restores it. Example: at
                            // 1.5x, START saves 1.5 and sets 1.0, and STOP sets 1.5 again. If no
                            // START came first, oldSpeed is still 1f and playback drops to 1x.
                            binding.videoView.apply {
                                if (status == AiInteractiveStatus.START) {
                                    oldSpeed = speed
                                    if (speed != 1f) {
                                        setSpeed(1f)
                                    }
                                } else {
                                    setSpeed(oldSpeed)
                                }
                            }
                        }
                        // Statuses other than START and STOP only change the speed above; they
                        // send no report.
                        if (status == AiInteractiveStatus.START) {
                            playerMediaController?.hideDialog()
                            //记录互动开始时间
                            aiVideosViewModel.interStartTime = System.currentTimeMillis()
                            // Sends start code "7" with the script looked up by the event's
                            // position, and interStartTime as the start. The matching STOP branch
                            // reuses that interStartTime.
                            aiVideosViewModel.requestScene(
                                //通过position查询InteractiveScript
                                aiVideosViewModel.getInteractiveDataByPosition(it.position),
                                getCurrentPosition(),
                                getCurrentTotal(),
                                "7",
                                aiVideosViewModel.interStartTime,
                                null
                            )
                        } else if (status == AiInteractiveStatus.STOP) {
                            // The STOP report uses a script built here, not the stored one. It has
                            // position 0.0, the event's type, isSelfComplete true and isLast 1,
                            // and is sent with code "8" from interStartTime to now.
                            aiVideosViewModel.requestScene(
                                //构造interactiveData
                                InteractiveScript(
                                    null,
                                    "1",
                                    position = 0.0,
                                    type = interactiveType,
                                    isSelfComplete = true,
                                    isLast = 1
                                ),
                                getCurrentPosition(),
                                getCurrentTotal(),
                                "8",
                                aiVideosViewModel.interStartTime,
                                System.currentTimeMillis()
                            )
                        }
                    }

                }
            })

        aiInteractiveViewModel.jumpH5.observe(viewLifecycleOwner) {
            it?.let {
                // These are the parameters handed to the web page, built as an org.json object.
                // topicId goes through toString, so a missing params object or topicId becomes the
                // text "null".
                val nativeParams = JSONObject().apply {
                    put("aiLessonId", aiVideosViewModel.lessonId)
                    put("classTypeId", aiVideosViewModel.courseId)
                    put("studentId", STBaseConstants.userId)
                    put("userId", STBaseConstants.businessUserId)
                    put("interactBeginTime", System.currentTimeMillis().toString())
                    put("position", it.position.toString())
                    put("interactType", it.type.toString())
                    put("topicId", it.params?.topicId.toString())
                    put("source", it.params?.source)
                    put("learnSource", aiVideosViewModel.learnSource)
                    put("topicContent", it.params?.topicContent)
                    (it.params?.topicOptionList)?.let { it1 ->
                        put("topicOptionList", JSONArray(JSON.toJSONString(it1)))
                    }
                    put("correctAnswer", it.params?.correctAnswer)
                    // partNum is -1 when there is no current part.
                    put("partNum", aiVideosViewModel.curPartDetail?.index ?: -1)
                    put("scene", aiVideosViewModel.scene)
                }
                // Single-step training adds the avatar (an empty string when none is saved), the
                // user name and the whole params object, and opens the practice page. Every other
                // type opens the quiz page.
                val url = if (it.type == AI_EVENT_TYPE_SINGLE_STEP_TRAIN) {
                    nativeParams.put(
                        "userAvatar", SPUtils.getInstance()
                            .getString("userAvatar", "")
                    )
                    nativeParams.put("userName", STBaseConstants.getUserName())
                    nativeParams.put("params", JSON.parseObject(JSON.toJSONString(it.params)))
                    "aiSingleStepPractice.html"
                } else {
                    "aiLessonQuiz.html"
                }
                val h5Fragment =
                    AXXBaseWebFragment.instance(
                        url,
                        "foxy",
                        nativeParams.toString(),
                        AXXWebFragmentWithTransparent::class.java
                    ).also { fragment ->
                        fragment.setHybridContainerAdapter(PolyVQuestionFinishAdapter(this@PolyVAIVideoFragment, fragment, it))
                    }
                showH5Interactive(h5Fragment, it)


            }
        }

        aiInteractiveViewModel.voiceRedPacketH5.observe(viewLifecycleOwner) {
            it?.let {
                // Unlike jumpH5, this page's parameters are built with fastjson's JSONObject. They
                // include the session token, and the position and params are put in as values
                // rather than strings.
                val nativeParams = com.alibaba.fastjson.JSONObject().apply {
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
                //根据 showTestUI 加载不同的页面
                val showTestUI =
                    aiVideosViewModel.videoDataSource?.showTestUI
                // Only a showTestUI of exactly 1 picks the new red packet page. A null or any
                // other value picks the old one.
                val url =if (showTestUI != null && showTestUI == 1) {
                    "aiSpeechRedPacketNew.html"
                } else {
                    "aiSpeechRedPacket.html"
                }
                val h5Fragment =
                    AXXBaseWebFragment.instance(
                        url,
                        "foxy",
                        JSON.toJSONString(nativeParams),
                        AXXWebFragmentWithTransparent::class.java
                    ).also { fragment ->
                        fragment.setHybridContainerAdapter(PolyVRedPacketFinishAdapter(this@PolyVAIVideoFragment, fragment, it))
                    }
                showH5Interactive(h5Fragment, it)

            }
        }

        aiInteractiveViewModel.shootPlaneH5.observe(viewLifecycleOwner) {
            it?.let {
                // The game runs in a separate web activity, not a fragment, so isShowFragmenting
                // is not set here. The end arrives later as a HybridEventBean with what == 1.
                aiInteractiveViewModel.isShootPlaning = true
                // Set before launching, because the end event in recriveShootPlaningEvent reports
                // against this same start time.
                aiVideosViewModel.interStartTime = System.currentTimeMillis()
                val nativeParams = com.alibaba.fastjson.JSONObject().apply {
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
                // The parameters are URI-encoded into a single string extra. keepScreenOn is set,
                // and gesture back is turned off for the game page.
                AxxRouterManager.getInstance().build("/hybrid/AXXWebActivity")
                    .withString("pageName", "index.html")
                    .withString("packageTag", "gameAircraft/web-mobile")
                    .withBoolean("keepScreenOn", true)
                    .withBoolean("canGestureBack", false)
                    .withString("data", Uri.encode(nativeParams.toString()))
                    .navigation()
                ReportLog.method(
                    TAG,
                    "showShootPlaneInteractive",
                    GsonUtils.toJson(it)
                )
                // Unlike the fragment paths, this start report also passes the current playback
                // speed.
                aiVideosViewModel.requestScene(
                    //通过position查询InteractiveScript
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
     * 互动题
     */
    private fun showH5Interactive(
        h5Fragment: AXXBaseWebFragment,
        it: InteractiveScript
    ) {
        // The fragment-based interactions from jumpH5 and voiceRedPacketH5 share this path. Their
        // end is reported by closeH5Interactive.
        ReportLog.method(
            TAG,
            "showH5Interactive",
            GsonUtils.toJson(it)
        )
        // Closes any open controller dialog so it does not sit over the interaction page.
        playerMediaController?.hideDialog()
        fragmentManager?.beginTransaction()
            ?.setCustomAnimations(
                R.anim.aicompanion_anim_fade_in,
                R.anim.aicompanion_anim_fade_out
            )
            ?.add(
                R.id.layoutBody,
                h5Fragment
            )
            ?.commitAllowingStateLoss()
        //记录互动开始时间
        aiVideosViewModel.interStartTime = System.currentTimeMillis()
        // Start code "7" goes out after interStartTime is set, so the start report and the later
        // "8" report share the same start time.
        aiVideosViewModel.requestScene(
            it,
            getCurrentPosition(),
            getCurrentTotal(),
            "7",
            aiVideosViewModel.interStartTime,
            null
        )
        // Marks that an interaction page is on screen. closeH5Interactive and
        // closeSuperInteractive set it back to false.
        aiInteractiveViewModel.isShowFragmenting = true
    }


    /**
     * Same start steps as showH5Interactive, except that no fragment is added here. The target is
     * the script the base class preloaded as preLoadSuperInteractiveScriptJs.
     */
    override fun startSuperInteractive() {
        playerMediaController?.hideDialog()
        //记录互动开始时间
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


    override fun closeSuperInteractive(selfComplete: Boolean) {
        // Resumes playback, marks the preloaded script done and clears the current script before
        // reporting. The "8" report still uses preLoadSuperInteractiveScriptJs, so that field must
        // not be cleared first.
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

    fun closeH5Interactive(fragment: AXXBaseWebFragment, data: InteractiveScript) {
        // The fragment is removed first; then playback resumes through videoState. interactDone
        // must get data before nowInteractiveScript is cleared.
        fragmentManager?.beginTransaction()?.remove(fragment)?.commitAllowingStateLoss()
        aiInteractiveViewModel.run {
            videoState.postValue(true)
            interactDone(data)
            nowInteractiveScript = null
            isShowFragmenting = false
        }
        //上报埋点结束时间
        aiVideosViewModel.requestScene(
            data,
            getCurrentPosition(),
            getCurrentTotal(),
            "8",
            aiVideosViewModel.interStartTime,
            System.currentTimeMillis()
        )
        ReportLog.method(
            TAG,
            "closeH5Interactive",
            GsonUtils.toJson(data)
        )
    }

    private fun getSaveKey(): String {
        // Joins courseId and businessUserId into one string, so each course gets its own
        // completion flag per user. The completion listener stores true under this key.
        val key =
            aiVideosViewModel.courseId + STBaseConstants.businessUserId
        return key
    }

    private fun initPolyVListener() {
        binding.videoView.apply {
            setOnPreparedListener {
                // Returns without doing anything when the host activity is finishing, so nothing
                // is started on a closing page.
                if (activity != null && activity!!.isFinishing) return@setOnPreparedListener
                ReportLog.safeMethod(
                    TAG,
                    "setOnPreparedListener",
                    "是不是播放的本地视频：${binding.videoView.isLocalPlay} 视频ID：${this.currentVideoId}"
                )
                //设置下滑动条的最大值
                binding.progressView?.setViewMaxValue(getCurrentTotal())

                //跳转到上次看的位置
                when {
                    // The first prepare takes the seekTime branch. It shows a toast, seeks, sets
                    // seekTime to 0 and sets isSeekToWatchTime. Example: seekTime 125000 seeks to
                    // 125000 ms. Any later prepare takes the first branch and seeks to the SDK's
                    // saved progress for the vid, but only when that progress is above 0.
                    isSeekToWatchTime -> {
                        //视频最后播放的时候的位置
                        val videoProgress =
                            aiVideosViewModel.videoDataSource?.videoUrl
                                ?.let { vid ->
                                    PolyvSDKClient.getInstance().videoProgressService
                                        .getVideoProgress(vid)
                                }
                        videoProgress?.let {
                            if (it.progress > 0) {
                                //执行跳转
                                seekTo(it.progress)
                            }
                        }
                    }
                    aiVideosViewModel.seekTime > 0 -> {
                        showToastBySys("上次观看至${PolyvTimeUtils.generateTime(aiVideosViewModel.seekTime)}，正在续播")
                        seekTo(aiVideosViewModel.seekTime)
                        aiVideosViewModel.seekTime = 0
                        isSeekToWatchTime = true
                    }
                }

                //初始化预加载  互动节点标记
                aiVideosViewModel.run {
                    // Marks the player as ready. videoCompletion checks this flag and submits the
                    // finished state only when it is true.
                    videoIsReady = true
                    //初始化互动
                    val keyFrames = ArrayList<PolyvVideoVO.Videokeyframe>()
                    // Turns each interaction script into a controller tick mark. The index, or -1
                    // when it is missing, fills the first three fields. The position in seconds
                    // becomes milliseconds, so 12.5 becomes 12500. interactFlag defaults to "0".
                    interactiveScriptJs?.forEachIndexed { _, interactiveScript ->
                        val videoVoKeyFrame = PolyvVideoVO.Videokeyframe(
                            interactiveScript.index ?: -1,
                            interactiveScript.index ?: -1,
                            interactiveScript.index ?: -1,
                            (interactiveScript.position * 1000).toInt(),
                            0,
                            interactiveScript.interactFlag ?: "0"
                        )
                        keyFrames.add(videoVoKeyFrame)
                    }
                    playerMediaController?.run {
                        iv_finish?.loadLocalImage(R.drawable.icon_back_btn)
                        preparedView()
                        setTvLeftTips(binding.tvLeftTips)
                        setTickData(keyFrames.toList())
                        hide()
                        tv_title?.run {
                            text = videoDataSource?.lessonName
                            visibility = View.VISIBLE
                        }
                    }
                }
                // 发送开始播放事件
                aiVideosViewModel.requestScene(
                    null,
                    currentPosition,
                    getCurrentTotal(),
                    "1",
                    System.currentTimeMillis(),
                    null
                )
                // Auto play is off, so this post is what actually starts playback once the
                // position is restored.
                aiInteractiveViewModel.videoState.postValue(true)
                playerMediaController?.show()
                mHandler?.run {
                    removeCallbacks(saveLearningProcessRunnable)
                    // The first progress report goes out two seconds after prepare. After that,
                    // actionSubmitResponse reschedules it.
                    postDelayed(saveLearningProcessRunnable, 2 * 1000L)
                }
                //批量上传电量信息
                collectStartBatteryLog()
                //音量和亮度
                collectVolumeAndBrightness()
            }
            // Position polling is started again in playVideo after each release. The listener it
            // reports to is set further down in this method.
            startGetCurrentPositionTask()
            setOnVideoTimeoutListener { arg, arg2 ->
                showToastBySys("视频加载速度缓慢，请检查网络")
                GskLogExpress.exception(
                    TAG, "AXX-XD030010",
                    methodParamsToJson(
                        "name" to "OnVideoTimeoutListener",
                        "arg" to arg,
                        "arg2" to arg2,
                        "desc" to "视频加载缓慢或超时",
                        "version" to PolyvSDKClient.getSdkVersion(),
                        "videoId" to aiVideosViewModel.videoDataSource?.videoUrl
                    )
                )
            }
            setOnVideoStatusListener {
                // Only status codes below 60 are treated as errors; they get a toast and an
                // exception log. Higher codes are ignored.
                if (it < 60) {
                    showToastBySys("状态错误 $it")
                    GskLogExpress.exception(
                        TAG, "AXX-XD030009",
                        methodParamsToJson(
                            "name" to "setOnVideoStatusListener",
                            "arg" to it,
                            "desc" to "状态错误",
                            "version" to PolyvSDKClient.getSdkVersion(),
                            "videoId" to aiVideosViewModel.videoDataSource?.videoUrl
                        )
                    )
                }
            }

            setOnVideoPlayErrorListener(IPolyvOnVideoPlayErrorListener2 {
                // The controller is cut down to its back button and an error dialog with the
                // mapped message is shown. The splash is hidden, and the listener returns true.
                playerMediaController?.run {
                    onlyShowBack()
                    showPlayErrorDialog(getErrMsgByCode(it))
                }
                GskLogExpress.exception(
                    TAG, "AXX-XD030008",
                    methodParamsToJson(
                        "name" to "setOnVideoPlayErrorListener",
                        "desc" to getErrMsgByCode(it),
                        "videoId" to aiVideosViewModel.videoDataSource?.videoUrl
                    )
                )
                aiVideosViewModel.splashStatus.postValue(false)
                true
            })
            setOnCompletionListener {
                //视频播放完成需要存一下
                SPUtils.getInstance().put(getSaveKey(), true)
                // The completion flag is saved before videoCompletion runs, and is saved even when
                // the player never reached the ready state.
                videoCompletion()
            }
            //单击屏幕
            setOnGestureClickListener { _, _ ->
                if (isInPlaybackState || isExceptionCompleted) {
                    // A single tap toggles the controller only while playing, paused or after an
                    // abnormal completion. Taps in other states do nothing.
                    playerMediaController?.run { if (isShowing) hide() else show() }
                }
            }
            setOnSeekCompleteListener {
                val params = com.alibaba.fastjson.JSONObject()
                params["currentPosition"] = currentPosition
                params["duration"] = getCurrentTotal()
                params["vid"] = binding.videoView.video?.vid
                ReportLog.safeMethod(
                    TAG,
                    "setOnSeekCompleteListener",
                    params.toJSONString()
                )
            }
        }

        playerMediaController?.apply {
            setOnClickPlayListener {
                playOrPause()
            }

            setOnDragSeekListener(object :
                AiStudyPolyvPlayerMediaController.OnDragSeekListener {
                override fun onStartDrag() {
                }

                override fun onDragSeekBan(dragSeekStrategy: Int) {
                    // Strategy 3 is the value playVideo sets when dragging is not allowed.
                    // Strategy 1 only gets a toast here, and any other value is ignored.
                    when (dragSeekStrategy) {
                        1 -> {
                            showToastBySys("已设置禁止拖拽进度")
                        }
                        3 -> {
                            showToastBySys("只能快进到学习过的位置哦")
                        }
                    }
                }

                override fun onStopDrag() {
                    //加载相应时间的互动
                    this@PolyVAIVideoFragment.resetSuperInteractiveScriptJs()
                }

                override fun onDragSeekSuccess(positionBeforeSeek: Int, positionAfterSeek: Int) {
                    val params = com.alibaba.fastjson.JSONObject()
                    params["positionBeforeSeek"] = positionBeforeSeek
                    params["positionAfterSeek"] = positionAfterSeek
                    params["duration"] = getCurrentTotal()
                    params["vid"] = this@PolyVAIVideoFragment.binding.videoView.video?.vid
                    ReportLog.safeMethod(
                        TAG,
                        "setOnDragSeekListener",
                        params.toJSONString()
                    )
                    // The before and after positions are formatted as minute countdown text for
                    // the timeline log entry.
                    val startDragTime = TimeUtils.parseCountDownWithMinute(positionBeforeSeek.toLong())
                    val endDragTime = TimeUtils.parseCountDownWithMinute(positionAfterSeek.toLong())
                    ReportLog.timeLine(
                        TAG,
                        "从【$startDragTime】拖动到【$endDragTime】",
                        params.toString()
                    )
                }
            })
            setOnToolsBarListener(object :
                AiStudyPolyvPlayerMediaController.OnToolsBarStateListener {
                override fun onShow() {
                    //工具栏显示的时候
                    if (playerMediaController != null && playerMediaController?.isLocked == true) {
                        //如果是锁定状态
                        binding.run { bottomProgressBar?.visibility = View.VISIBLE }
                    } else {
                        binding.bottomProgressBar?.visibility = View.GONE
                    }
                }

                override fun onHide() {
                    //工具栏隐藏的时候
                    binding.run {
                        bottomProgressBar?.visibility = View.VISIBLE
                    }
                }

            })
        }

        binding.videoView.run {
            // Every 100 ms, and only while a source is loaded and the video is playing, this
            // preloads the next super interaction and updates the bottom bar. It also lets the
            // view model check whether an interaction point has been reached.
            setOnGetCurrentPositionListener(100L) { _, time ->
                if (aiVideosViewModel.videoDataSource != null) {
                    if (isPlaying) {
                        preloadSuperInterctive(
                            aiVideosViewModel.interactiveScriptJs,
                            time.toLong()
                        )
                        // The bottom bar works in thousandths of the duration, for example 30000
                        // ms of 120000 ms gives 250. absoluteValue keeps the result from going
                        // negative.
                        val curProgress = (time / duration.toDouble() * 1000).toInt().absoluteValue
                        binding.bottomProgressBar?.progress = curProgress
                        playerMediaController?.let {
                            aiInteractiveViewModel.updateCurrentPlayPosition(
                                aiVideosViewModel.interactiveScriptJs,
                                time.toLong(),
                                false,
                                null,
                                it
                            )
                        }
                    }
                }
            }
        }
        // Leaving passes whether the video is still playing, so the base exit path can tell a
        // playing page from a paused one.
        playerMediaController?.setBackClickListener { exit(binding.videoView.isPlaying) }
        binding.videoView.run {
            setOnPlayPauseListener(object : IPolyvOnPlayPauseListener {
                override fun onPlay() {
                    // The splash stays until the player actually plays, because playVideo and
                    // onCreate show it and only this callback and the error paths hide it.
                    aiVideosViewModel.splashStatus.postValue(false)
                }

                override fun onPause() = Unit
                override fun onCompletion() = Unit
            })
        }
        // Brightness and volume gestures share the rule that nothing happens while the controller
        // is locked.
        bindOnGestureLeftDownListener()
        bindOnGestureLeftUpListener()
        bindOnGestureRightDownListener()
        bindOnGestureRightUpListener()
        bindGestureDoubleClickListener()
    }

    /**
     * 播放/暂停切换
     */
    internal fun playOrPause() {
        // Toggling is allowed only when the controller is unlocked and no interaction is running.
        // Play or pause goes through videoState, with the value set directly, and the landscape
        // play icon is selected while paused.
        if (playerMediaController?.isLocked != true && aiInteractiveViewModel.nowInteractiveScript == null) {
            if (binding.videoView.isInPlaybackState || binding.videoView.isExceptionCompleted) {
                //点击屏幕一次的时候，停止播放，实现切换
                binding.videoView.run {
                    if (isPlaying) {
                        aiInteractiveViewModel.videoState.value = false
                        playerMediaController?.iv_play_land?.isSelected = true
                        this.collectClickEvent("gdd-learning-pad_130")
                    } else {
                        aiInteractiveViewModel.videoState.value = true
                        playerMediaController?.iv_play_land?.isSelected = false
                    }
                }
            }
        } else {
            aiInteractiveViewModel.nowInteractiveScript = null
        }

    }

    /**
     * 双击暂停+播放
     */
    private fun bindGestureDoubleClickListener() {
        binding.videoView.setOnGestureDoubleClickListener {
            this@PolyVAIVideoFragment.playOrPause()
        }
    }

    /**
     * Two codes have their own message; any other code gets a general retry message with the code
     * added, for example 40001 gives "加载失败，请重试(40001)".
     */
    private fun getErrMsgByCode(playErrorReason: Int): String {
        return when (playErrorReason) {
            20003 -> "网络未连接，请检查"
            30025 -> {
                "网络加载失败，请检查网络重试！"
            }
            else -> "加载失败，请重试($playErrorReason)"
        }
    }

    private fun videoCompletion() {
        //批量上报电量信息
        collectEndBatteryLog()
        val videoVm = aiVideosViewModel
        //如果视频没有预加载成功，就不提交了。
        if (videoVm.videoIsReady) {
            binding.videoView.run {
                //存一下已经是完播状态了
                mHandler?.removeCallbacksAndMessages(null)
                // The finished state is saved with the duration in seconds for both values, so
                // 600000 ms is sent as 600.0 and 600.0.
                aiVideosViewModel.saveLearningProcess(
                    this.duration.toDouble() / 1000,
                    this.duration.toDouble() / 1000
                )
                // The whole session is reported with code "12", running from startTime set in
                // onViewCreated until now, with position and total both equal to the duration.
                videoVm.requestScene(
                    null,
                    this.duration, this.duration,
                    "12",
                    videoVm.startTime, System.currentTimeMillis()
                )
            }

        }
    }

    /**
     * 向左手势 下滑下降亮度
     */
    private fun bindOnGestureLeftDownListener() {
        binding.videoView.setOnGestureLeftDownListener { _, isComplete ->
            if (!(playerMediaController?.isLocked == true)) {
                playerMediaController?.hide()
                // Each step lowers brightness by 5 and stops at 0, so 3 becomes 0, not -2. The
                // light view shows the new value, and isComplete marks the end of the gesture.
                var brightness = binding.videoView.getBrightness(activity)
                brightness -= 5
                if (brightness < 0) {
                    brightness = 0
                }
                binding.videoView.setBrightness(activity, brightness)
                binding.polyvPlayerLightView?.setViewLightValue(brightness, isComplete)
            }
        }
    }

    /**
     * 向左手势 上滑增加亮度
     */
    private fun bindOnGestureLeftUpListener() {
        binding.videoView.setOnGestureLeftUpListener { _, isComplete ->
            if (!(playerMediaController?.isLocked == true)) {
                playerMediaController?.hide()

                // Each step raises brightness by 5 and stops at 100, so 98 becomes 100.
                var brightness = binding.videoView.getBrightness(activity)
                brightness += 5
                if (brightness > 100) {
                    brightness = 100
                }
                binding.videoView.setBrightness(activity, brightness)
                binding.polyvPlayerLightView?.setViewLightValue(brightness, isComplete)
            }
        }
    }

    /**
     * 向右手势 下滑降低音量
     */
    private fun bindOnGestureRightDownListener() {
        binding.videoView.setOnGestureRightDownListener { _, isComplete ->
            if (!(playerMediaController?.isLocked == true)) {
                playerMediaController?.hide()
                // Each step lowers volume by 10 and stops at 0, so 4 becomes 0.
                var volume = binding.videoView.volume

                volume -= 10
                if (volume < 0) {
                    volume = 0
                }

                binding.videoView.setVolume(volume)
                binding.polyvPlayerVolumeView?.setViewVolumeValue(volume, isComplete)
            }
        }
    }

    /**
     * 向右手势 上滑增加音量
     */
    private fun bindOnGestureRightUpListener() {
        binding.videoView.setOnGestureRightUpListener { _, isComplete ->
            if (!(playerMediaController?.isLocked == true)) {
                playerMediaController?.hide()

                // Each step raises volume by 10 and stops at 100, so 95 becomes 100.
                var volume = binding.videoView.volume

                volume += 10
                if (volume > 100) {
                    volume = 100
                }

                binding.videoView.setVolume(volume)
                binding.polyvPlayerVolumeView?.setViewVolumeValue(volume, isComplete)
            }
        }
    }

    private fun playVideo(video: VideoSourceBean) {
        if (activity != null && activity!!.isFinishing) return
        //如果dragProcessEnable是禁用的，则锁定这个拖拽进度条
        //设置可拖拽，且不锁定在进度内
        if (video.dragProcessEnable == 1 || PlayHelp.mPlayConfigOptions.freeSeek) {
            // Strategy 0 allows free dragging when the source allows it or the global free-seek
            // option is on. Otherwise strategy 3 is used, which onDragSeekBan answers with a
            // toast.
            playerMediaController?.dragSeekStrategy = 0
        } else {
            playerMediaController?.dragSeekStrategy = 3
        }
        // The splash is shown again for each new source, and onPlay hides it.
        aiVideosViewModel.splashStatus.postValue(true)
        binding.videoView.run {
            //每次播放都重置播放速度
            speed = 1F
            this@PolyVAIVideoFragment.currentVideoId = video.videoUrl
        }
        binding.progressView?.resetMaxValue()
        binding.videoView.run {
            // Polling is stopped before release so the position callback does not run against a
            // player being torn down.
            stopGetCurrentPositionTask()
            release()
            // The vid is loaded together with a viewer id that includes the business user id.
            setVidWithViewerId(
                video.videoUrl,
                "GDD#C_MAIN#${STBaseConstants.businessUserId}"
            )
            // polling was stopped for the old source: the interactions of this one are found through it
            startGetCurrentPositionTask()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player is destroyed along with the view. After this, binding must not drive playback
        // again.
        binding.videoView.destroy()
        playerMediaController?.disable()
    }

    override fun onPause() {
        super.onPause()
        // The player's own stop hook is forwarded, and the controller is paused with it.
        binding.videoView.onActivityStop()
        playerMediaController?.pause()
    }

    override fun onResume() {
        super.onResume()
        // The player resumes only if the last requested state was playing. A video paused by the
        // user or an interaction stays paused after the page returns.
        if (aiInteractiveViewModel.videoState.value == true) {
            binding.videoView.onActivityResume()
        }
        playerMediaController?.resume()
    }


    override fun selectInteractBlock(position: Int) {
        // Seeks 1500 ms before the chosen point so playback reaches it again, for example 30000
        // gives 28500.
        binding.videoView.seekTo(position - 1500)
    }

    /**
     * 视频播放以及没播之前，先批量上报电量一次；
     */
    private fun collectStartBatteryLog() {
        // The values are read when called, so a call made before prepare sends the duration the
        // player reports at that moment.
        val params = mapOf(
            "courseId" to aiVideosViewModel.courseId,
            "lessonId" to aiVideosViewModel.lessonId,
            "vid" to currentVideoId,
            "videoTotal" to getCurrentTotal().toString()
        )
        GSLogUtil.collectBatteryLog(
            "smallfox-learning-pad_261",
            params
        )
    }

    /**
     * 视频播放完成，批量上报一次电量；
     */
    private fun collectEndBatteryLog() {
        // Sent from videoCompletion, whether or not the player was ready.
        val params = mapOf(
            "courseId" to aiVideosViewModel.courseId,
            "lessonId" to aiVideosViewModel.lessonId,
            "vid" to currentVideoId,
            "videoTotal" to getCurrentTotal().toString()
        )
        GSLogUtil.collectBatteryLog(
            "smallfox-learning-pad_262",
            params
        )
    }

    /**
     * 当前视频播放的音量和亮度
     * 埋点
     */
    private fun collectVolumeAndBrightness() {
        // Reads the volume and brightness once, right after prepare, and sends them as one click
        // event.
        val params = com.alibaba.fastjson.JSONObject()
        params["volume"] = binding.videoView.volume
        params["brightness"] = binding.videoView.getBrightness()
        collectClickEvent("smallfox-learning-pad_279", params.toJSONString())
    }
}
