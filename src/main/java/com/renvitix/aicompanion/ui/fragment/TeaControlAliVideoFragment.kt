/*
 * Plays a lesson built from several video segments split into parts, and runs interactive quizzes,
 * red-packet pages, a game and other interactions at scripted positions. Setup runs in a fixed
 * order: player config, player listeners, view-model observers, then the data request. The
 * `videoSource` observer builds the source list and starts playback. The prepared listener maps
 * the parts and picks the starting one through `autoPlayNext`. From then on the position listener
 * fires interactions and switches parts. Each interaction opens a web fragment or activity, and
 * its close path resumes playback, marks the script done and reports an event through
 * `requestScene`.
 */
package com.renvitix.aicompanion.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.alibaba.fastjson.JSON
import com.renvitix.aicompanion.R
import com.renvitix.aicompanion.databinding.AicompanionFragmentTeaControlVideoV2Binding
import com.renvitix.aicompanion.entity.AiInteractiveBean
import com.renvitix.aicompanion.entity.AiInteractiveStatus
import com.renvitix.aicompanion.entity.InteractiveScript
import com.renvitix.aicompanion.entity.PartDetails
import com.renvitix.aicompanion.view.aiparts.PartsBarListener
import com.renvitix.aicompanion.viewmodule.AiInteractiveViewModel.Companion.AI_EVENT_TYPE_A_HUNDRED_RESPONSES
import com.renvitix.aicompanion.viewmodule.AiInteractiveViewModel.Companion.AI_EVENT_TYPE_SINGLE_STEP_TRAIN
import com.renvitix.aicompanion.viewmodule.AiInteractiveViewModel.Companion.AI_EVENT_TYPE_VOICE
import com.renvitix.aicompanion.viewmodule.AiInteractiveViewModel.Companion.AI_EVENT_TYPE_VOICE_ANSWER
import com.renvitix.alivideo.ext.listener.OnShowControlBarListener
import com.renvitix.alivideo.listener.IAliVideoOnDragSeekListener
import com.renvitix.alivideo.listener.IAliVideoOnGestureClickListener
import com.renvitix.alivideo.listener.IAliVideoOnGestureLeftListener
import com.renvitix.alivideo.listener.IAliVideoOnGestureRightListener
import com.renvitix.alivideo.listener.IAliVideoOnPlayPauseListener
import com.renvitix.alivideo.listener.IAliVideoSeekBarChangeListener
import com.renvitix.alivideo.mult.entity.AxxMultPartDetailBean
import com.renvitix.alivideo.mult.entity.VideoSource
import com.renvitix.alivideo.mult.entity.Videokeyframe
import com.renvitix.alivideo.mult.utils.MutiVideoPlayerUtil
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.videohelp.PlayHelp
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.soldador.baselib.util.ScreenUtil
import com.soldador.hybridcontainer.activity.AXXWebFragmentWithTransparent
import com.soldador.hybridcontainer.base.AXXBaseWebFragment
import com.soldador.hybridcontainer.event.HybridEventBean
import com.soldador.routerservice.AxxRouterManager
import com.solvadex.base.log.LogUtil
import com.dalnora.log.GSLogUtil
import com.brararel.base.STBaseConstants
import com.brararel.base.parseState
import com.brararel.player.AliVideoDownloadManager
import com.brararel.util.GskLogExpress
import com.brararel.util.TimeUtils
import com.brararel.util.animWithScaleEnter
import com.brararel.util.animWithScaleOut
import com.brararel.util.animaClick
import com.brararel.util.collectPageLog
import com.brararel.util.getMainHandler
import com.brararel.util.loadLocalImage
import com.brararel.util.methodParamsToJson
import com.brararel.util.showToastBySys
import com.brararel.util.strokeWidth
import kotlin.math.max
import kotlin.math.min
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject

/**
 * Uses the shared view models and helpers of `BaseAIVideoFragment`, and supplies the
 * player-specific position, duration, speed and container overrides it calls back into.
 */
class TeaControlAliVideoFragment : BaseAIVideoFragment() {

    companion object {
        fun newInstance(): TeaControlAliVideoFragment {
            return TeaControlAliVideoFragment()
        }
    }

    /**
     * Assigned in `initView`. Any access before the view is inflated throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var binding: AicompanionFragmentTeaControlVideoV2Binding

    //当前片段结束时是否还有待触发的互动
    private var isHasEndInteaction = false

    //当前视频是否已准备好
    private var isPreparedView = false

    /**
     * Filled by `playVideo` from the player's md5 list. It is used in the prepared log line and in
     * both battery logs.
     */
    private var currentVideoId: String = ""

    /**
     * Created lazily on first use in the position listener. Because its type is nullable, every
     * call goes through safe access.
     */
    private val aiBotAdapter: AiBotAdapter? by lazy { AiBotAdapter(this) }

    /**
     * Inflates without attaching (`false`), leaving the fragment machinery to add the returned
     * root to the container.
     */
    override fun initView(
        inflater: LayoutInflater,
        mContainer: ViewGroup?
    ): View {
        binding =
            AicompanionFragmentTeaControlVideoV2Binding.inflate(inflater, mContainer, false)
        return binding.root
    }

    /**
     * Records the session start used later by the completion report. The data request runs last,
     * so the player, its listeners and the observers are all configured before any video source is
     * handled.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        aiVideosViewModel.startTime = System.currentTimeMillis()

        // Moves the group down by a full screen height, which places it below the visible area.
        binding.superInteractiveGroup?.translationY = ScreenUtil.getScreenHeight().toFloat()

        initAliConfig()

        initAliyunListener()

        initObserveListener()

        requestAIVideoJsInfo()

    }

    /**
     * Main-thread EventBus handler for hybrid events. Only `what == 1` ends the game interaction:
     * it clears the flag, reports event type "8" from the `interStartTime` set when the game
     * opened, marks the script done and forgets it. Every event, whatever its `what`, then resumes
     * the video. An exception in any step is swallowed by `runCatching` and also skips that
     * resume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun recriveShootPlaningEvent(event: HybridEventBean) {
        LogUtil.d("收到打飞机结束事件：${GsonUtils.toJson(event)}")
        runCatching {
            if (event.what == 1) {
                aiInteractiveViewModel.isShootPlaning = false
                updateIsInteracting(false)
                aiVideosViewModel.requestScene(
                    aiInteractiveViewModel.nowInteractiveScript,
                    learnTime = getCurrentPosition(),
                    videoTime = getCurrentTotal(),
                    eventType = "8",
                    startTime = aiVideosViewModel.interStartTime,
                    endTime = System.currentTimeMillis(),
                    speed = getCurrentSpeed()
                )
                // Marks the script done before clearing it; reversing these two lines would pass
                // null to `interactDone`.
                aiInteractiveViewModel.interactDone(aiInteractiveViewModel.nowInteractiveScript)
                aiInteractiveViewModel.nowInteractiveScript = null
                collectClickEvent("gdd-learning-pad_272")
                ReportLog.method(TAG, "hideShootPlaneInteractive", "打飞机互动结束")
            }

            // Runs for any event value, not only the game-end one.
            aiInteractiveViewModel.videoState.value = true
        }

    }

    /**
     * 初始化播放器配置
     */
    private fun initAliConfig() {

        val player = binding.mutiVideoView

        initAliBaseConfig(player)

        player.playerMediaController?.apply {

            //关闭底部小白点
            this.isDrawSmallDot(false)
            //不显示顶部拖拽提示
            this.setShowDragTopTips(false)

            this.finishView?.let {
                it.loadLocalImage(R.drawable.icon_back_btn2)
            }
            // The back image is still loaded, but the view itself stays hidden.
            this.finishView?.visibility = View.GONE

            this.eyeShieldView?.visibility = View.GONE

            this.feedBackView?.visibility = View.GONE

            val partsBar = binding.partsBar

            // The parts bar from this fragment's layout is handed to the controller's bottom area.
            addBottomContentView(partsBar)

            //设置是否显示底部小进度条
            setShowBottomMiniBar(false)

            this.setShowScreenLock(true)

            this.setSpeedDialogColor(mContext.getColor(R.color.mainColor))

            this.seekBarView()?.apply {
                setProgressColor(mContext.getColor(R.color.mainColor))
                setThumbColor(mContext.getColor(R.color.mainColor))
                setThumbBackColor(Color.WHITE)
            }
            this.bottomProgressBar()?.apply {
                this.progressDrawable = ContextCompat.getDrawable(
                    mContext,
                    R.drawable.aicompanion_bg_video_bottom_bar
                )
            }
        }
    }

