/*
 * Plays a lesson playback as one continuous multi-fragment video, optionally wrapped with
 * before-class and after-class clips, and drives in-video interactions on top of it. Video data
 * arrives through the videoSource observer, which reshapes it into parts, shifts part scripts and
 * interaction positions past the before-class clips, builds the source list and starts playback.
 * The prepared callback then selects the first part and hands it to autoPlayNext and
 * resetPrepared. The periodic position callback feeds interaction triggering, switches to the next
 * part when a part's duration is reached, and detects the end of playback. Interactions open as
 * web fragments over layoutBody, as a routed web activity for the shootPlane game, or through the
 * base class's super-interaction group; closing each of them sets videoState to true to resume
 * playback and reports the end through requestScene.
 */
package com.renvitix.aicompanion.ui.fragment

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.renvitix.aicompanion.R
import com.renvitix.aicompanion.databinding.AicompanionFragmentTeaControlVideoV2Binding
import com.renvitix.aicompanion.entity.AiInteractiveBean
import com.renvitix.aicompanion.entity.AiInteractiveStatus
import com.renvitix.aicompanion.entity.AliVideoInteractiveScriptJs
import com.renvitix.aicompanion.entity.InteractiveScript
import com.renvitix.aicompanion.entity.PartDetails
import com.renvitix.aicompanion.entity.VideoPartScriptJs
import com.renvitix.aicompanion.view.aiparts.PartsBarListener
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
import com.renvitix.alivideo.mult.entity.AxxMultPartDetailBean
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
import com.brararel.bean.LivePlaybackInfoData
import com.brararel.player.AliVideoDownloadManager
import com.brararel.util.TimeUtils
import com.brararel.util.WarnDialog
import com.brararel.util.collectPageLog
import com.brararel.util.floor1Dot
import com.brararel.util.floor3Dot
import com.brararel.util.loadLocalImage
import com.brararel.util.methodParamsToJson
import com.brararel.util.showToastBySys
import com.brararel.util.strokeWidth
import com.brararel.util.GskLogExpress
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.max

/**
 * @classDescribe: 复习回放页面
 */
class LeadStudyPlaybackVideoFragment : BaseAIVideoFragment() {

    /**
     * Builds the fragment with the optional playback data stored as a Serializable argument under
     * "liveVideoData". Passing null leaves liveVideoData unset, so the videoSource observer skips
     * the before-class and after-class clips and keeps the parts produced by the conversion.
     */
    companion object {
        fun newInstance(videoData: LivePlaybackInfoData? = null): LeadStudyPlaybackVideoFragment{
            val fragment = LeadStudyPlaybackVideoFragment()
            val bundle = Bundle()
            bundle.putSerializable("liveVideoData",videoData)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * View binding created in initView(layoutInflater, container). Every listener and observer
     * reaches the player through it, so it must be set before onViewCreated runs the setup steps.
     */
    lateinit var binding: AicompanionFragmentTeaControlVideoV2Binding

    /**
     * Playback info read from the arguments. Its before-class and after-class lists are prepended
     * and appended to the video fragments, and its presence decides whether parts are rebuilt into
     * three tagged groups.
     */
    private var liveVideoData: LivePlaybackInfoData?=null

    /**
     * Result of getMd5VideoList taken after play() starts. It is used as the video id in the
     * prepared log and in the battery log metadata.
     */
    private var currentVideoId = ""

    /**
     * Set in onPrepared. Until then the videoState observer ignores every value, so pause or
     * resume requests posted before the player is prepared are dropped rather than applied later.
     */
    private var isPreparedView = false
    // 是否自己播放完了
    private var isPlayFinish = false
    // 是否有结尾得互动
    private var isHasEndInteaction = false

    /**
     * Inflates the binding without attaching it to the container and returns its root as the
     * fragment view.
     */
    override fun initView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = AicompanionFragmentTeaControlVideoV2Binding.inflate(layoutInflater,container,false)
        return binding.root
    }

    /**
     * The order of these calls matters. Arguments are read in initView before initObserveListener
     * registers the videoSource observer that uses liveVideoData. All listeners are in place
     * before requestAIVideoJsInfo asks for the data that starts playback.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        aiVideosViewModel.startTime = System.currentTimeMillis()
        // Moves the super-interaction group down by one full screen height so it starts out of
        // view.
        binding.superInteractiveGroup.translationY = ScreenUtil.getScreenHeight().toFloat()
        initView()
        initAliConfig()
        initAliyunListener()
        initObserveListener()
        requestAIVideoJsInfo()
    }

    /**
     * Keeps the argument only when it really is a LivePlaybackInfoData. It then removes
     * before-class and after-class entries whose videoUrl is null. Entries with an empty but
     * non-null videoUrl survive this step and are caught later by the empty-vid check in the
     * videoSource observer, which closes the page.
     */
    private fun initView() {
        arguments?.let {
            val data = it.getSerializable("liveVideoData")
            liveVideoData = if(data is LivePlaybackInfoData) data else null

            liveVideoData?.beforeClassList?.removeIf { item -> item.videoUrl == null }
            liveVideoData?.afterClassList?.removeIf { item -> item.videoUrl == null }
        }
    }

    /**
     * Receives, on the main thread, the event posted when the routed shootPlane page finishes.
     * Only what == 1 ends the interaction: it clears isShootPlaning and the controller's
     * interacting flag, reports the end with code "8" using the start time saved when the page
     * opened, then marks the current script done and clears it. Any exception thrown inside is
     * swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun recriveShootPlaningEvent(event : HybridEventBean) {
        LogUtil.d("收到打飞机结束事件：${GsonUtils.toJson(event)}")
        try {
            // 打飞机结束
            if(event.what == 1) {
                aiInteractiveViewModel?.isShootPlaning = false
                updateIsInteracting(false)
                // The scene report and interactDone must read nowInteractiveScript before it is
                // cleared two lines later; reordering would report and complete a null script.
                aiInteractiveViewModel?.let { viewModel ->
                    aiVideosViewModel.requestScene(viewModel.nowInteractiveScript, getCurrentPosition(), getCurrentTotal(), "8", aiVideosViewModel.interStartTime, System.currentTimeMillis(), getCurrentSpeed())
                    viewModel.interactDone(viewModel.nowInteractiveScript)
                    viewModel.nowInteractiveScript = null
                    // 打点hide
                    collectClickEvent("gdd-learning-pad_272")
                    ReportLog.method(TAG,"hideShootPlaneInteractive","打飞机互动结束")
                }
            }
            // This runs for every received event, not only what == 1, so any HybridEventBean
            // delivered here resumes playback.
            aiInteractiveViewModel.videoState.value = true
        }catch (e: Throwable) {}
    }

    /***
     * 配置ali播放器
     */
    private fun initAliConfig() {
        // Applies the shared player setup from the base class before the controller is customised.
        // When the controller is null, none of the UI changes below are applied.
        initAliBaseConfig(binding.mutiVideoView)
        binding.mutiVideoView.playerMediaController?.let {
            it.isDrawSmallDot(false)
            it.setShowDragTopTips(false)
            // 设置退出按钮的图片
            it.finishView?.loadLocalImage(R.drawable.icon_back_btn2)
            it.finishView?.visibility = View.GONE
            it.eyeShieldView?.visibility = View.GONE
            it.feedBackView?.visibility = View.GONE
            // The parts bar is hosted inside the controller's bottom area, so it is shown and
            // hidden together with the control bar.
            val partsBar = binding.partsBar
            it.addBottomContentView(partsBar)
            it.setShowBottomMiniBar(false)
            it.setShowScreenLock(true)
            it.setSpeedDialogColor(mContext.getColor(R.color.mainColor))

            it.seekBarView()?.let {seekBar ->
                seekBar.setProgressColor(mContext.getColor(R.color.mainColor))
                seekBar.setThumbColor(mContext.getColor(R.color.mainColor))
                seekBar.setThumbBackColor(Color.WHITE)
            }
            // Replaces the drawable of the thin bottom progress bar with the themed one.
            it.bottomProgressBar()?.let {p ->
                p.progressDrawable = ContextCompat.getDrawable(mContext,R.drawable.aicompanion_bg_video_bottom_bar)
            }
        }
    }

    override fun initObserveListener() {
        super.initObserveListener()
        aiVideosViewModel.videoSource.observe(viewLifecycleOwner) { state ->
            when(state) {
                is ResultState.Success -> {
                    // The success branch edits the response in place before converting it. A
                    // playerType of 1 aborts with an error dialog. A missing part script list gets
                    // one synthetic part. When liveVideoData is present, before-class and
                    // after-class clips are inserted and the converted bean may get rebuilt parts.
                    val data = state.data
                    if(data.playerType == 1) {
                        val message = "视频线路错误[playerType=1]，请退出页面后重试~"
                        showPlayErrorDialog(message)
                        GskLogExpress.openFailed(TAG, "AXX-XD030025", message)
                        // Clears splashStatus so the splash is dismissed even though playback
                        // never starts.
                        aiVideosViewModel.splashStatus.value = false
                        return@observe
                    }

                    val videoPartsScripts = data.videoPartScriptJs
                    if (videoPartsScripts.isNullOrEmpty()) {
                        // 非分段视频，构造一段关键帧
                        aiVideosViewModel.isSlice = 0
                        // With no part scripts, the whole lesson is one part whose length is the
                        // sum of the fragment durations floored to three decimals, ending at the
                        // last fragment index. Fragments of 30.0 and 45.5 seconds give 75.5 and
                        // lastIndex 1; a null list gives 0.0 and index 0. The sum is taken before
                        // the clips are inserted, so it covers the lesson fragments only.
                        var totalDuration = data.videoFragmentList?.sumOf { it.duration ?: 0.0} ?: 0.0
                        val lastIndex = data.videoFragmentList?.lastIndex ?: 0

                        data.videoPartScriptJs = arrayListOf(
                            VideoPartScriptJs(
                            -1,
                            null,
                            0.0,
                            floor3Dot(totalDuration),
                            floor3Dot(totalDuration),
                            null,
                            arrayListOf(lastIndex),
                            lastIndex)
                        )

                    } else {
                        // isSlice 1 marks a sliced lesson. The H5 payloads and the
                        // saveLearningProcess calls send a real part index only in that case and
                        // -1 otherwise.
                        aiVideosViewModel.isSlice = 1
                    }

                    // 预加载课前课后
                    if(liveVideoData != null) {
                        // Before-class clips become fragments with videoTag 0 inserted at the head
                        // of the list, and after-class clips get videoTag 2 and are appended.
                        // Lesson fragments keep their relative order, but their indexes shift by
                        // the number of before-class clips.
                        val beforeList = arrayListOf<AliVideoInteractiveScriptJs>().apply {
                            liveVideoData?.beforeClassList?.forEach {
                                add(AliVideoInteractiveScriptJs(vid = it.videoUrl, duration = it.duration, videoTag = 0))
                            }
                        }
                        data.videoFragmentList?.addAll(0,beforeList)
                        val afterList = arrayListOf<AliVideoInteractiveScriptJs>().apply {
                            liveVideoData?.afterClassList?.forEach {
                                add(AliVideoInteractiveScriptJs(vid = it.videoUrl, duration = it.duration, videoTag = 2))
                            }
                        }
                        data.videoFragmentList?.addAll(afterList)
                    }

                    // From here on, the converted bean, not data, is what gets edited and stored.
                    // An empty or null fragment list shows a toast, logs the failure and closes
                    // the page.
                    val bean = aiVideosViewModel.aliyunConvertToPolyvBean(data)
                    if (bean.videoFragmentList.isNullOrEmpty()) {
                        showToastBySys("暂无视频内容")
                        GskLogExpress.openFailed(TAG, "AXX-XD030026", "暂无视频内容")
                        closeCurPage()
                        return@observe
                    }

                    // Only playback with liveVideoData rebuilds the parts from fragment tags;
                    // otherwise the part details produced by the conversion are kept as they are.
                    if(liveVideoData != null) {
                        // 重新构建分段视频的数据
                        val detail = bean.videoFragmentList!!
                            .groupBy { it.videoTag }
                            .let { group ->
                                listOf(
                                    0 to "课前引入",
                                    1 to "主讲授课",
                                    2 to "课后答疑"
                                ).mapNotNull { (tag, name) ->
                                    val isNotEmpty = group[tag]?.isNotEmpty()
                                    // A part is created only for a tag that has at least one
                                    // fragment. A playback without before-class clips therefore
                                    // starts with the main lesson part, and the indexes assigned
                                    // next stay contiguous.
                                    if(isNotEmpty == true) {
                                        PartDetails(name = name, videoTag = tag)
                                    } else {
                                        null
                                    }

                                }
                            }.apply {
                                // index is the position among the parts that exist, from 0 up to
                                // at most 2. It later becomes partNo.
                                forEachIndexed { index, part ->
                                    part.index = index
                                }
                            }

                        if(detail.isNotEmpty()) {
                            // For each of the three tags, the soFarDuration of its last fragment
                            // is taken as that group's end time, or 0.0 when the tag has no
                            // fragments. The list is ordered by tag, not by part index.
                            val endTimes = listOf(
                                0 to "课前引入",
                                1 to "主讲授课",
                                2 to "课后答疑"
                            ).map {
                                val s = bean.videoFragmentList!!.groupBy {it2 -> it2.videoTag}.get(it.first)?.lastOrNull()?.soFarDuration ?: 0.0
                                s
                            }
                            // Parts are laid end to end, each beginning where the previous one
                            // ended. If the last fragments of tags 0, 1 and 2 have soFarDuration
                            // 60, 660 and 780, the parts span 0–60, 60–660 and 660–780 with
                            // durations 60, 600 and 120. process and maxProcess start at the part
                            // end, so shootPlay sets the part's max progress to its full duration.
                            var j = 0.0
                            detail.forEach {
                                // Finds the part's end time by matching its name in the fixed tag
                                // list. These names must stay identical to the ones used when the
                                // parts were created for the lookup to find an index.
                                val index = listOf(
                                    0 to "课前引入",
                                    1 to "主讲授课",
                                    2 to "课后答疑"
                                ).indexOfFirst {i -> i.second == it.name }
                                val endTime = endTimes[index]
                                it.beginTime = j
                                it.endTime = endTime
                                it.duration = endTime - j
                                it.process = it.endTime
                                it.maxProcess = it.endTime
                                it.partNo = it.index ?: 0
                                j = endTime
                            }
                        }

                        bean.partDetails = detail


                        // With before-class clips present, the times in part scripts and
                        // interaction scripts are lesson-relative. They are shifted by totalTime,
                        // the summed duration of the tag-0 part, to fit the combined timeline.
                        if (!liveVideoData?.beforeClassList.isNullOrEmpty()) {
                            // 课前引入的总时长
                            val totalTime = bean.partDetails?.filter {
                                it.videoTag == 0
                            }?.sumOf { it.duration ?: 0.0 }?:0.toDouble()

                            bean.videoPartScriptJs?.forEach {
                                // partEndNo moves by the number of before-class clips, matching
                                // the shifted fragment indexes, and the end is recomputed from the
                                // shifted begin. With two before-class clips totalling 60 s, a
                                // script with ids [3, 4], begin 100 and duration 50 becomes
                                // partEndNo 6, begin 160 and end 210.
                                it.partEndNo = it.ids?.let { ids -> ids.last() + (liveVideoData?.beforeClassList?.size ?: 0) }
                                it.beginTime = it.beginTime?.plus(totalTime)
                                it.endTime = it.beginTime?.let { begin -> begin + (it.duration ?: 0.0) }
                            }

                            // All interaction flags are cleared here and restored only for scripts
                            // that match an entry in interacts. Scripts left without a flag are
                            // removed by the retainAll further down.
                            bean.interactiveScriptJs?.forEach {
                                it.interactFlag = null
                            }

                            // Each interact gives its flag to the first script whose
                            // overallPosition, or whose position minus totalTime, equals the
                            // interact position floored to one decimal. With totalTime 60, an
                            // interact at 45.37 floors to 45.3 and matches a script at 105.38,
                            // whose lesson time 45.38 also floors to 45.3. Later scripts with the
                            // same time get no flag.
                            bean.interacts?.forEach { interact ->
                                // 保留一位小数向下截取
                                val loadTime = floor1Dot(interact.position)
                                for (script in bean.interactiveScriptJs ?: emptyList<InteractiveScript>()) {
                                    if (floor1Dot(script.overallPosition ?: 0.0) == loadTime) {
                                        // 判断之前保存的overallPosition是否是对应的时刻
                                        script.interactFlag = interact.interactFlag
                                        break
                                    } else if (floor1Dot(script.position - totalTime) == loadTime) {
                                        // 转换为课程视频的时间相同则保存interactFlag
                                        script.interactFlag = interact.interactFlag
                                        break
                                    }
                                }
                            }
                        }
                    }

                    // 是否有缺少vid的视频
                    val ids = bean.videoFragmentList!!.any { TextUtils.isEmpty(it.vid) }
                    // Any fragment with an empty vid, including a clip with an empty url, closes
                    // the page instead of playing a partial list.
                    if(ids){
                        showToastBySys("暂无视频内容")
                        GskLogExpress.openFailed(TAG, "AXX-XD030026", "暂无视频内容2")
                        closeCurPage()
                        return@observe
                    }

                    // Only interaction scripts carrying an interactFlag remain. This applies to
                    // every playback, so scripts that arrive without a flag are never stored in
                    // the view model.
                    bean.interactiveScriptJs?.retainAll { it.interactFlag != null }

                    // The bean, its token and the filtered scripts are stored in the view model
                    // before initPlayer and playVideo run, because the prepared and position
                    // callbacks read them from there.
                    aiVideosViewModel.videoDataSource = bean
                    aiVideosViewModel.token = bean.token?:""
                    aiVideosViewModel.interactiveScriptJs = bean.interactiveScriptJs

                    // Builds one source per fragment, converting durations from seconds to
                    // milliseconds, so 12.5 becomes 12500. Without mmkv, every fragment plays from
                    // its vid, passing 2 for http urls and 1 otherwise. With mmkv, a downloaded
                    // fragment plays from the local value stored under prefix plus vid, also
                    // passing 2.
                    val videoSource = arrayListOf<VideoSource>()
                    bean.videoFragmentList?.forEach {
                        val isHttp = it.vid?.startsWith("http") == true
                        if (mmkv == null) {
                            videoSource.add(VideoSource(
                                it.vid,
                                if (isHttp) 2 else 1,
                                it.vid,
                                ((it.duration?:0.0)*1000).toLong()
                            ))
                            return@forEach
                        }
                        // 视频文件是否已下载 已下载走本地 未下载走VID
                        val isDownloaded = AliVideoDownloadManager.isVideoDownloaded(it.vid)
                        val videoId = if (isDownloaded) mmkv?.decodeString(AliVideoDownloadManager.prefix + it.vid) else it.vid
                        videoSource.add(VideoSource(
                            videoId,
                            if (isDownloaded || isHttp) 2 else 1,
                            it.vid,
                            ((it.duration?:0.0)*1000).toLong()
                        ))
                    }
                    // Initialises the player with the complete source list before playVideo starts
                    // it. The prepared listener registered in initAliyunListener continues the
                    // flow from there.
                    binding.mutiVideoView.initPlayer(STBaseConstants.businessUserId,videoSource)
                    // 播放逻辑
                    playVideo()
                }
                is ResultState.Error -> {
                    // 视频数据请求失败，弹出错误提示
                    showPlayErrorDialog(state.error.errorMsg)
                }
                else -> {}
            }
        }

        // Shared pause and resume switch. false pauses when the player is playing or waiting for
        // an app command; any other value, including null, starts it. Nothing happens before
        // isPreparedView is set.
        aiInteractiveViewModel.videoState.observe(viewLifecycleOwner) { state ->
            if (!isPreparedView) return@observe
            binding.mutiVideoView?.let {
                when (state) {
                    false -> {
                        if (it.isPlaying() || it.isWaitAppCommand) {
                            it.pause()
                        }
                    }
                    else -> {
                        it.start()
                    }
                }
            }
        }

        // Shows or hides the player controller on the view model's request.
        aiInteractiveViewModel.mediaControllerState.observe(viewLifecycleOwner) {
            if (it) {
                binding.mutiVideoView.playerMediaController.show()
            } else {
                binding.mutiVideoView.playerMediaController.hide()
            }
        }

        // The observer is an object so oldSpeed persists between events. For
        // AI_EVENT_TYPE_A_HUNDRED_RESPONSES, AI_EVENT_TYPE_VOICE_ANSWER and AI_EVENT_TYPE_VOICE,
        // START saves the current speed and forces 1.0, and any other status restores the saved
        // speed. At 1.5x, START saves 1.5 and plays at 1.0, and STOP returns to 1.5.
        aiInteractiveViewModel.aiInteractiveStatus.observe(viewLifecycleOwner, object :
            Observer<AiInteractiveBean> {
            var oldSpeed = 1.0f

            override fun onChanged(it: AiInteractiveBean?) {
                it?.let {
                    // 这几类互动期间固定1倍速播放，结束后恢复原倍速
                    if (it.aiInteractiveType == AI_EVENT_TYPE_A_HUNDRED_RESPONSES ||
                        it.aiInteractiveType == AI_EVENT_TYPE_VOICE_ANSWER ||
                        it.aiInteractiveType == AI_EVENT_TYPE_VOICE) {

                        binding.mutiVideoView?.let { player ->
                            if (it.aiInteractiveStatus == AiInteractiveStatus.START) {
                                oldSpeed = player.getSpeed()
                                if (player.getSpeed() != 1.0f) {
                                    player.setSpeed(1.0f)
                                }
                            } else {
                                player.setSpeed(oldSpeed)
                            }
                        }
                    }

                    // START marks the controller as interacting, closes any open dialog, saves
                    // interStartTime and reports with code "7" using the script found at the event
                    // position. STOP clears the flag and reports code "8" with a script built only
                    // from the event type. Other statuses only affect speed.
                    if (it.aiInteractiveStatus == AiInteractiveStatus.START) {
                        // 标记开始互动.
                        updateIsInteracting(true)
                        // 关闭弹窗
                        binding.mutiVideoView?.let {
                            it.playerMediaController?.hideDialog()
                        }
                        // 记录开始时间.并且上报日志
                        aiVideosViewModel.interStartTime = System.currentTimeMillis()
                        aiVideosViewModel.requestScene(
                            aiVideosViewModel.getInteractiveDataByPosition(it.position),
                            getCurrentPosition(),
                            getCurrentTotal(),
                            "7",
                            aiVideosViewModel.interStartTime,
                            null,
                            getCurrentSpeed())
                    } else if (it.aiInteractiveStatus == AiInteractiveStatus.STOP) {
                        updateIsInteracting(false)
                        aiVideosViewModel.requestScene(
                            InteractiveScript(null, "1", position = 0.0,
                                type = it.aiInteractiveType,
                                isRead = true),
                            getCurrentPosition(),
                            getCurrentTotal(),
                            "8",
                            aiVideosViewModel.interStartTime,
                            System.currentTimeMillis(),
                            getCurrentSpeed())
                    }
                }
            }
        })

        // Builds the payload for a transparent web fragment from the emitted script: lesson and
        // user ids, the event position and type, topic fields and the part index. partNum is -1
        // for unsliced lessons or when no part is current.
        aiInteractiveViewModel.jumpH5.observe(viewLifecycleOwner){
            // 单步练习和全屏选择题
            it?.let {
                updateIsInteracting(true)
                val jsonObject = JSONObject().apply {
                    put("aiLessonId", aiVideosViewModel.lessonId)
                    put("classTypeId", aiVideosViewModel.courseId)
                    put("studentId", STBaseConstants.userId)
                    put("userId", STBaseConstants.businessUserId)
                    put("interactBeginTime", System.currentTimeMillis().toString())
                    put("position", it.position.toString())
                    put("interactType", it.type.toString())
                    // A missing params or topicId is sent as the text "null", because toString is
                    // called on a nullable value.
                    put("topicId", (it.params?.topicId).toString())
                    put("source", it.params?.source)
                    put("learnSource", aiVideosViewModel.learnSource)
                    put("topicContent", it.params?.topicContent)
                    it.params?.topicOptionList?.let { list ->
                        put("topicOptionList", JSONArray(com.alibaba.fastjson.JSON.toJSONString(list)))
                    }
                    put("correctAnswer", it.params?.correctAnswer)

                    // 分段字段
                    put("partNum", if (aiVideosViewModel.isSlice == 0) { -1 } else { aiVideosViewModel.curPartDetail?.index ?: -1 })
                    put("scene", aiVideosViewModel.scene)
                }

                // The single-step page receives the same object with the saved avatar, the user
                // name and the full params added. jsonObject is modified in place, so these fields
                // travel in the string passed below. Every other type uses the quiz page.
                val h5Url = if (it.type == AI_EVENT_TYPE_SINGLE_STEP_TRAIN) {
                    // 单步练习，需要拼接头像和名称以及对应的字段
                    jsonObject.apply {
                        put("userAvatar", SPUtils.getInstance().getString("userAvatar", ""))
                        put("userName", STBaseConstants.getUserName())
                        put("params", com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(it.params)))
                    }
                    "aiSingleStepPractice.html"
                } else {
                    "aiLessonQuiz.html"
                }

                // Both pages load in the transparent web container. The adapter receives this
                // fragment, the web fragment and the script, and showH5Interactive then places the
                // page over the video.
                val baseWebFragment = AXXBaseWebFragment.instance(
                    h5Url,
                    "foxy",
                    jsonObject.toString(),
                    AXXWebFragmentWithTransparent::class.java
                )

                baseWebFragment.setHybridContainerAdapter(LeadStudyPlaybackVideoFragmentQuestionAdapter(this@LeadStudyPlaybackVideoFragment, baseWebFragment, it))

                showH5Interactive(baseWebFragment,it)
            }
        }

        // Voice red-packet interaction, following the jumpH5 pattern. It is serialised with
        // fastjson and carries the token and the full params instead of topic fields.
        aiInteractiveViewModel.voiceRedPacketH5.observe(viewLifecycleOwner){
            it?.let {
                updateIsInteracting(true)
                val jsonParams = com.alibaba.fastjson.JSONObject().apply {
                    put("aiLessonId", aiVideosViewModel.lessonId)
                    put("classTypeId", aiVideosViewModel.courseId)
                    put("studentId", STBaseConstants.userId)
                    put("userId", STBaseConstants.businessUserId)
                    put("position", it.position)
                    put("params", com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(it.params)))
                    put("token", aiVideosViewModel.token)
                    put("learnSource", aiVideosViewModel.learnSource)

                    // 分段字段
                    put("partNum", if (aiVideosViewModel.isSlice == 0) { -1 } else { aiVideosViewModel.curPartDetail?.index ?: -1 })
                    put("scene", aiVideosViewModel.scene)
                }

                // A showTestUI of 1 selects the newer page; any other value, or a missing data
                // source, selects the older one.
                val currentDeploy = aiVideosViewModel.videoDataSource?.showTestUI == 1

                val baseWebFragment = AXXBaseWebFragment.instance(
                    if (currentDeploy) "aiSpeechRedPacketNew.html" else "aiSpeechRedPacket.html",
                    "foxy",
                    com.alibaba.fastjson.JSON.toJSONString(jsonParams),
                    AXXWebFragmentWithTransparent::class.java
                )

                baseWebFragment.setHybridContainerAdapter(LeadStudyPlaybackVideoFragmentRedPacketAdapter(this@LeadStudyPlaybackVideoFragment, baseWebFragment, it))

                showH5Interactive(baseWebFragment,it)
            }
        }