    /**
     * Calls the base version first, so the base observers are registered before the ones added
     * here.
     */
    override fun initObserveListener() {
        super.initObserveListener()

        // Handles the lesson's video data. A `playerType` of 1 is treated as a line error: error
        // dialog, failure log and splash turned off. Any other type is converted, validated and
        // loaded into the player.
        aiVideosViewModel.videoSource.observe(viewLifecycleOwner) {
            parseState(it, {
                when (it.playerType) {
                    1 -> {
                        showPlayErrorDialog("视频线路错误[playerType=1]，请退出页面后重试~")
                        GskLogExpress.openFailed(
                            TAG,
                            "AXX-XD030025",
                            "视频线路错误[playerType=1]，请退出页面后重试~"
                        )
                        aiVideosViewModel.splashStatus.value = false
                    }

                    else -> {

                        val bean = aiVideosViewModel.aliyunConvertToPolyvBean(it)

                        // Closes the page on an empty part list. `return@parseState` leaves only
                        // this success lambda, so nothing below runs.
                        if (bean.videoFragmentList.isNullOrEmpty()) {
                            showToastBySys("暂无视频内容")
                            GskLogExpress.openFailed(
                                TAG,
                                "AXX-XD030026",
                                "暂无视频内容"
                            )
                            closeCurPage()
                            return@parseState
                        } else if (bean.videoFragmentList.any {
                                TextUtils.isEmpty(it.vid)
                            }) {
                            showToastBySys("暂无视频内容")
                            GskLogExpress.openFailed(
                                TAG,
                                "AXX-XD030026",
                                "暂无视频内容2"
                            )
                            closeCurPage()
                            return@parseState
                        }

                        // Keeps only scripts with a non-zero position and a zero `endTime` or zero
                        // `startTime`. For example, position 12.5 with start 0.0 and end 30.0 is
                        // kept; position 12.5 with start 5.0 and end 30.0 is dropped; position 0.0
                        // is always dropped. A null list is left as it is.
                        bean.interactiveScriptJs?.retainAll {
                            it.position != 0.0 && (it.endTime == 0.0 || it.startTime == 0.0)
                        }

                        aiVideosViewModel.videoDataSource = bean

                        aiVideosViewModel.token = bean.token ?: ""

                        // This filtered list is the one that keyframes, part-end interactions and
                        // position checks use from here on.
                        aiVideosViewModel.interactiveScriptJs = bean.interactiveScriptJs

                        // Builds one source per fragment. Duration goes from seconds to
                        // milliseconds, so 95.5 becomes 95500 and null becomes 0. `vidType` is 2
                        // for vids starting with "http" and 1 otherwise. `md5` always keeps the
                        // original vid, even when a downloaded copy replaces `vid`.
                        val sources = mutableListOf<VideoSource>().apply {
                            bean.videoFragmentList?.forEach {
                                if (mmkv == null) {
                                    add(
                                        VideoSource(
                                            vid = it.vid,
                                            vidType = if (it.vid?.startsWith("http") == true) 2 else 1,
                                            md5 = it.vid,
                                            duration = ((it.duration ?: 0.0) * 1000).toLong()
                                        )
                                    )
                                } else {
                                    // With `mmkv` present, a downloaded fragment plays the string
                                    // stored under the download-manager prefix plus the vid, with
                                    // `vidType` 2. A fragment that is not downloaded uses the same
                                    // rule as the branch above.
                                    val cacheKey = "${AliVideoDownloadManager.prefix}${it.vid.toString()}"
                                    val cacheResult = AliVideoDownloadManager.isVideoDownloaded(it.vid.toString())
                                    add(
                                        VideoSource(
                                            vid = if (cacheResult) mmkv?.decodeString(cacheKey) else it.vid,
                                            vidType = if (cacheResult) 2 else if (it.vid?.startsWith("http") == true) 2 else 1,
                                            md5 = it.vid,
                                            duration = ((it.duration ?: 0.0) * 1000).toLong()
                                        )
                                    )
                                }
                            }
                        }

                        // The player must be initialised with the sources before `playVideo`,
                        // which sets its drag strategy and speed and then calls `play`.
                        binding.mutiVideoView.initPlayer(STBaseConstants.businessUserId, sources)
                        playVideo()


                    }
                }
            }, {
                // The failure value is put into the message, so the error text shows whatever
                // `parseState` passed here.
                showPlayErrorDialog("视频线路错误[playerType=$it]，请退出页面后重试~")
                GskLogExpress.openFailed(
                    TAG,
                    "AXX-XD030025",
                    "视频线路错误[playerType=$it]，请退出页面后重试~"
                )
                aiVideosViewModel.splashStatus.value = false
            })
        }

        // 修改学习进度
        aiVideosViewModel.leaningProcess.observe(viewLifecycleOwner) {
            dismissLoadingProcessDialog()
            parseState(it, {
                aiVideosViewModel.requestResult(
                    aiInteractiveViewModel.teaControlType == 18
                            || aiInteractiveViewModel.teaControlType == 19
                )
            }, {

            })
        }

        // 上报后重新定时保存学习进度
        aiVideosViewModel.actionSubmitResponse.observe(viewLifecycleOwner) {
            mHandler?.removeCallbacks(saveLearningProcessRunnable)
            mHandler.postDelayed(
                saveLearningProcessRunnable,
                aiVideosViewModel.videoDataSource?.videoRateSec ?: (20 * 1000L)
            )
        }

        // 内部操作播放器的开始或暂停播放
        aiInteractiveViewModel.videoState.observe(viewLifecycleOwner) {
            if (!isPreparedView) {
                return@observe
            }

            binding.mutiVideoView.apply {
                if (it == true) {
                    start()
                } else {
                    if (isPlaying() || isWaitAppCommand) {
                        pause()
                    }
                }
            }
        }

        // 设置播放器控制栏是否展示
        aiInteractiveViewModel.mediaControllerState.observe(viewLifecycleOwner) {
            binding.mutiVideoView.playerMediaController.apply {
                if (it) {
                    show()
                } else {
                    hide()
                }
            }
        }

        // Handles the after-lesson question data. When `showFlag` is not 1, the lesson ends: types
        // 18 and 19 report event "12" and close; otherwise the page closes if exiting, or shows
        // the finish dialog that can replay from the first part. When `showFlag` is 1, the
        // feedback page opens.
        aiVideosViewModel.aiQuestionResponse.observe(viewLifecycleOwner) { resultState ->
            parseState(resultState, { result ->
                if (result.showFlag != 1) {
                    if (aiInteractiveViewModel.teaControlType == 18 ||
                        aiInteractiveViewModel.teaControlType == 19
                    ) {
                        aiVideosViewModel.requestScene(
                            null,
                            learnTime = getCurrentPosition(),
                            videoTime = getCurrentTotal(),
                            eventType = "12",
                            startTime = null,
                            endTime = null,
                            speed = getCurrentSpeed()
                        )
                        showToastBySys("课程结束了哦~")
                        closeCurPage()
                    } else {
                        if (isExit) {
                            collectClickEvent("gdd-learning-pad_129")
                            closeCurPage()
                        } else {
                            // The action is given this fragment so that it can restart playback
                            // from the first part.
                            showVideoFinishDialog(ResetAndPlayFirstAction(this@TeaControlAliVideoFragment))
                        }
                    }
                } else {
                    // Stops the current interaction first. `postValue` delivers later on the main
                    // thread, and the STOP branch of the status observer then sends the event "8"
                    // report. A script with a null type is reported as 100.
                    aiInteractiveViewModel.nowInteractiveScript?.let {
                        aiInteractiveViewModel.aiInteractiveStatus.postValue(
                            AiInteractiveBean(
                                aiInteractiveType = it.type ?: 100,
                                aiInteractiveStatus = AiInteractiveStatus.STOP
                            )
                        )
                    }
                    result.scene = aiVideosViewModel.scene

                    // The feedback page gets the whole result as fastjson text, including the
                    // scene copied in just above.
                    val feedbackFragment = AXXBaseWebFragment.instance(
                        "feedbackAfterPlaybackPad.html",
                        "foxy",
                        JSON.toJSONString(result),
                        AXXWebFragmentWithTransparent::class.java
                    )
                    feedbackFragment.setHybridContainerAdapter(SceneRequestAdapter(this@TeaControlAliVideoFragment))
                    // Uses `add` rather than `replace`, so the feedback page sits over whatever is
                    // already in `layoutBody`. `commitAllowingStateLoss` lets this commit run even
                    // after state has been saved. With no fragment manager, nothing is shown, but
                    // `isShowFragmenting` is still set.
                    fragmentManager?.beginTransaction()
                        ?.setCustomAnimations(
                            R.anim.aicompanion_anim_fade_in,
                            R.anim.aicompanion_anim_fade_out
                        )
                        ?.add(R.id.layoutBody, feedbackFragment)
                        ?.commitAllowingStateLoss()
                    aiInteractiveViewModel.isShowFragmenting = true
                }
            }, {

            })
            dismissLoadingProcessDialog()
        }

        // An object is used instead of a lambda so that `oldSpeed` survives between calls. For the
        // three voice-style types, START saves the speed and forces 1.0, and any other status
        // restores it. For example, 1.5 becomes 1.0 during the interaction and 1.5 again
        // afterwards. A status that is not START with no START before it restores the initial 1.0.
        aiInteractiveViewModel.aiInteractiveStatus.observe(viewLifecycleOwner, object : Observer<AiInteractiveBean> {
                var oldSpeed = 1.0f
                override fun onChanged(it: AiInteractiveBean?) {
                    it?.let {
                        if (it.aiInteractiveType == AI_EVENT_TYPE_A_HUNDRED_RESPONSES
                            || it.aiInteractiveType == AI_EVENT_TYPE_VOICE_ANSWER
                            || it.aiInteractiveType == AI_EVENT_TYPE_VOICE
                        ) {
                            binding.mutiVideoView.apply {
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
                        // START marks the player as interacting, closes any controller dialog,
                        // stamps `interStartTime` and reports event "7" with the script found at
                        // the event's position. That timestamp is the start time sent with the
                        // matching event "8" report.
                        if (it.aiInteractiveStatus == AiInteractiveStatus.START) {
                            updateIsInteracting(true)
                            binding.mutiVideoView.playerMediaController?.hideDialog()
                            aiVideosViewModel.interStartTime = System.currentTimeMillis()
                            aiVideosViewModel.requestScene(
                                aiVideosViewModel.getInteractiveDataByPosition(it.position),
                                learnTime = getCurrentPosition(),
                                videoTime = getCurrentTotal(),
                                eventType = "7",
                                startTime = aiVideosViewModel.interStartTime,
                                endTime = null,
                                speed = getCurrentSpeed()
                            )
                        } else if (it.aiInteractiveStatus == AiInteractiveStatus.STOP) {
                            updateIsInteracting(false)
                            // The STOP report builds a script marked done (interactFlag "1") at
                            // position 0.0. Only the interaction type is carried through from the event.
                            aiVideosViewModel.requestScene(
                                learnTime = getCurrentPosition(),
                                videoTime = getCurrentTotal(),
                                eventType = "8",
                                startTime = aiVideosViewModel.interStartTime,
                                endTime = System.currentTimeMillis(),
                                speed = getCurrentSpeed(),
                                interactiveScript = InteractiveScript(
                                    interactFlag = "1",
                                    position = 0.0,
                                    type = it.aiInteractiveType
                                )
                            )
                        }
                    }
                }
            }
        )

        // Opens a quiz page. The payload is built with org.json: `topicId` goes through
        // `toString`, so a missing value is sent as the text "null". The option list is converted
        // via a fastjson string into a `JSONArray`. `partNum` is -1 when no part is current.
        aiInteractiveViewModel.jumpH5.observe(viewLifecycleOwner) {
            it?.let {
                updateIsInteracting(true)
                val obj = JSONObject()
                obj.put("aiLessonId", aiVideosViewModel.lessonId)
                obj.put("classTypeId", aiVideosViewModel.courseId)
                obj.put("studentId", STBaseConstants.userId)
                obj.put("userId", STBaseConstants.businessUserId)
                obj.put("interactBeginTime", System.currentTimeMillis().toString())
                obj.put("position", it.position.toString())
                obj.put("interactType", it.type.toString())
                obj.put("topicId", it.params?.topicId.toString())
                obj.put("source", it.params?.source)
                obj.put("learnSource", aiVideosViewModel.learnSource)
                obj.put("topicContent", it.params?.topicContent)
                it.params?.topicOptionList?.let {
                    val jsonArray = JSONArray(JSON.toJSONString(it))
                    obj.put("topicOptionList", jsonArray)
                }
                obj.put("correctAnswer", it.params?.correctAnswer)
                obj.put("partNum", aiVideosViewModel.curPartDetail?.index ?: -1)
                obj.put("scene", aiVideosViewModel.scene)

                // Only the single-step training type gets a different page and the extra user
                // fields. The full params go through a fastjson round trip to become a nested
                // object.
                val pageName = if (it.type != AI_EVENT_TYPE_SINGLE_STEP_TRAIN) {
                    "aiLessonQuiz.html"
                } else {
                    obj.put("userAvatar", SPUtils.getInstance().getString("userAvatar", ""))
                    obj.put("userName", STBaseConstants.getUserName())
                    obj.put("params", JSON.parseObject(JSON.toJSONString(it.params)))//用于更新gpt params
                    "aiSingleStepPractice.html"
                }

                val webFragment = AXXBaseWebFragment.instance(
                    pageName,
                    "foxy",
                    obj.toString(),
                    AXXWebFragmentWithTransparent::class.java
                )
                // The adapter receives the fragment and the script, which are what
                // `closeH5Interactive` needs to remove the page and report its end.
                webFragment.setHybridContainerAdapter(TeaControlAliQuestionFinishAdapter(this@TeaControlAliVideoFragment, webFragment, it))
                showH5Interactive(webFragment, it)
            }
        }

        // Opens the voice red-packet page with a fastjson payload. `params` becomes a nested
        // object through a string round trip. The new page is chosen only when `showTestUI` is
        // exactly 1.
        aiInteractiveViewModel.voiceRedPacketH5.observe(viewLifecycleOwner) {
            it?.let {
                updateIsInteracting(true)

                val obj =  com.alibaba.fastjson.JSONObject()
                obj["aiLessonId"] = aiVideosViewModel.lessonId
                obj["classTypeId"] = aiVideosViewModel.courseId
                obj["studentId"] = STBaseConstants.userId
                obj["userId"] = STBaseConstants.businessUserId
                obj["position"] = it.position
                obj["params"] =  JSON.parseObject(JSON.toJSONString(it.params))
                obj["token"] = aiVideosViewModel.token
                obj["learnSource"] = aiVideosViewModel.learnSource
                obj["partNum"] = aiVideosViewModel.curPartDetail?.index ?: -1
                obj["scene"] = aiVideosViewModel.scene
                val pageName =
                    if (aiVideosViewModel.videoDataSource?.showTestUI == 1){
                        "aiSpeechRedPacketNew.html"
                    } else  "aiSpeechRedPacket.html"

                val webFragment = AXXBaseWebFragment.instance(
                    pageName,
                    "foxy",
                    JSON.toJSONString(obj),
                    AXXWebFragmentWithTransparent::class.java
                )
                webFragment.setHybridContainerAdapter(TeaControlAliRedPacketFinishAdapter(this@TeaControlAliVideoFragment, webFragment, it))
                showH5Interactive(webFragment, it)
            }
        }
        // Starts the game interaction in a separate activity through the router. Progress is saved
        // first, before leaving the page. `isShootPlaning` and `interStartTime` set here are read
        // back by `recriveShootPlaningEvent` when the game reports its end.
        aiInteractiveViewModel.shootPlaneH5.observe(viewLifecycleOwner) {
            it?.let {
                //记录下当前播放进度
                saveCurProcess()
                updateIsInteracting(true)
                aiInteractiveViewModel.isShootPlaning = true
                aiVideosViewModel.interStartTime = System.currentTimeMillis()
                val obj =  com.alibaba.fastjson.JSONObject()
                obj["aiLessonId"] = aiVideosViewModel.lessonId
                obj["classTypeId"] = aiVideosViewModel.courseId
                obj["partNum"] = aiVideosViewModel.curPartDetail?.index ?: -1
                obj["scene"] = aiVideosViewModel.scene
                obj["learnSource"] = aiVideosViewModel.learnSource

                obj["source"] = "xkh"
                obj["position"] = it.position
                obj["platformType"] = "xd"
                obj["params"] =  JSON.parseObject(JSON.toJSONString(it.params))

                AxxRouterManager.getInstance().build("/hybrid/AXXWebActivity")
                    .withString("pageName", "index.html")
                    .withString("packageTag", "gameAircraft/web-mobile")
                    .withBoolean("keepScreenOn", true)
                    .withBoolean("canGestureBack", false)
                    .withString("data", Uri.encode(obj.toString()))//传参
                    .navigation()

                val json = GsonUtils.toJson(it)
                ReportLog.method(TAG, "@", json)
                // Reports event "7" for the script stored at this position, looked up again rather
                // than using the event object itself.
                aiVideosViewModel.requestScene(
                    aiVideosViewModel.getInteractiveDataByPosition(position = it.position),
                    learnTime = getCurrentPosition(),
                    videoTime = getCurrentTotal(),
                    eventType = "7",
                    startTime = aiVideosViewModel.interStartTime,
                    endTime = null,
                    speed = getCurrentSpeed()
                )
                collectPageLog("gdd-learning-pad_271")
            }
        }
    }

    /**
     * Sets the flag on the controller. The play/pause tap and double-tap handlers read it to
     * decide whether a tap toggles playback.
     */
    override fun updateIsInteracting(isInteracting: Boolean) {
        LogUtil.d("$TAG isInteracting = $isInteracting")
        binding.mutiVideoView.playerMediaController?.isInteracting = isInteracting
    }

    /**
     * Enriches the server parts in place from the part scripts, matching on `index`. `partNo`
     * becomes the part's position in the list, starting at 0. A part with no matching script is
     * left untouched, including its `partNo`. The same list is returned.
     */
    private fun mappingPartDetail(data: List<PartDetails>?): List<PartDetails>? {
        data?.forEachIndexed { partIndex, partDetail ->
            aiVideosViewModel.videoDataSource?.videoPartScriptJs?.firstOrNull {
                it.index == partDetail.index
            }?.let {
                partDetail.partNo = partIndex
                partDetail.name = it.name ?: ""
                partDetail.beginTime = it.beginTime ?: 0.0
                partDetail.endTime = it.endTime ?: 0.0
                partDetail.duration = it.duration ?: 0.0
                partDetail.firstImgUrl = it.firstImgUrl ?: ""
                // Raises the saved progress to at least the part start. With `beginTime` 60, a
                // progress of 30 becomes 60, while 75 stays 75. A null progress counts as 0.
                partDetail.process =
                    if (
                        (partDetail.process ?: 0.0) <= it.beginTime ?: 0.0
                    ) {
                        it.beginTime
                    } else {
                        partDetail.process
                    }
                // With free dragging, the furthest reachable point is the part end. Otherwise it
                // is the stored maximum capped at the end: with end 120, a maximum of 150 becomes
                // 120, while 90 stays 90.
                partDetail.maxProcess =
                    if (aiVideosViewModel.videoDataSource?.dragProcessEnable == 1 || PlayHelp.mPlayConfigOptions.freeSeek) {
                        it.endTime
                    } else {
                        if (((partDetail.maxProcess ?: 0.0) >= (it.endTime ?: 0.0))) {
                            it.endTime
                        } else {
                            partDetail.maxProcess
                        }
                    }
            }
        }
        return data
    }

    private fun toastTips(favorite: Int) {
        showToastBySys(if (favorite == 1) "已加入我的课程" else "已移出我的课程") {
        }
    }

    /**
     * 显示H5互动
     */
    private fun showH5Interactive(baseWebFragment: AXXBaseWebFragment, it: InteractiveScript) {
        val scriptJson = GsonUtils.toJson(it)
        ReportLog.method(TAG, "showH5Interactive", scriptJson)
        binding.mutiVideoView.playerMediaController?.hideDialog()

        fragmentManager?.beginTransaction()
            ?.setCustomAnimations(
                R.anim.aicompanion_anim_fade_in,
                R.anim.aicompanion_anim_fade_out
            )
            ?.replace(R.id.layoutBody, baseWebFragment)
            ?.commitAllowingStateLoss()

        aiVideosViewModel.interStartTime = System.currentTimeMillis()
        aiVideosViewModel.requestScene(
            it,
            learnTime = getCurrentPosition(),
            videoTime = getCurrentTotal(),
            eventType = "7",
            startTime = aiVideosViewModel.interStartTime,
            endTime = null,
            speed = getCurrentSpeed()
        )
        aiInteractiveViewModel.isShowFragmenting = true
    }

    /**
     * Reports the start of the preloaded super interaction. Unlike `showH5Interactive`, it makes
     * no fragment transaction here.
     */
    override fun startSuperInteractive() {
        binding.mutiVideoView.playerMediaController?.hideDialog()
        aiVideosViewModel.interStartTime = System.currentTimeMillis()
        aiVideosViewModel.requestScene(
            preLoadSuperInteractiveScriptJs,
            learnTime = getCurrentPosition(),
            videoTime = getCurrentTotal(),
            eventType = "7",
            startTime = aiVideosViewModel.interStartTime,
            endTime = null,
            speed = getCurrentSpeed()
        )
        aiInteractiveViewModel.isShowFragmenting = true
    }

    /**
     * 关闭H5互动
     */
    fun closeH5Interactive(
        baseWebFragment: AXXBaseWebFragment,
        it: InteractiveScript?,
        selfComplete: Boolean
    ) {
        LogUtil.d("关闭h5互动：${it?.type}|是否正常关闭：$selfComplete")
        fragmentManager?.beginTransaction()
            ?.remove(baseWebFragment)
            ?.commitAllowingStateLoss()
        // The current script is cleared after `interactDone`, so the call still receives it.
        aiInteractiveViewModel.apply {
            videoState.value = true
            if (selfComplete) {
                interactDone(it)
            }
            nowInteractiveScript = null
            isShowFragmenting = false
        }
        aiVideosViewModel.requestScene(
            it,
            learnTime = getCurrentPosition(),
            videoTime = getCurrentTotal(),
            eventType = "8",
            startTime = aiVideosViewModel.interStartTime,
            endTime = System.currentTimeMillis(),
            speed = getCurrentSpeed()
        )
        val scriptJson = GsonUtils.toJson(it)
        ReportLog.method(TAG, "hideH5Interactive", scriptJson)
    }

    /**
     * Same closing steps as `closeH5Interactive`, applied to the preloaded super interaction and
     * without removing a fragment.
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
            preLoadSuperInteractiveScriptJs,
            learnTime = getCurrentPosition(),
            videoTime = getCurrentTotal(),
            eventType = "8",
            startTime = aiVideosViewModel.interStartTime,
            endTime = System.currentTimeMillis(),
            speed = getCurrentSpeed()
        )
    }

    /**
     * Plain string concatenation of the course id and the business user id. The completion
     * listener stores `true` under this key in study mode 0.
     */
    private fun getSaveKey() = aiVideosViewModel.courseId + STBaseConstants.businessUserId

    /**
     * 记录当前播放进度
     */
    private fun saveCurProcess(callback: ((msg: String?) -> Unit)? = null) {
        aiVideosViewModel.curPartDetail?.let { curPartDetail ->

            val position = min(
                (getCurrentPosition() / 1000).toDouble(),
                curPartDetail.endTime ?: 0.0
            )

            aiVideosViewModel.saveLearningProcess(
                position,
                curPartDetail.endTime ?: 0.0,
                curPartDetail.index,
                1,
                0,
                callback
            )

        }
    }

    /**
     * 切换片段
     */
    fun autoPlayNext(nextPar: PartDetails?, isFirstEnter: Boolean, isClick: Boolean) {
        if (isFirstEnter.not()) {
            saveCurProcess()
        }

        nextPar ?: return

        aiVideosViewModel.curPartDetail = nextPar

        binding.partsBar.setPartIndex(nextPar.partNo)
        LogUtil.d("autoPlayNext:开始第${nextPar.partNo}段")

        if (isFirstEnter.not()) {
            nextPar.process = 0.0
        }

        // `shootPlay` must run before the seek below, because it rewrites `process` into the
        // part's range.
        shootPlay(nextPar)

        aiInteractiveViewModel.doneBeginTime = nextPar.beginTime ?: 0.0

        resetPrepared(aiVideosViewModel.curPartDetail)

        // The seek lands 1200 ms past the resume point: a process of 60.0 seeks to 61200. A null
        // process seeks to 0.
        if (isClick) {
            val process = nextPar.process?.let {
                //转为毫秒，并向后偏移1200ms
                (it * 1000 + 1200).toInt()
            } ?: 0
            binding.mutiVideoView.seekTo(process)
        }
    }

    /**
     * 设置当前片段的互动关键帧并刷新界面
     */
    private fun resetPrepared(nextPar: PartDetails?) {
        nextPar ?: return
        aiVideosViewModel.videoIsReady = true
        val of = arrayListOf<Videokeyframe>()
        aiVideosViewModel.interactiveScriptJs?.forEach {
            //只处理当前片段范围内的互动
            if (it.position > nextPar.beginTime ?: 0.0
                && it.position <= nextPar.endTime ?: 0.0
            ) {
                //关键帧时间相对片段开始时间
                of.add(
                    Videokeyframe(
                        time = ((it.position - (nextPar.beginTime
                            ?: 0.0)) * 1000).toInt(),
                        interaction = 1,
                        contentDetails = it.params?.lastImgUrl,
                        eventType = it.interactFlag,
                    )
                )

                //超级互动每次进入片段时重置为未读
                if (it.isRead && aiVideosViewModel.isSuperInteract(it.type)) {
                    it.isRead = false
                }
            }
        }
        binding.mutiVideoView.playerMediaController?.let {
            // Study mode 0 shows the back button and hides the dots; every other mode does the
            // reverse.
            if (aiVideosViewModel.studyMode == 0) {
                binding.ivBack.visibility = View.VISIBLE
                showDotGroup(false)
            } else {
                binding.ivBack.visibility = View.GONE
                showDotGroup(true)
            }
            it.setTvLeftTips(binding.tvLeftTips)
            binding.mutiVideoView.setVideokeyframeByMult(
                of,
                AxxMultPartDetailBean(
                    beginTime = nextPar.beginTime,
                    endTime = nextPar.endTime,
                    duration = nextPar.duration
                )
            )
            binding.tvTitle?.apply {
                strokeWidth(1f)
                text = nextPar.name
            }
        }
        collectStartBatteryLog()
    }

    /**
     * 设置片段可拖动的最大进度，并提示上次观看的位置
     */
    private fun shootPlay(partDetails: PartDetails?) {
        partDetails?.let {
            val progress =
                (partDetails.maxProcess?.times(1000))?.toLong() ?: 0L
            val startProgress =
                (partDetails.beginTime?.times(1000))?.toLong() ?: 0L
            val endProgress =
                (partDetails.endTime?.times(1000))?.toLong() ?: 0L
            val duration =
                (partDetails.duration?.times(1000))?.toLong() ?: 0L
            //拖动进度条范围，不可超过结束时间
            binding.mutiVideoView.setMaxProgress(
                if (progress >= endProgress) {
                    (duration)
                } else {
                    val validProgress = progress - startProgress
                    if (validProgress > 0) validProgress else (0L)
                }.toInt()
            )

            //上次进度不在片段范围内时，从片段开始时间播放
            val lastProcess = partDetails.process?.times(1000)?.toLong()
            // A saved progress outside the part's millisecond range, or missing, restarts the part
            // at `beginTime`.
            partDetails.process =
                if (lastProcess != null && lastProcess in startProgress..endProgress) {
                    partDetails.process
                } else {
                    partDetails.beginTime
                }

            // The toast shows the position inside the part: a progress of 90 in a part starting at
            // 60 shows 30000 ms. Under 1 ms, for example right at the start, no toast appears.
            partDetails.run {
                val lastLearnDuration =
                    process?.let { it * 1000 - startProgress } ?: 0.0

                if (lastLearnDuration < 1.0) {
                    return@run
                }

                showToastBySys(
                    "上次观看至${
                        MutiVideoPlayerUtil.generateTime(
                            lastLearnDuration.toLong(),
                            false
                        )
                    }"
                )
            }
        }
    }

    private fun showDotGroup(show: Boolean) {
        binding.dotGroup?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * 初始化播放器监听
     */
    private fun initAliyunListener() {

        binding.partsBar?.bindPlayer(binding.mutiVideoView)

        binding.partsBar?.setPartsBarListener(object : PartsBarListener {
            override fun onPartsChange(
                oldPartIndex: Int,
                newPartIndex: Int,
                oldPart: PartDetails?,
                newPart: PartDetails?,
                isClick: Boolean
            ) {
                // Playback pauses, the click is logged and `configPlayerHelp` runs for every part
                // change, including the ones the check below then ignores.
                aiInteractiveViewModel.videoState.value = false
                collectClickEvent("gdd-learning-pad_268")
                configPlayerHelp(newPart)

                // Ignores the change when no part is current yet, or when the new index equals the
                // current `partNo`. Both are positions in the mapped list.
                if (aiVideosViewModel.curPartDetail == null || newPartIndex == aiVideosViewModel.curPartDetail?.partNo) {
                    return
                }

                val obj = com.alibaba.fastjson.JSONObject()
                obj["oldPartIndex"] = oldPartIndex
                obj["newPartIndex"] = newPartIndex
                val json = obj.toString()
                ReportLog.method(TAG, "onPartsChange", json)

                // `curMaxPartNo` only grows, recording the furthest part reached.
                aiVideosViewModel.curMaxPartNo = (
                    max(
                        aiVideosViewModel.curMaxPartNo,
                        newPart?.partNo ?: 0
                    )
                )
                autoPlayNext(newPart, isFirstEnter = false, isClick = isClick)

                ReportLog.timeLine(
                    TAG,
                    "点击第${newPartIndex + 1}片段：${newPart?.name}"
                )
            }

            /**
             * 不允许切换片段时的提示
             */
            override fun onPartsChangeNotAllowed(partIndex: Int, part: PartDetails?) {
                showToastBySys("请按课程顺序学习")
            }
        })

        val player = binding.mutiVideoView

        // Builds the part state once the player is ready. When the activity is finishing, nothing
        // runs. When the data source is null, part setup is skipped, but the position task, the
        // first progress report 2000 ms later and the volume/brightness log still run.
        player.setOnPreparedListener {
            if (activity?.isFinishing == true) {
                return@setOnPreparedListener
            }

            ReportLog.method(TAG, "setOnPreparedListener", "是不是本地播放：${player.isLocalPlay} 视频ID：$currentVideoId")

            aiVideosViewModel.videoDataSource?.run {

                binding.mutiVideoView.playerMediaController?.preparedView()
                isPreparedView = true

                val mappingParts = mappingPartDetail(this.partDetails)

                aiVideosViewModel.totalPartDetails = mappingParts ?: emptyList()
                // The starting part is the one whose `index` equals `curPlayIndex` (0 when null).
                // Failing that, it is the only part when there is exactly one, and otherwise null.
                val curPartDetail = mappingParts?.firstOrNull {
                    it.index == (this.curPlayIndex ?: 0)
                } ?: run {
                    if (mappingParts?.size == 1) {
                        mappingParts.firstOrNull()
                    } else {
                        null
                    }
                }

                // Stores the server resume point on the chosen part. Because `isFirstEnter` is
                // true, `autoPlayNext` keeps it and seeks to it plus 1.2 s.
                curPartDetail?.process = this.curPlayProcess ?: 0.0

                if (!mappingParts.isNullOrEmpty()) {
                    binding.partsBar?.addParts(mappingParts, binding.partsMinibar)
                }
                autoPlayNext(
                    curPartDetail, isFirstEnter = true, true
                )
                aiVideosViewModel.curMaxPartNo = curPartDetail?.partNo ?: 0

                // For `syncFlag` 2 and 3, playback pauses and the dots show; 3 also logs a page
                // event. Values 0, 1 and any other value only show an error when no parts were
                // mapped.
                when (this.syncFlag) {
                    0, 1 -> {
                        if (mappingParts.isNullOrEmpty()) {
                            showPlayErrorDialog("数据返回异常(partDetails为空)")
                            GskLogExpress.exception(
                                TAG,
                                "AXX-XD030029",
                                "数据返回异常(partDetails为空)"
                            )
                        }
                    }

                    2 -> {
                        aiInteractiveViewModel.videoState.value = false
                        showDotGroup(true)
                    }

                    3 -> {
                        aiInteractiveViewModel.videoState.value = false
                        showDotGroup(true)
                        player.collectPageLog("gdd-learning-pad_267")
                    }

                    else -> {
                        if (mappingParts.isNullOrEmpty()) {
                            showPlayErrorDialog("数据返回异常，请稍后再试")
                            GskLogExpress.exception(
                                TAG,
                                "AXX-XD030030",
                                "数据返回异常，请稍后再试"
                            )
                        }
                    }
                }

                // The opening report, event "1", sends the chosen part's resume point and duration
                // as truncated ints, or 0 when no part was found.
                binding.mutiVideoView.run {
                    aiVideosViewModel.requestScene(
                        null,
                        learnTime = curPartDetail?.process?.toInt() ?: 0,
                        videoTime = curPartDetail?.duration?.toInt() ?: 0,
                        eventType = "1",
                        startTime = System.currentTimeMillis(),
                        endTime = null,
                        speed = getSpeed(),
                    )
                }
            }
            player.startGetCurrentPositionTask()
            mHandler?.removeCallbacks(saveLearningProcessRunnable)
            mHandler?.postDelayed(saveLearningProcessRunnable, 2000)
            collectVolumeAndBrightness()

        }

        // 播放结束监听
        binding.mutiVideoView.setOnCompletionListener {

            binding.mutiVideoView.playerMediaController?.hideDialog()

            if (aiVideosViewModel.studyMode == 0) {
                SPUtils.getInstance().put(getSaveKey(), true)
                videoCompletion()
            }
        }

        // Holds back the player's switch to the next fragment while an unread part-end script
        // (type 2) for this fragment passes `checkEventCorrect`. In that case `callback` is not
        // called and the flag adds 500 ms to the part-end threshold. With no such script, the
        // switch goes ahead at once.
        binding.mutiVideoView.setOnCompletionChangePartListener { part, callback ->
            if (STBaseConstants.isDebug) {
                // The debug toast counts fragments from 1, so `part` 0 shows as the first.
                showToastBySys(
                    "第${(part + 1)}片段" +
                            (if (binding.mutiVideoView.isLocalPlay) "离线" else "在线") +
                            "播放完成"
                )
            }
            //片段播放完成后再出现的互动
            val comingLoadScript =
                aiVideosViewModel.interactiveScriptJs?.firstOrNull { script ->
                    script.videoFragmentIndex == part
                            && script.scriptType == 2
                            && !script.isRead
                            && aiInteractiveViewModel.checkEventCorrect(script)
                }
            ReportLog.method(TAG, "onCompletionChange", "part = $part 是不是本地播放：${binding.mutiVideoView.isLocalPlay} comingLoadScriptJs = ${comingLoadScript == null}")
            if (comingLoadScript == null) {
                callback()
            }
            isHasEndInteaction = comingLoadScript != null
        }
        binding.mutiVideoView.setOnGestureClickListener(object :
            IAliVideoOnGestureClickListener {
            override fun onSingleTap() {
                binding.mutiVideoView.apply {
                    if (isShowControlView()) {
                        hide()
                    } else {
                        show()
                    }
                }
            }

        })

        // Only the end of a drag acts, resetting the preloaded super interaction through the base
        // class. The other callbacks are empty.
        binding.mutiVideoView.setOnSeekBarChangeListener(object :
            IAliVideoSeekBarChangeListener {
            override fun onProgressChanged(progress: Int) {
            }

            override fun onStartTrackingTouch() {
            }

            override fun onStopTrackingTouch() {
                resetSuperInteractiveScriptJs()
            }

            override fun onMoveTouchEvent(x: Float, y: Float) {
            }
        })

        binding.mutiVideoView.setOnDragSeekListener(object : IAliVideoOnDragSeekListener {
            // Each ban code has its own toast; any other code shows nothing.
            override fun onDragSeekBan(dragSeekBanCode: Int) {
                binding.mutiVideoView.playerMediaController.run {
                    if (dragSeekBanCode == DRAG_SEEK_PLAYED) {
                        showToastBySys("只能快进到学习过的位置哦")
                    } else if (dragSeekBanCode == DRAG_SEEK_BAN) {
                        showToastBySys("已设置禁止拖拽进度")
                    }
                }
            }

            // Only logs the drag: the raw millisecond positions, plus a readable "from … to …"
            // line.
            override fun onDragSeekSuccess(
                positionBeforeSeek: Int,
                positionAfterSeek: Int
            ) {
                val obj = com.alibaba.fastjson.JSONObject()
                obj["positionBeforeSeek"] = positionBeforeSeek
                obj["positionAfterSeek"] = positionAfterSeek
                obj["duration"] = getCurrentTotal()
                obj["vid"] = binding.mutiVideoView.currentVid
                val json = obj.toJSONString()

                ReportLog.method(TAG, "setOnDragSeekListener", json)
                val start =
                    TimeUtils.parseCountDownWithMinute(positionBeforeSeek.toLong())
                val end =
                    TimeUtils.parseCountDownWithMinute(positionAfterSeek.toLong())
                val message = "从【$start】拖动到【$end】"

                ReportLog.timeLine(TAG, message, obj.toString())
            }
        })

        binding.mutiVideoView.setOnSeekCompleteListener {
            val obj = com.alibaba.fastjson.JSONObject()
            obj["currentPosition"] = getCurrentPosition()
            obj["duration"] = getCurrentTotal()
            obj["vid"] = binding.mutiVideoView.currentVid
            val json = obj.toJSONString()
            ReportLog.method(TAG, "setOnSeekCompleteListener", json)
        }
        // Playback stops and the full details are logged. The dialog shows only the text before
        // the first "(": "Network error(4001)" shows "Network error", and a message without "(" is
        // shown whole.
        binding.mutiVideoView.setMutiAliVideoErrorListener {
            binding.mutiVideoView.stop()
            val jsonText = methodParamsToJson(
                "name" to "setMutiAliVideoErrorListener",
                "isLocalPlay" to binding.mutiVideoView.isLocalPlay,
                "courseName" to aiVideosViewModel.courseName,
                "lessonName" to aiVideosViewModel.lessonName,
                "lessonNum" to aiVideosViewModel.lessonNum,
                "partName" to binding.tvTitle?.text,
                "vid" to binding.mutiVideoView.currentVid,
                "viewerId" to binding.mutiVideoView.getTraceId(),
                "errorMsg" to it,
            )
            showPlayErrorDialog(it.substringBefore("("))
            GskLogExpress.exception(TAG, "AXX-XD030033", jsonText)
        }

        // While the player is interacting, a tap does not toggle playback but clears the flag, so
        // the next tap works normally. The double-tap handler below follows the same rule.
        binding.mutiVideoView.setOnPlayStateClickListener {
            if (binding.mutiVideoView.playerMediaController.isInteracting) {
                ReportLog.exception(TAG, "当前正在互动中，点击播放或暂停无效")
                updateIsInteracting(false)
                return@setOnPlayStateClickListener
            }

            binding.mutiVideoView.apply {
                playOrPause()
            }
        }

        binding.mutiVideoView.setOnGestureDoubleClickListener {
            if (binding.mutiVideoView.playerMediaController.isInteracting) {
                ReportLog.exception(TAG, "当前正在互动中，点击播放或暂停无效")
                updateIsInteracting(false)
                return@setOnGestureDoubleClickListener
            }

            binding.mutiVideoView.apply {
                playOrPause()
            }
        }

        // Main playback driver. Ticks are ignored unless the player is playing or waiting for an
        // app command. Each accepted tick updates the bot, checks scripts through
        // `updateCurrentPlayPosition` and tests whether the current part has ended.
        binding.mutiVideoView.setOnGetCurrentPositionListener { position, _, _, isVirtualProgress ->
            if (!binding.mutiVideoView.isPlaying() && !binding.mutiVideoView.isWaitAppCommand) {
                return@setOnGetCurrentPositionListener
            }

            // The bot receives the adapter's own position and duration when it is ready. Otherwise
            // it receives the player position in seconds (123400 becomes 123.4) and a duration of
            // 0.0.
            onFiftyMillisecondCallback(500) {
                val curPosition = if (aiBotAdapter?.isReady() == true) aiBotAdapter?.getCurrentPosition() ?: (position / 1000.0) else (position / 1000.0)
                val curDuration = if (aiBotAdapter?.isReady() == true) aiBotAdapter?.getTotalDuration() else 0.0
                aiBotAdapter?.updatePlayerStatus(curPosition, curDuration ?: 0.0, "9")
            }

            aiInteractiveViewModel.updateCurrentPlayPosition(
                aiVideosViewModel.interactiveScriptJs,
                position.toLong(),
                isVirtualProgress,
                binding.mutiVideoView,
                null,
                PositionInScriptFilter(this@TeaControlAliVideoFragment)
            )
            //超过当前片段时长则切换下一片段
            aiVideosViewModel.curPartDetail?.run {
                // The part ends when the position past the part start reaches its duration, plus
                // 500 ms if a part-end interaction is pending. With begin 60 and duration 120, the
                // switch happens at 180000, or at 180500 when pending.
                if ((position - (beginTime?.times(1000) ?: 0.0))
                    >= (duration?.let { (it * 1000).toInt() } ?: 0) + if (isHasEndInteaction) 500 else 0
                ) {

                    aiInteractiveViewModel.videoState.value = false

                    val curPartNo = partNo
                    // The next part is looked up by `partNo + 1`. On the last part nothing is
                    // switched, and playback stays paused from the line above.
                    val nextPartDetail =
                        aiVideosViewModel.totalPartDetails.firstOrNull { it.partNo == curPartNo + 1 }
                    if (nextPartDetail == null) {//当前已是最后一P返回
                        if (aiVideosViewModel.studyMode == 1) {
                            aiVideosViewModel.scene
                        }
                        return@setOnGetCurrentPositionListener
                    }

                    val map = com.alibaba.fastjson.JSONObject()

                    map["params"] = GsonUtils.toJson(nextPartDetail)
                    val json = map.toString()
                    ReportLog.method(TAG, "autoSwitchNextPart", json)

                    aiVideosViewModel.curMaxPartNo = (
                        max(
                            aiVideosViewModel.curMaxPartNo,
                            nextPartDetail.partNo
                        )
                    )
                    autoPlayNext(nextPartDetail, isFirstEnter = false, isClick = false)

                    // Two seconds after the switch, the control bar is shown only in study mode 1
                    // and hidden otherwise.
                    getMainHandler().postDelayed(
                        {
                            // 设置播放器控制栏是否展示
                            aiInteractiveViewModel.mediaControllerState.value =
                                aiVideosViewModel.studyMode == 1
                        },
                        2000
                    )
                }
            }
        }

        // Both the player's exit callback and the back button pass whether the video was playing
        // at that moment.
        player.onExit = {
                exit(binding.mutiVideoView.isPlaying())
        }

        /**
         * 设置播放器播放状态监听器
         */
        player.setOnPlayPauseListener(object : IAliVideoOnPlayPauseListener {
            // Playing and pausing both turn the splash off; completion does nothing here.
            override fun onPlay() {
                aiVideosViewModel.splashStatus.value = false
            }
            override fun onPause() {
                aiVideosViewModel.splashStatus.value = false
            }
            override fun onCompletion() {
            }
        })

        binding.mutiVideoView.playerMediaController.setOnShowControlBarListener(ControlBarListener(binding.mutiVideoView.playerMediaController, this))

        binding.ivBack?.setOnClickListener {
            exit(binding.mutiVideoView.isPlaying())
        }

        bindOnGestureLeftListener()
        bindOnGestureRightListener()

        // Uses the `animaClick` extension from the utility package to handle taps on the bot icon.
        binding.aiBotIv.animaClick {
            showGPTHelper()
        }
    }


    /**
     * 切换抽屉按钮的显示
     */
    private fun switchDrawer(open: Boolean) {
        binding.ivFinish?.visibility = if (open) View.VISIBLE else View.GONE
        binding.ivRefesh?.visibility = if (open) View.VISIBLE else View.GONE
        binding.ivReload?.visibility = if (open) View.GONE else View.VISIBLE
        if (open) {binding.ivFinish?.animWithScaleEnter()} else {binding.ivFinish?.animWithScaleOut()}
        if (open) {binding.ivRefesh?.animWithScaleEnter()} else {binding.ivRefesh?.animWithScaleOut()}
        if (open) {binding.ivReload?.animWithScaleOut()} else {binding.ivReload?.animWithScaleEnter()}
    }

    /**
     * Created at construction, so it exists before `onViewCreated` posts it. Each run sends event
     * "15" with the current position and the part duration, but does not repost itself; the next
     * run is scheduled by the `actionSubmitResponse` observer.
     */
    private val saveLearningProcessRunnable = Runnable {
        aiVideosViewModel.curPartDetail?.apply {
            aiVideosViewModel.requestScene(
                null,
                learnTime = getCurrentPosition(),
                videoTime = duration?.toInt() ?: 0,
                eventType = "15",
                startTime = null,
                endTime = null,
                speed = getCurrentSpeed()
            )
        }
    }

    private val closeDrawer = Runnable { switchDrawer(false) }

    /**
     * 播放结束
     */
    private fun videoCompletion() {
        collectEndBatteryLog()
        if (aiVideosViewModel.videoIsReady) {
            binding.mutiVideoView.run {
                mHandler?.removeCallbacksAndMessages(null)
                showLoadingProcessDialog()
                aiVideosViewModel.saveLearningProcess(
                    (totalDuration / 1000).toDouble(),
                    (totalDuration / 1000).toDouble(),
                    aiVideosViewModel.curPartDetail?.index
                )
                aiVideosViewModel.requestScene(
                    null,
                    learnTime = totalDuration.toInt(),
                    videoTime = totalDuration.toInt(),
                    eventType = "12",
                    startTime = aiVideosViewModel.startTime,
                    endTime = System.currentTimeMillis(),
                    speed = getSpeed()
                )
            }
        }
    }

    /**
     * 手势亮度
     */
    private fun bindOnGestureLeftListener() {
        binding.mutiVideoView.setOnGestureLeftListener(object : IAliVideoOnGestureLeftListener {
            override fun callback(changeValue: Float, end: Boolean) {
                LogUtil.d("$TAG onGestureLeftListener: $changeValue  $end")
                binding.mutiVideoView.hide()
                val size = binding.mutiVideoView.getBrightnessF(requireActivity()) - changeValue
                val newBrightnessF = size.coerceIn(0.01f, 1f)
                binding.mutiVideoView.setBrightnessF(requireActivity(), newBrightnessF)
                val value = (newBrightnessF * 100).toInt()
                binding.aliPlayerLightView.setViewLightValue(value, end)
            }

        })
    }

    /**
     * 手势音量
     */
    private fun bindOnGestureRightListener() {
        binding.mutiVideoView.setOnGestureRightListener(object : IAliVideoOnGestureRightListener {
            override fun callback(changeValue: Float, end: Boolean) {
                binding.mutiVideoView.hide()
                val newVolume = (binding.mutiVideoView.getVolume() + (-changeValue * 100 * 4.0f).toInt()).coerceIn(0, 100)
                binding.mutiVideoView.setVolume(newVolume)
                binding.aliPlayerVolumeView?.setViewVolumeValue(newVolume, end)
            }

        })

    }

    /**
     * 开始播放
     */
    private fun playVideo() {
        if (activity?.isFinishing == true) {
            return
        }
        if (aiVideosViewModel.videoDataSource?.dragProcessEnable == 1 || PlayHelp.mPlayConfigOptions.freeSeek) {
            binding.mutiVideoView.playerMediaController?.dragSeekStrategy =
                binding.mutiVideoView.playerMediaController.DRAG_SEEK_ALLOW
        } else {
            binding.mutiVideoView.playerMediaController?.dragSeekStrategy =
                binding.mutiVideoView.playerMediaController.DRAG_SEEK_PLAYED
        }
        // Every new load starts at speed 1.0, and the controller's speed icon is updated to match.
        binding.mutiVideoView.currentSpeed = 1.0f
        binding.mutiVideoView.playerMediaController.changeSpeedImage(binding.mutiVideoView.currentSpeed)
        binding.mutiVideoView.run {
            // The position task is stopped before `play`; the prepared listener starts it again,
            // so no ticks arrive before the parts are set up.
            this.stopGetCurrentPositionTask()
            this.play()
            currentVideoId = binding.mutiVideoView.getMd5VideoList()
        }
    }

    /**
     * 混合开发显示互动内容
     */
    override fun getSuperInteractiveH5Group(): FrameLayout {
        return binding.superInteractiveGroup
    }


    override fun getSuperInteractiveFragmentGroup(): Int {
        return R.id.superInteractiveGroup
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The player is released after the base teardown, once the view is being destroyed.
        binding.mutiVideoView.release()
    }

    /**
     * Saves progress unless the page is exiting, then tells the player the activity has stopped.
     */
    override fun onPause() {
        super.onPause()

        if (!isExit) {
            saveCurProcess()
        }

        binding.mutiVideoView.onActivityStop()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Seeks the player directly to the given position from an interaction block.
     */
    override fun selectInteractBlock(position: Int) {
        binding.mutiVideoView.seekTo(position)
    }

    /**
     * Logs a battery snapshot each time a part is set up; `collectEndBatteryLog` logs the matching
     * one at completion.
     */
    private fun collectStartBatteryLog() {
        GSLogUtil.collectBatteryLog(
            "gdd-learning-pad_261",
            mapOf(
                "courseId" to aiVideosViewModel.courseId,
                "lessonId" to aiVideosViewModel.lessonId,
                "vid" to currentVideoId,
                "videoTotal" to binding.mutiVideoView.totalDuration.toString(),
            )
        )
    }

    private fun collectEndBatteryLog() {
        GSLogUtil.collectBatteryLog(
            "gdd-learning-pad_262",
            mapOf(
                "courseId" to aiVideosViewModel.courseId,
                "lessonId" to aiVideosViewModel.lessonId,
                "vid" to currentVideoId,
                "videoTotal" to binding.mutiVideoView.totalDuration.toString(),
            )
        )
    }

    /**
     * Logs the current volume and screen brightness once per prepare.
     */
    private fun collectVolumeAndBrightness() {
        val obj = com.alibaba.fastjson.JSONObject()
        obj["volume"] = binding.mutiVideoView.getVolume()
        obj["brightness"] =
            binding.mutiVideoView.getBrightness(requireActivity())
        collectClickEvent(
            "gdd-learning-pad_279",
            obj.toJSONString()
        )
    }

    /**
     * Returns the player's own position, the value used in every `requestScene` call here.
     */
    override fun getCurrentPosition(): Int {
        return binding.mutiVideoView.videoPosition
    }

    /**
     * Returns the current part's duration truncated to an int (95.7 becomes 95), or 0 when no part
     * is current.
     */
    override fun getCurrentTotal(): Int {
        return aiVideosViewModel.curPartDetail?.duration?.toInt() ?: 0
    }

    override fun getCurrentSpeed(): Float {
        return binding.mutiVideoView.getSpeed()
    }

    /**
     * Falls back to 0 when the controller reports no part position.
     */
    override fun getCurrentPartPosition(): Int {
        return binding.mutiVideoView.playerMediaController.getCurPartPosition() ?: 0
    }

    /**
     * Fixed identifiers that this fragment reports as its player type and version.
     */
    override fun getPlayerType(): String {
        return "aliyun_mult"
    }

    override fun getPlayerVersion(): String {
        return ""
    }

}