        // 打飞机互动
        aiInteractiveViewModel.shootPlaneH5.observe(viewLifecycleOwner){
            // The shootPlane interaction runs in a separate routed activity rather than a
            // fragment. isShootPlaning and interStartTime are set here, and the end arrives
            // through recriveShootPlaningEvent. The payload is URI-encoded and passed as the data
            // string, and this path sends its own code "7" report instead of going through
            // showH5Interactive.
            it?.let {
                updateIsInteracting(true)
                aiInteractiveViewModel.isShootPlaning = true
                aiVideosViewModel.interStartTime = System.currentTimeMillis()
                val jsonObject = com.alibaba.fastjson.JSONObject().apply {
                    put("aiLessonId", aiVideosViewModel.lessonId)
                    put("classTypeId", aiVideosViewModel.courseId)

                    // 分段字段
                    put("partNum", if (aiVideosViewModel.isSlice == 0) { -1 } else { aiVideosViewModel.curPartDetail?.index ?: -1 })
                    put("scene", aiVideosViewModel.scene)
                    put("learnSource", aiVideosViewModel.learnSource)
                    put("source", "xkh")
                    put("position", it.position)
                    put("platformType", "xd")
                    put("params",com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(it.params)))
                }
                val encodeData = Uri.encode(jsonObject.toString())
                AxxRouterManager.instance.build("/hybrid/AXXWebActivity")
                    .withString("pageName", "index.html")
                    .withString("packageTag", "gameAircraft/web-mobile")
                    .withBoolean("keepScreenOn", true)
                    .withBoolean("canGestureBack", false)
                    .withString("data", encodeData).navigation()

                ReportLog.method(TAG, "@", GsonUtils.toJson(it))

                aiVideosViewModel.requestScene(aiVideosViewModel.getInteractiveDataByPosition(it.position), getCurrentPosition(), getCurrentTotal(), "7", aiVideosViewModel.interStartTime, null, getCurrentSpeed())
                collectPageLog("gdd-learning-pad_271")
            }
        }
    }

    /**
     * The interacting flag lives on the controller; the play-state click and double-tap handlers
     * read it from there.
     */
    override fun updateIsInteracting(isInteracting: Boolean) {
        LogUtil.d(TAG + " isInteracting = " + isInteracting)
        binding.mutiVideoView?.playerMediaController?.isInteracting = isInteracting
    }

    /***
     * 显示H5互动界面
     */
    private fun showH5Interactive(baseWebFragment: AXXBaseWebFragment, it: InteractiveScript) {
        // Forces any controller dialog closed, then replaces layoutBody with the web fragment
        // using commitAllowingStateLoss, so the commit is not refused after state has been saved.
        // With no fragmentManager, nothing is shown, yet interStartTime is still reset, code "7"
        // is still reported and isShowFragmenting is still set.
        ReportLog.method(TAG, "showH5Interactive", GsonUtils.toJson(it))

        // 强制关闭
        binding.mutiVideoView?.playerMediaController?.hideDialog()
        fragmentManager?.beginTransaction()
            ?.setCustomAnimations(R.anim.aicompanion_anim_fade_in,R.anim.aicompanion_anim_fade_out)
            ?.replace(R.id.layoutBody, baseWebFragment)
            ?.commitAllowingStateLoss()

        // 记录开始时间.并且上报日志
        aiVideosViewModel.interStartTime = System.currentTimeMillis()
        aiVideosViewModel.requestScene(it, getCurrentPosition(), getCurrentTotal(), "7", aiVideosViewModel.interStartTime, null, getCurrentSpeed())
        aiInteractiveViewModel.isShowFragmenting = true // 更新本地的状态
    }

    /**
     * Counterpart of showH5Interactive for the base class's super interaction. No fragment is
     * committed here; it closes the dialog and reports the start with
     * preLoadSuperInteractiveScriptJs.
     */
    override fun startSuperInteractive() {
        // 关闭弹窗
        binding.mutiVideoView?.let {
            it.playerMediaController?.hideDialog()
        }
        // 记录开始时间.并且上报日志
        aiVideosViewModel.interStartTime = System.currentTimeMillis()
        aiVideosViewModel.requestScene(
            preLoadSuperInteractiveScriptJs,
            getCurrentPosition(),
            getCurrentTotal(),
            "7",
            aiVideosViewModel.interStartTime,
            null,
            getCurrentSpeed())
        aiInteractiveViewModel.isShowFragmenting = true // 更新本地的状态
    }

    /***
     * 关闭H5互动界面
     */
    internal fun closeH5Interactive(baseWebFragment: AXXBaseWebFragment, it: InteractiveScript?, selfComplete: Boolean) {
        // Removes the web fragment and resumes playback through videoState. The script is marked
        // done only when selfComplete is true. The current script and isShowFragmenting are reset
        // either way, and the end is reported with code "8" using the start time saved when the
        // page opened.
        LogUtil.d("关闭h5互动：${it?.type}|是否正常关闭：$selfComplete")
        fragmentManager?.beginTransaction()?.remove(baseWebFragment)?.commitAllowingStateLoss()
        aiInteractiveViewModel.videoState.value = true

        aiInteractiveViewModel?.let { viewModel ->
            if (selfComplete) {
                viewModel.interactDone(it)
            }
            // 互动的标志位恢复默认
            viewModel.nowInteractiveScript = null
            viewModel.isShowFragmenting = false // 更新本地的状态
            // 互动结束
            aiVideosViewModel.requestScene(it, getCurrentPosition(), getCurrentTotal(), "8", aiVideosViewModel.interStartTime, System.currentTimeMillis(), getCurrentSpeed())
            ReportLog.method(TAG,"hideH5Interactive",GsonUtils.toJson(it))
        }
    }

    /**
     * Mirror of closeH5Interactive for the super interaction, using
     * preLoadSuperInteractiveScriptJs in place of a passed script, with no fragment to remove.
     */
    override fun closeSuperInteractive(selfComplete: Boolean) {
        aiInteractiveViewModel.videoState.value = true
        aiInteractiveViewModel?.let { viewModel ->
            if (selfComplete) {
                viewModel.interactDone(preLoadSuperInteractiveScriptJs)
            }
            // 互动的标志位恢复默认
            viewModel.nowInteractiveScript = null
            viewModel.isShowFragmenting = false // 更新本地的状态
            // 互动结束
            aiVideosViewModel.requestScene(
                preLoadSuperInteractiveScriptJs,
                getCurrentPosition(),
                getCurrentTotal(),
                "8",
                aiVideosViewModel.interStartTime,
                System.currentTimeMillis(),
                getCurrentSpeed())
        }
    }

    /***
     * 自动播放下一片段
     * isClick
     *      true ：手动点击，需要跳转到分段的播放进度
     *      false: 正常播放完成，无需跳转
     */
    private fun autoPlayNext(nextPar: PartDetails?, isFirstEnter :Boolean, isClick: Boolean) {
        // Makes nextPar the current part, highlights it in the parts bar and prepares it. Except
        // on first entry its process is zeroed, which shootPlay moves to the part's beginTime
        // unless the part begins at 0. With isClick, the player seeks to process in milliseconds
        // plus 1200, so a clicked part starting at 120 s seeks to 121200.
        nextPar ?: return
        aiVideosViewModel.curPartDetail = nextPar
        binding.partsBar?.setPartIndex(nextPar.partNo)
        LogUtil.d("autoPlayNext:开始第${nextPar.partNo}段")

        if (!isFirstEnter) {
            // 处理进度,如果不是初始化进来,都要重头播放
            nextPar.process = 0.0
        }

        // 提示上次观看到什么时候
        shootPlay(nextPar)
        aiInteractiveViewModel.doneBeginTime = nextPar.beginTime ?: 0.0
        resetPrepared(aiVideosViewModel.curPartDetail)
        if (isClick) {
            binding.mutiVideoView?.seekTo(if (nextPar.process != null) (1000 * nextPar.process!! + 200 + 1000).toInt() else 0)
        }
    }

    /***
     * 根据播放分段初始化页面
     */
    private fun resetPrepared(nextPar: PartDetails?) {
        // Key frames are built for scripts after the part's beginTime and up to its endTime,
        // positioned in milliseconds from the part start. A script at 75.5 s in a part beginning
        // at 60 becomes 15500, and a script exactly at beginTime gets no marker. Read super
        // interactions inside the part are set back to unread each time the part is prepared.
        nextPar ?: return
        aiVideosViewModel.videoIsReady = true
        val keyFramePositions = arrayListOf<Videokeyframe>()
        aiVideosViewModel.interactiveScriptJs?.forEachIndexed { _, item ->
            // 构造互动题的标记点
            if (item.position > (nextPar.beginTime ?: 0.0) && item.position <= (nextPar.endTime ?: 0.0)) {
                keyFramePositions.add(Videokeyframe(((item.position - (nextPar.beginTime ?: 0.0)) * 1000).toInt(), 1, item.params?.lastImgUrl, item.interactFlag))
                // 已读的超级互动重置为未读
                if (item.isRead) {
                    if (aiVideosViewModel.isSuperInteract(item.type)) {
                        item.isRead = false
                    }
                }
            }
        }

        // 返回按钮逻辑
        binding.mutiVideoView.playerMediaController?.let { controllerView ->
            if (aiVideosViewModel.studyMode == 0) {
                // 听课模式，需要显示左侧返回按钮
                binding.ivBack?.visibility = View.VISIBLE
                // studyMode 0 shows the back button and hides the dot group; any other mode hides
                // the button and shows the dots.
                showDotGroup(false)
            } else {
                // 复习课程逻辑
                binding.ivBack?.visibility = View.GONE
                showDotGroup(true)
            }
            controllerView.setTvLeftTips(binding.tvLeftTips)
            // Hands the player the markers together with the part's begin, end and duration.
            binding.mutiVideoView.setVideokeyframeByMult(keyFramePositions, AxxMultPartDetailBean(nextPar.beginTime, nextPar.endTime, nextPar.duration))

            binding.tvTitle?.let {
                it.strokeWidth(1f)
                it.text = nextPar.name
            }
        }

        // A start battery log is collected each time a part is prepared, not only when the page
        // opens.
        collectStartBatteryLog()
    }

    /**
     * 显示上次看过什么时候弹窗
     */
    private fun shootPlay(partDetails: PartDetails?) {
        // Sets the player's max progress to how far into this part has been watched, in
        // milliseconds, from maxProcess. For a part from 120 s to 300 s, maxProcess 200 gives
        // 80000, 300 or more gives the full 180000, and 120 or less gives 0. process is then kept
        // only inside the part, otherwise it becomes beginTime.
        partDetails ?: return
        var processTime = ((partDetails.maxProcess ?: 0.0) * 1000).toLong()
        val beginTime = ((partDetails.beginTime ?: 0.0) * 1000).toLong()
        val endTime = ((partDetails.endTime ?: 0.0) * 1000).toLong()
        val duration = ((partDetails.duration ?: 0.0) * 1000).toLong()
        if (processTime >= endTime) {
            // 说明全部看完过了
            processTime = duration
        } else {
            processTime -= beginTime
            processTime = if (processTime > 0) {
                processTime
            } else {
                0
            }
        }
        binding.mutiVideoView?.setMaxProgress(processTime.toInt())

        // 上次观看到xx分钟处
        val checkProcess = LongRange(beginTime,endTime).contains(partDetails.process?.times(1000)?.toLong())
        // LongRange.contains returns false for a null process, so a missing process also falls
        // back to beginTime.
        partDetails.process = if (checkProcess) partDetails.process else partDetails.beginTime
        val curProcess = partDetails.process?.let { it * 1000 - beginTime } ?: 0.0
        // The toast appears only when the resume point is at least 1 ms past the part start.
        if (curProcess >= 1) {
            showToastBySys("上次观看至${MutiVideoPlayerUtil.generateTime(curProcess.toLong(), false)}")
        }
    }

    // 是否控制分段字样的分段
    private fun showDotGroup(isShow: Boolean) {
        binding.dotGroup?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * 设置播放器相关监听
     */
    private fun initAliyunListener() {
        // The parts bar is bound to the player and reports part changes. The pause, click log and
        // configPlayerHelp always run, but the switch is skipped when no part is current yet or
        // when the target index equals the current partNo.
        binding.partsBar?.bindPlayer(binding.mutiVideoView)
        binding.partsBar?.setPartsBarListener(object : PartsBarListener {
            override fun onPartsChange(
                oldPartIndex: Int,
                newPartIndex: Int,
                oldPart: PartDetails?,
                newPart: PartDetails?,
                isClick: Boolean
            ) {

                aiInteractiveViewModel.videoState.value = false
                collectClickEvent("gdd-learning-pad_268")
                configPlayerHelp(newPart)
                // 如果当前播放和切换一致，就不执行了
                if (aiVideosViewModel.curPartDetail != null && newPartIndex != aiVideosViewModel.curPartDetail?.partNo) {
                    val jsonObject = com.alibaba.fastjson.JSONObject().apply {
                        put("oldPartIndex",oldPartIndex)
                        put("newPartIndex",newPartIndex)
                    }
                    ReportLog.method(TAG,"onPartsChange",jsonObject.toString())
                    // curMaxPartNo only grows, tracking the furthest part reached.
                    aiVideosViewModel.curMaxPartNo = max(aiVideosViewModel.curMaxPartNo, newPart?.partNo ?: 0)
                    autoPlayNext(newPart, false, isClick)
                    ReportLog.timeLine(TAG, "点击第${newPartIndex+1}片段：${newPart?.name}")
                }
            }

            // Shown when the parts bar refuses a part chosen out of order.
            override fun onPartsChangeNotAllowed(partIndex: Int, part: PartDetails?) = showToastBySys("请按课程顺序学习")
        })

        binding.mutiVideoView?.let { videoPlayer->
            videoPlayer.setOnPreparedListener(object : IAliVideoOnPreparedListener {
                // Skipped only when an activity exists and is finishing. Otherwise it resets the
                // play index and process to 0, stores all parts, and picks the part with index 0,
                // or the only part when there is exactly one. It overwrites that part's process
                // with 0.0, fills the parts bar and plays the part with a seek.
                override fun onPrepared() {
                    // 页面已关闭则不处理
                    if (activity != null && requireActivity().isFinishing) return

                    ReportLog.method(TAG,"setOnPreparedListener" ,"是不是播放的本地视频：${videoPlayer.isLocalPlay} 视频ID：$currentVideoId")

                    aiVideosViewModel.videoDataSource?.let { vds->
                        LogUtil.d("onPrepared")
                        binding.mutiVideoView?.playerMediaController?.preparedView()
                        isPreparedView = true
                        vds.curPlayIndex = 0
                        vds.curPlayProcess = 0.0

                        val partDetails = vds.partDetails
                        aiVideosViewModel.totalPartDetails = partDetails ?: listOf()

                        // 查找当前播放的分段
                        var partDetail : PartDetails? = partDetails?.firstOrNull { item ->
                            item.index == (vds.curPlayIndex ?: 0)
                        }
                        if (partDetail == null && (partDetails != null && (partDetails.size == 1))) {
                            partDetail = partDetails[0] //单一分段
                        }

                        partDetail?.process = vds.curPlayProcess ?: 0.0// 覆盖分段播放记录
                        if (!(partDetails.isNullOrEmpty())) {
                            binding.partsBar?.addParts(partDetails,binding.partsMinibar)
                        }
                        // 设置片段
                        autoPlayNext(partDetail, true, true)
                        aiVideosViewModel.curMaxPartNo = partDetail?.partNo ?: 0

                        // With no parts, the error is shown and the return leaves onPrepared, so
                        // the scene report, the progress save and the position task below are all
                        // skipped.
                        if (partDetails.isNullOrEmpty()) {
                            showPlayErrorDialog("数据返回异常(partDetails为空)")
                            GskLogExpress.exception(
                                TAG,
                                "AXX-XD030029",
                                "数据返回异常(partDetails为空)"
                            )
                            return
                        }
                        aiVideosViewModel.requestScene(
                            null,
                            (partDetail?.process?:0.toDouble()).toInt(),
                            (partDetail?.duration?:0.toDouble()).toInt(),
                            "1",
                            System.currentTimeMillis(),
                            null,
                            videoPlayer.getSpeed())

                        // Saves progress up to the end of the last part script, sending its index
                        // only for sliced lessons.
                        val lastPartDetail = aiVideosViewModel.videoDataSource?.videoPartScriptJs?.last()
                        aiVideosViewModel.saveLearningProcess(
                            lastPartDetail?.endTime ?:0.0,
                            lastPartDetail?.endTime ?:0.0,
                            if(aiVideosViewModel.isSlice != 0) lastPartDetail?.index ?:-1 else -1
                        )
                    }
                    // Also reached when videoDataSource is null. Every position callback below
                    // depends on this task.
                    videoPlayer.startGetCurrentPositionTask()
                }
            })
        }

        binding.mutiVideoView.setOnCompletionListener(object : IAliVideoOnCompletionListener {
            // Natural completion closes dialogs. Whichever of this handler and the near-end check
            // in the position callback fires first requests the result and shows the toast;
            // isPlayFinish stops the other from repeating it.
            override fun onCompletion() {
                // 强制关闭对话框
                binding.mutiVideoView?.let {
                    it.playerMediaController?.hideDialog()
                }
                if (!isPlayFinish) {
                    isPlayFinish = true
                    aiVideosViewModel.requestResult()
                    // 播放完成
                    showToastBySys("回放已播放完成")
                }
            }
        })

        binding.mutiVideoView.setOnCompletionChangePartListener(object : IAliVideoOnCompletionChangePartListener{
            // Called when a fragment finishes. Progress is saved for the part script whose
            // partEndNo equals the finished index, with its index only when isSlice is 1. If an
            // unread scriptType 2 script for that fragment passes checkEventCorrect, callback is
            // not invoked here and isHasEndInteaction is set; otherwise callback runs at once and
            // the flag is cleared.
            override fun onCompletionChange(part: Int, callback: () -> Unit) {
                if (STBaseConstants.isDebug) {
                    val localContent = if(binding.mutiVideoView.isLocalPlay) "离线" else "在线"
                    showToastBySys("第${part+1}片段${localContent}播放完成")
                }
                // 保存当前播放数据
                aiVideosViewModel.videoDataSource?.videoPartScriptJs?.firstOrNull {
                    it.partEndNo == part
                }.let {
                    if(it != null) {
                        aiVideosViewModel.saveLearningProcess(
                            it.endTime ?:0.0,
                            it.endTime ?:0.0,
                            if(aiVideosViewModel.isSlice == 1) it.index else -1,
                            1,
                            0
                        )
                    }

                }

                var comingLoadScriptJs = aiVideosViewModel.interactiveScriptJs?.firstOrNull {
                    it.videoFragmentIndex == part &&
                            it.scriptType == 2 &&
                            !it.isRead &&
                            aiInteractiveViewModel.checkEventCorrect(it) }

                ReportLog.method(TAG,"onCompletionChange" ,"part = $part 是不是本地播放：${binding.mutiVideoView.isLocalPlay} comingLoadScriptJs = ${comingLoadScriptJs == null}")

                if(comingLoadScriptJs == null) {
                    callback()
                    isHasEndInteaction = false
                } else {
                    // 分段结尾有互动
                    isHasEndInteaction = true
                }
            }
        })

        binding.mutiVideoView.setOnGestureClickListener(object : IAliVideoOnGestureClickListener {
            // A single tap toggles the control view.
            override fun onSingleTap() {
                binding.mutiVideoView?.apply {
                    if (isShowControlView()) {
                        hide()
                    } else {
                        show()
                    }
                }
            }
        })

        binding.mutiVideoView.setOnSeekBarChangeListener(object : IAliVideoSeekBarChangeListener {
            override fun onStartTrackingTouch() {}
            // Releasing the seek bar calls resetSuperInteractiveScriptJs; the other seek-bar
            // events are ignored.
            override fun onStopTrackingTouch() {
                resetSuperInteractiveScriptJs()
            }

            override fun onMoveTouchEvent(x: Float, y: Float) {}
            override fun onProgressChanged(progress: Int) {}
        })

        // 拖动进度的监听
        binding.mutiVideoView.setOnDragSeekListener(object : IAliVideoOnDragSeekListener {
            // Logs a successful drag with both positions, the part total and the vid, and adds a
            // time-line entry with the positions formatted as minutes.
            override fun onDragSeekSuccess(positionBeforeSeek: Int, positionAfterSeek: Int) {
                val jsonObject = com.alibaba.fastjson.JSONObject().apply {
                    this.put("positionBeforeSeek",positionBeforeSeek)
                    this.put("positionAfterSeek",positionAfterSeek)
                    this.put("duration",getCurrentTotal())
                    this.put("vid",binding.mutiVideoView?.currentVid)
                }
                ReportLog.method(TAG,"setOnDragSeekListener",jsonObject.toJSONString())
                val formatBefore = TimeUtils.parseCountDownWithMinute(positionBeforeSeek.toLong())
                val formatAfter = TimeUtils.parseCountDownWithMinute(positionAfterSeek.toLong())
                ReportLog.timeLine(TAG,"从【$formatBefore】拖动到【$formatAfter】",jsonObject.toString())
            }

            // Explains a refused drag. DRAG_SEEK_PLAYED, set by playVideo when free dragging is
            // off, and DRAG_SEEK_BAN each get their own toast; other strategies show nothing.
            override fun onDragSeekBan(dragSeekStrategy: Int) {
                when (dragSeekStrategy) {
                    binding.mutiVideoView.playerMediaController.DRAG_SEEK_PLAYED -> {
                        binding.mutiVideoView?.let { showToastBySys("只能快进到学习过的位置哦") }
                    }
                    binding.mutiVideoView.playerMediaController.DRAG_SEEK_BAN -> {
                        binding.mutiVideoView?.let { showToastBySys("已设置禁止拖拽进度") }
                    }
                    else -> {}
                }
            }
        })

        // 拖动进度完成播放监听
        binding.mutiVideoView.setOnSeekCompleteListener(object : IAliVideoOnSeekCompleteListener {
            // Logs the position, part total and vid once a seek has finished.
            override fun onSeekComplete() {
                val jsonObject = com.alibaba.fastjson.JSONObject().apply {
                    this.put("currentPosition",getCurrentPosition())
                    this.put("duration",getCurrentTotal())
                    this.put("vid",binding.mutiVideoView?.currentVid)
                }
                ReportLog.method(TAG,"setOnSeekCompleteListener",jsonObject.toJSONString())

            }
        })

        binding.mutiVideoView.setMutiAliVideoErrorListener(object : IMutiAliVideoErrorListener{
            // Stops playback, logs the error context, and shows the message up to its first "(".
            // For example, "Network error(4001)" is displayed as "Network error", and a message
            // with no "(" is shown whole.
            override fun onError(errorMsg: String) {
                binding.mutiVideoView?.stop()

                val errorMessage = methodParamsToJson(
                    "name" to "setMutiAliVideoErrorListener",
                    "isLocalPlay" to binding.mutiVideoView.isLocalPlay,
                    "courseName" to aiVideosViewModel.courseName,
                    "lessonName" to aiVideosViewModel.lessonName,
                    "lessonNum" to aiVideosViewModel.lessonNum,
                    "partName" to binding.tvTitle?.text,
                    "vid" to binding.mutiVideoView.currentVid,
                    "viewerId" to binding.mutiVideoView.getTraceId(),
                    "errorMsg" to errorMsg,
                )
                showPlayErrorDialog(errorMsg.substringBefore("("))
                GskLogExpress.exception(TAG, "AXX-XD030033", errorMessage)
            }
        })

        binding.mutiVideoView.setOnPlayStateClickListener(object : OnPlayStateClickListener{
            // While the controller is interacting, a tap only logs and clears the interacting
            // flag, so it is the next tap that toggles playback.
            override fun onPlayStateClick() {

                if (binding.mutiVideoView.playerMediaController.isInteracting) {
                    ReportLog.exception(TAG,"当前正在互动中，点击播放或暂停无效")
                    updateIsInteracting(false)
                    return
                }
                binding.mutiVideoView?.playOrPause()
            }
        })

        binding.mutiVideoView.setOnGestureDoubleClickListener(object : IAliVideoOnGestureDoubleClickListener{
            // Applies the same rule as the play-state click.
            override fun callback() {
                if (binding.mutiVideoView.playerMediaController.isInteracting) {
                    ReportLog.exception(TAG,"当前正在互动中，点击播放或暂停无效")
                    updateIsInteracting(false)
                    return
                }
                binding.mutiVideoView?.playOrPause()
            }
        })

        binding.mutiVideoView.setOnGetCurrentPositionListener(object : IAliVideoOnGetCurrentPositionListener{
            // Position callback from the task started in onPrepared. Nothing happens unless the
            // player is playing or waiting for an app command. The position is compared against
            // part times multiplied by 1000, so it is treated as milliseconds on the whole
            // timeline.
            override fun onGet(
                position: Int,
                currentPartPosition: Int,
                partIndex: Int,
                isVirtualProgress: Boolean
            ) {
                if ((binding.mutiVideoView?.isPlaying() != true) &&
                    (binding.mutiVideoView?.isWaitAppCommand != true)) return
                // 每500毫秒回调一次
                // Throttled to at most once per 500 ms, while updateCurrentPlayPosition runs
                // on every callback.
                onFiftyMillisecondCallback(500L, LeadStudyPlaybackVideoFragmentPreloadTask(this@LeadStudyPlaybackVideoFragment, position))

                // Passes every accepted position, together with the stored interaction scripts and
                // a filter built from this fragment, to the view model.
                aiInteractiveViewModel.updateCurrentPlayPosition(
                    aiVideosViewModel.interactiveScriptJs,
                    position.toLong(),
                    isVirtualProgress,
                    binding.mutiVideoView,
                    null,
                    LeadStudyPlaybackVideoFragmentPositionInPartFilter(this@LeadStudyPlaybackVideoFragment)
                )
                aiVideosViewModel.curPartDetail?.let { it ->
                    val currentSegmentProgress = position - (it.beginTime?.times(1000) ?:0.0)
                    // Part-switch threshold: for a part beginning at 60 s and lasting 600 s, the
                    // switch happens at position 660000 ms, or 660500 when the part ends with an
                    // interaction. Playback is paused first and resumed only if a part with partNo
                    // one higher exists; after the last part, the pause remains.
                    if (currentSegmentProgress >= (((it.duration?:0.0) * 1000).toInt() + (if (isHasEndInteaction) 500 else 0))) {
                        // 暂停播放
                        aiInteractiveViewModel.videoState.value = false

                        aiVideosViewModel.totalPartDetails.filter { value ->
                            it.partNo + 1 == value.partNo
                        }.let { partDetails ->
                            partDetails.firstOrNull()?.let {
                                val jsonObject = com.alibaba.fastjson.JSONObject().apply {
                                    put("params",GsonUtils.toJson(it))
                                }
                                ReportLog.method(TAG,"autoSwitchNextPart",jsonObject.toString())
                                aiVideosViewModel.curMaxPartNo = max(aiVideosViewModel.curMaxPartNo, it.partNo)
                                // The automatic switch passes isClick false, so autoPlayNext does
                                // not seek and the player keeps its position.
                                autoPlayNext(it,false, false)
                                aiInteractiveViewModel.videoState.value = true
                            }

                        }
                    }
                }

                if (!isPlayFinish) {
                    // Being within 1000 ms of the total duration counts as finished. With a total
                    // of 780000 and a position of 779200, the result is requested once and the
                    // toast is shown.
                    if((binding.mutiVideoView.totalDuration - position) <= 1000 ) {
                        isPlayFinish = true
                        aiVideosViewModel.requestResult()
                        // 播放完成
                        showToastBySys("回放已播放完成")
                    }
                }
            }
        })

        // Leaving from the player's own controls calls exit with the playing state, using true
        // when the player is not available.
        binding.mutiVideoView.onExit = {
            exit(binding.mutiVideoView?.isPlaying()?:true)
        }

        // Any play or pause clears splashStatus.
        binding.mutiVideoView.setOnPlayPauseListener(object : IAliVideoOnPlayPauseListener {
            override fun onPlay() { aiVideosViewModel.splashStatus.value = false  }
            override fun onPause() { aiVideosViewModel.splashStatus.value = false }
            override fun onCompletion() {}
        })

        binding.mutiVideoView.playerMediaController?.setOnShowControlBarListener(object: OnShowControlBarListener{
            override fun onShow() {
            }

            override fun onHide() {
            }

        })

        // The page's own back button goes through the confirmation dialog.
        binding.ivBack?.setOnClickListener {
            exit()
        }
        bindOnGestureLeftListener()
        bindOnGestureRightListener()
    }

    /**
     * Asks for confirmation. Only the left button saves progress through closeActionBlock and
     * closes the page; the right button triggers nothing here.
     */
    fun exit() {
        WarnDialog.create().apply {
            this.setTitle("提示")
            this.setContent("确定要退出回放吗？")
            this.setBtnLeftText("狠心退出")
            this.setBtnRightText("继续观看")
            this.setBtnActionListener {
                if (it == WarnDialog.ButtonType.LEFT) {
                    closeActionBlock()
                    closeCurPage()
                }
            }
            this.showDialog(mContext)
        }
    }

    /***
     * 退出时保存学习进度
     */
    private fun closeActionBlock() {
        val currentPosition = (getCurrentPosition() / 1000).toDouble()
        // 中间点退出
        isMiddlePart(currentPosition)?.let {
            aiVideosViewModel.saveLearningProcess(
                currentPosition,
                getCurrentTotal().toDouble(),
                if (aiVideosViewModel.isSlice != 0) {
                    aiVideosViewModel.curPartDetail?.index ?: -1
                } else {
                    -1
                },
                0,
                1
            )
        }
        aiVideosViewModel.requestScene(
            null,
            getCurrentPosition(),
            getCurrentTotal(),
            "12",
            null,
            null,
            getCurrentSpeed())
    }

    // 是否是中间点，如果不是返回Null
    private fun isMiddlePart(curP: Double): VideoPartScriptJs? {
        // Returns the first part script whose begin and end contain the given second, with both
        // ends inclusive and null times read as 0.0. Returns null when no script matches.
        return aiVideosViewModel.videoDataSource?.videoPartScriptJs?.firstOrNull {
            ((it.beginTime ?: 0.0) <= curP) && (curP <= (it.endTime ?: 0.0))
        }
    }

    private fun bindOnGestureLeftListener(){
        // Dragging on the left side adjusts brightness. changeValue is subtracted, the result is
        // kept between 0.01 and 1, and the view shows it as a percentage. From 0.50 with a
        // changeValue of 0.20, brightness becomes 0.30 and the view shows 30.
        binding.mutiVideoView.setOnGestureLeftListener(object : IAliVideoOnGestureLeftListener{
            override fun callback(changeValue: Float, end: Boolean) {
                LogUtil.d("$TAG onGestureLeftListener: $changeValue  $end")
                binding.mutiVideoView.hide()
                var brightness: Float = binding.mutiVideoView.getBrightnessF(requireActivity())
                brightness -= changeValue
                brightness = brightness.coerceIn(0.01f,1f)
                binding.mutiVideoView.setBrightnessF(requireActivity(), brightness)
                // 显示亮度调节值
                binding.aliPlayerLightView.setViewLightValue((brightness * 100).toInt(), end)
            }
        })
    }

    private fun bindOnGestureRightListener(){
        binding.mutiVideoView.setOnGestureRightListener(object : IAliVideoOnGestureRightListener{
            // Volume moves by -changeValue × 400 and is clamped to 0..100. From 40 with a
            // changeValue of -0.05, it rises by 20 to 60, and the volume view shows the new value.
            override fun callback(changeValue: Float, end: Boolean) {
                binding.mutiVideoView?.hide()
                var volume: Int =
                    binding.mutiVideoView.getVolume() + (-changeValue * 100 * 4).toInt()
                volume = volume.coerceIn(0,100)

                binding.mutiVideoView?.setVolume(volume)
                binding.aliPlayerVolumeView?.setViewVolumeValue(volume,end)
            }
        })
    }

    /***
     * 播放视频
     */
    private fun playVideo() {
        // Sets the drag strategy, resets the speed and its icon to 1.0, and stops any running
        // position task before play(); onPrepared starts the task again. Free dragging is allowed
        // when dragProcessEnable is 1 or the global freeSeek option is on; otherwise dragging is
        // limited to the played range.
        if (activity != null && requireActivity().isFinishing) return
        // 拖动进度的范围
        val dragProcessEnable = aiVideosViewModel.videoDataSource?.dragProcessEnable ==1
        if (dragProcessEnable || PlayHelp.mPlayConfigOptions.freeSeek) {
            // 允许拖动
            binding.mutiVideoView?.let { it.playerMediaController?.dragSeekStrategy = it.playerMediaController.DRAG_SEEK_ALLOW }
        } else {
            // 只能拖动到已播放部分
            binding.mutiVideoView?.let { it.playerMediaController?.dragSeekStrategy = it.playerMediaController.DRAG_SEEK_PLAYED }
        }
        // 刷新记录播放速度的变量
        binding.mutiVideoView.currentSpeed = 1.0F
        // 更换UI上的速度显示
        val controller = binding.mutiVideoView.playerMediaController
        controller.changeSpeedImage(binding.mutiVideoView.currentSpeed)
        // 开始播放
        binding.mutiVideoView?.stopGetCurrentPositionTask()
        binding.mutiVideoView?.play()
        // Read after play() so it describes the list that was just started.
        currentVideoId = binding.mutiVideoView.getMd5VideoList()
    }

    /**
     * Supplies the base class with the view group used for super interactions.
     */
    override fun getSuperInteractiveH5Group() = binding.superInteractiveGroup

    /**
     * The same container, supplied as a layout id for fragment transactions.
     */
    override fun getSuperInteractiveFragmentGroup() = R.id.superInteractiveGroup

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the player after the base class has torn down the view.
        binding.mutiVideoView?.release()
    }

    override fun onPause() {
        super.onPause()
        // Passes the pause on to the player.
        binding.mutiVideoView?.onActivityStop()
    }

    override fun selectInteractBlock(position: Int) {
        // Seeks the player directly to the position given by the base class.
        binding.mutiVideoView?.seekTo(position)
    }

    private fun collectStartBatteryLog() {
        // Battery log tagged with the course, the lesson, the current video id and the total
        // duration as text; when the player is not available, the duration is sent as "null".
        val meta = mapOf(
            "courseId" to aiVideosViewModel.courseId,
            "lessonId" to aiVideosViewModel.lessonId,
            "vid" to currentVideoId,
            "videoTotal" to binding.mutiVideoView?.totalDuration.toString()
        )
        GSLogUtil.collectBatteryLog("gdd-learning-pad_261", meta)
    }

    private fun collectEndBatteryLog() {
        val meta = mapOf(
            "courseId" to aiVideosViewModel.courseId,
            "lessonId" to aiVideosViewModel.lessonId,
            "vid" to currentVideoId,
            "videoTotal" to binding.mutiVideoView?.totalDuration.toString()
        )
        GSLogUtil.collectBatteryLog("gdd-learning-pad_262", meta)
    }

    private fun collectVolumeAndBrightness() {
        val jsonObject = com.alibaba.fastjson.JSONObject().apply {
            this["volume"] = binding.mutiVideoView?.getVolume()
            this["brightness"] = binding.mutiVideoView?.getBrightness(requireActivity())
        }
        collectClickEvent("gdd-learning-pad_279",jsonObject.toJSONString())
    }

    // 获取当前播放位置
    override fun getCurrentPosition(): Int {
        // Position on the whole timeline as reported by the player, or 0 when the player is not
        // available.
        return binding.mutiVideoView?.videoPosition ?: 0
    }

    // 获取当前分段总时长
    override fun getCurrentTotal(): Int {
        // Current part duration in whole seconds, truncated, so 600.7 becomes 600, and 0 when no
        // part is current. closeActionBlock divides getCurrentPosition by 1000 before comparing,
        // while this value is already in seconds.
        return aiVideosViewModel.curPartDetail?.duration?.toInt() ?: 0
    }

    // 获取当前倍速
    override fun getCurrentSpeed(): Float {
        // Falls back to 1.0 when the player is not available.
        return binding.mutiVideoView?.getSpeed() ?: 1f
    }

    override fun getCurrentPartPosition(): Int {
        // Position within the current part as reported by the controller, or 0 when there is no
        // controller.
        return binding.mutiVideoView.playerMediaController?.getCurPartPosition() ?: 0
    }

    override fun needAiBot(): Boolean {
        // Tells the base class that this page runs without the AI bot.
        return false
    }

    override fun getPlayerType(): String {
        // Player type string reported to the base class.
        return "aliyun_mult"
    }

    override fun getPlayerVersion(): String {
        return ""
    }

}
