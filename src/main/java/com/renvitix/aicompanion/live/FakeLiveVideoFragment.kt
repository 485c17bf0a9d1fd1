/*
 * Runs a simulated live lesson in which prerecorded video fragments play in a multi-part player
 * while the student sits in a live room and follows the teacher's playback. Data flows from the
 * videoSource observer, which builds the player sources, to onPrepared, which pauses the player
 * and logs into the room. onLoginRoom then sets up the panel, and teacher sync messages drive
 * speed, seeks and play or pause through the videoState LiveData. Interactions start from
 * view-model observers and end through the countdown, teacher skips, status changes or page
 * callbacks. updateIsInteracting opens and tears down the mics, the answer bar and the countdown.
 * The play position is cached per room on leaving and compared on re-entry.
 */
package com.renvitix.aicompanion.live

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.fastjson.JSON
import com.aliyun.player.bean.ErrorCode
import com.aliyun.player.bean.ErrorInfo
import com.renvitix.aicompanion.R
import com.renvitix.aicompanion.databinding.AicompantionFakeLiveVideoPlayerLayoutBinding
import com.renvitix.aicompanion.entity.AiInteractiveBean
import com.renvitix.aicompanion.entity.AiInteractiveStatus
import com.renvitix.aicompanion.entity.InteractiveScript
import com.renvitix.aicompanion.entity.PartDetails
import com.renvitix.aicompanion.ui.fragment.BaseAIVideoFragment
import com.renvitix.aicompanion.utils.TickUtil
import com.renvitix.aicompanion.video.FakeLiveManager
import com.renvitix.aicompanion.video.IFakeLiveEventHandler
import com.renvitix.alivideo.listener.IAliVideoOnCompletionChangePartListener
import com.renvitix.alivideo.listener.IAliVideoOnCompletionListener
import com.renvitix.alivideo.listener.IAliVideoOnGestureClickListener
import com.renvitix.alivideo.listener.IAliVideoOnGestureLeftListener
import com.renvitix.alivideo.listener.IAliVideoOnGestureRightListener
import com.renvitix.alivideo.listener.IAliVideoOnGetCurrentPositionListener
import com.renvitix.alivideo.listener.IAliVideoOnPreparedListener
import com.renvitix.alivideo.listener.IAliVideoOnVideoPlayErrorListener
import com.renvitix.alivideo.listener.IMutiAliVideoErrorListener
import com.renvitix.alivideo.mult.entity.VideoEntity
import com.renvitix.alivideo.mult.entity.VideoSource
import com.renvitix.alivideo.mult.entity.Videokeyframe
import com.renvitix.axxkibana.init.ReportLog
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.soldador.baselib.net.base.AppException
import com.soldador.baselib.net.base.ResultState
import com.soldador.baselib.util.ScreenUtil
import com.soldador.baselib.util.ext.click
import com.soldador.baselib.util.ext.getMethodJsonString
import com.soldador.baselib.util.ext.isVisible
import com.soldador.hybridcontainer.activity.AXXWebActivity
import com.soldador.hybridcontainer.activity.AXXWebFragmentWithTransparent
import com.soldador.hybridcontainer.base.AXXBaseWebFragment
import com.soldador.hybridcontainer.event.HybridEventBean
import com.soldador.routerservice.AxxRouterManager
import com.callerex.gsl.common.utils.hide
import com.callerex.gsl.common.utils.parse
import com.callerex.gsl.common.utils.show
import com.callerex.gsl.gsl_saas.im.model.GSLIMMessage
import com.callerex.gsl.manager.live.entity.GslVolumeInfo
import com.callerex.gsl.manager.room.GslRoomManager
import com.callerex.gsl.manager.room.beans.GslSceneBean
import com.callerex.gsl.manager.room.entity.GslRoomLoginParam
import com.solvadex.base.log.LogUtil
import com.dalnora.log.GSLogUtil
import com.brararel.base.STBaseConstants
import com.brararel.bean.LiveGroupAnswerInfoData
import com.brararel.event.EventAnswerInfoBean
import com.brararel.player.AliVideoDownloadManager
import com.brararel.util.FakeLiveHelper
import com.brararel.util.GskLogExpress
import com.brararel.util.TimeUtils
import com.brararel.util.WarnDialog
import com.brararel.util.animaClick
import com.brararel.util.collectPageLog
import com.brararel.util.currentActivity
import com.brararel.util.floor1Dot
import com.brararel.util.loadLocalImage
import com.brararel.util.mainHandler
import com.brararel.util.methodParamsToJson
import com.brararel.util.showTipsDialog
import com.brararel.util.showToastBySys

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject

class FakeLiveVideoFragment : BaseAIVideoFragment() {

    /**
     * Set in initView and read by almost every callback below; touching it before initView has run
     * throws, as with any uninitialized lateinit property.
     */
    internal lateinit var binding: AicompantionFakeLiveVideoPlayerLayoutBinding

    /**
     * Becomes true only in onLoginRoom. Until then onSyncTeaPlayerProcess drops every teacher
     * progress message, so no speed change, seek or play request happens before the room login has
     * succeeded.
     */
    private var isLogined = false

    /**
     * Cleared by the first teacher sync that reports status 1. That one message marks earlier
     * interactions as skipped and seeks past them instead of going through alignTeaPlayer.
     */
    private var isFirstPlay = true
    /**
     * Positions, passed through floor1Dot, that the teacher last asked to skip. Each
     * onInteractiveSkip replaces the whole list rather than adding to it.
     */
    internal var needSkipInteractives = listOf<Double>()
    /**
     * Set when the teacher reports that every student is done. The next full end in
     * updateIsInteracting uses it only to pick its log line and then resets it to false.
     */
    private var isAllStuAnswerFinished = false
    /**
     * Gate for the videoState observer. Until onPrepared sets it, play and pause requests are
     * ignored, so nothing tries to start a player that has not finished preparing.
     */
    private var isPreparedView = false

    /**
     * Created in initLive once the player is prepared. Before that it is null, and the safe calls
     * skip sendSignalMsg and release.
     */
    private var liveManager: FakeLiveManager? = null

    /**
     * While non-null, the student is still on the entry transition. During that time teacher sync
     * only decides whether to keep waiting (invoked with 4) or to release the page (invoked with
     * 5, then nulled). exit closes without a confirm dialog, and closeActionBlock does nothing.
     */
    private var listener: ((state: Int) -> Unit)? = null

    fun setOnLiveStartedListener(listener: (state: Int) -> Unit) {
        this.listener = listener
    }

    /**
     * Room id from onLoginRoom and 0 before it. It keys FakeLiveHelper.playPositionCache, so the
     * position saved when leaving is found again on the next entry to the same room.
     */
    private var mRoomId = 0
    /**
     * Set by alignTeaPlayer when the student is 3 s or more ahead of the teacher. It does not
     * pause the player itself. It only stops a stopped player from being resumed by a later
     * status-1 sync, which sets videoState to !needWaitTeacher.
     */
    private var needWaitTeacher = false

    //互动开始后1秒内为true
    internal var startInteracting = false
    private var startInteractiveTime = 0L

    /**
     * Receives the live-room events from FakeLiveManager once initLive registers it. Its callbacks
     * handle login, teacher sync, seating scenes, skips and the room lifecycle, and they work on
     * the binding directly.
     */
    private val mFakeLiveEventHandler = object : IFakeLiveEventHandler {

        override fun onLoginRoom(roomId: Int) {
            mRoomId = roomId
            isLogined = true
            ReportLog.timeLine(TAG, "成功进入【$roomId】直播间")
            // Room-dependent setup (panel data, IM binding, scene, wait check) starts only after
            // login, because startPlayVideo reads room state from GslRoomManager.
            startPlayVideo()
        }

        override fun onUserVoiceVolume(userVolumes: List<GslVolumeInfo>) {
        }

        override fun onUserAudioAvailable(userId: String?, available: Boolean) {
        }

        override fun onUserVideoAvailable(userId: String?, available: Boolean) {
            ReportLog.timeLine(TAG, "远端用户视频状态变更", "userId：$userId，available：$available")
            binding.livePanelView.updateVideoState(userId, available)
        }

        // process is the teacher position in seconds, and status 0 is logged as a teacher pause.
        // The method runs in stages: the entry transition while listener is set, then a one-time
        // initial seek on isFirstPlay, then continuous alignment with play and pause.
        override fun onSyncTeaPlayerProcess(process: Double, status: Int) {
            if (!isLogined) {
                return
            }
            // On the entry transition a paused teacher keeps the student waiting, and nothing else
            // is evaluated.
            if (listener != null && status == 0) {
                ReportLog.timeLine(TAG, "首次进来显示过渡动画中，等待老师开始播放")
                return
            }
            if (listener != null && status == 1) {
                //比较老师与学生进度
                val mligiSecond = (process * 1000).toInt()
                val cache = FakeLiveHelper.playPositionCache[mRoomId] ?: 0
                val diff = mligiSecond - cache
                if (diff <= -3000) {
                    listener?.invoke(4)
                    ReportLog.timeLine(TAG, "首次进来学生比老师快${diff}ms，需等待老师")
                    return
                } else {
                    listener?.invoke(5)
                    // Nulling the listener ends the entry transition. This block therefore runs
                    // once, and exit and closeActionBlock switch to their normal behaviour.
                    listener = null
                    if (binding.mutiVideoView != null) {
                        if (!aiVideosViewModel.videoDataSource?.videoPartScriptJs.isNullOrEmpty()) {
                            val videoDataSource = aiVideosViewModel.videoDataSource
                            // Picks the part whose beginTime to endTime range, in seconds,
                            // contains the teacher position. If none matches, curPartDetail is
                            // still replaced, with every field null.
                            val jsVideoPartScriptJs = videoDataSource?.videoPartScriptJs?.firstOrNull {
                                (it.beginTime ?: 0.0) <= process && process <= (it.endTime ?: 0.0)
                            }
                            aiVideosViewModel.curPartDetail = PartDetails(
                                index = jsVideoPartScriptJs?.index,
                                beginTime = jsVideoPartScriptJs?.beginTime,
                                endTime = jsVideoPartScriptJs?.endTime,
                                duration = jsVideoPartScriptJs?.duration
                            )
                        }
                        // Reports the entry with scene type "1", using the teacher position
                        // truncated to whole seconds and the current total.
                        aiVideosViewModel.requestScene(
                            null,
                            process.toInt(),
                            getCurrentTotal(),
                            "1",
                            System.currentTimeMillis(),
                            null
                        )
                    }
                    //3秒后隐藏返回按钮
                    mHandler.postDelayed(hideRunner, 3000)
                    binding.livePanelView.startPreview()
                    ReportLog.timeLine(TAG, "首次进来老师开始播放删除过渡动画")
                }
            }
            // Runs on the first playing sync, and in the same call as the release above when the
            // listener was still set. With d = floor1Dot(process + 0.5), scripts whose
            // floor1Dot(position) is at or below d are flagged skip. The player then seeks to (d +
            // 1) * 1000 ms, one second after d, so interactions the class has already passed are
            // not triggered. Returning here means alignment starts with the next sync.
            if (isFirstPlay && status == 1) {
                isFirstPlay = false
                //设置播放器初始化位置并且跳过之前的互动点
                val dot1 = floor1Dot(process + 0.5)
                aiVideosViewModel.interactiveScriptJs?.forEach {
                    if (floor1Dot(it.position) <= dot1) {
                        it.skip = true
                    }
                }
                val skipList = aiVideosViewModel.interactiveScriptJs?.filter { it.skip }
                ReportLog.timeLine(
                    TAG,
                    "首次进来开始播放跳过${skipList?.size}个互动",
                    "当前播放器进度：${dot1}"
                )
                binding.mutiVideoView.seekTo(((dot1 + 1) * 1000).toInt(), true)
                return
            }

            if (status == 0) {
                val teaProgress = TimeUtils.parseCountDownWithMinute((process * 1000).toLong())
                val stuProgress = TimeUtils.parseCountDownWithMinute(getCurrentPosition().toLong())
                ReportLog.timeLine(
                    TAG,
                    "老师暂停播放",
                    "老师播放器进度=$teaProgress,学生播放器进度=$stuProgress"
                )
            }
            // Alignment runs before the interaction check, so speed and seeks keep following the
            // teacher even while an interaction blocks play-state changes.
            alignTeaPlayer((process * 1000).toInt(), status)
            //当前正在互动中，并不处理播放状态
            if (startInteracting && status == 1) {
                ReportLog.timeLine(TAG, "当前正在互动中，忽略播放状态", "process=$process")
                return
            }
            // Status 0 requests a pause only if the player is playing. Any other status requests
            // play only if the player is stopped, and only when needWaitTeacher is false. Both
            // requests go through the videoState observer, which also requires isPreparedView.
            when (status) {
                0 -> {
                    if (binding.mutiVideoView.isPlaying()) {
                        aiInteractiveViewModel.videoState.value = false
                    }
                }

                else -> {
                    if (!binding.mutiVideoView.isPlaying()) {
                        aiInteractiveViewModel.videoState.value = !needWaitTeacher
                    }
                }
            }
        }

        // The scene JSON lists seats in cw. If any id contains this student's business user id, cw
        // mode is switched on and every mic link is opened, unless an interaction already has them
        // open. When the student is no longer listed and cw mode was on, it is switched off and
        // links are closed, again unless an interaction is running, since updateIsInteracting
        // opens and closes links itself. Parse failures are only logged.
        override fun onRoomSceneChanged(scene: String) {
            try {
                val sceneBean = parse(scene, GslSceneBean::class)
                val bean = sceneBean.cw?.firstOrNull {
                    //id就是学生的userId
                    it.id.contains(STBaseConstants.businessUserId)
                }
                if (bean != null) {
                    //老师切换到共排
                    //检查要不要显示连麦
                    binding.livePanelView.isCwMode = true
                    //互动模式下不开启麦位
                    if (!binding.livePanelView.isAInteractiveMode) {
                        binding.livePanelView.startAllLink()
                    }

                } else {
                    //老师退出共排
                    if (binding.livePanelView.isCwMode) {
                        binding.livePanelView.isCwMode = false
                        if (!binding.livePanelView.isAInteractiveMode) {
                            binding.livePanelView.stopAllLink()
                        }
                    }
                }
            } catch (e: Throwable) {
                ReportLog.timeLine(TAG, "解析场景消息异常", e.message ?: "")
            }
        }

        override fun onImMessageEvent(message: GSLIMMessage) {
            binding.livePanelView.addImMessage(message)
        }

        override fun onStuAnswerInfoEvent(userId: String, answerStatus: Int, coin: Int) {
            binding.answerInfoView.updateChild(userId, answerStatus, coin)
        }

        // This is the teacher-driven switch to after-class and passes true. The player's own
        // completion path passes false.
        override fun onSwitchClassAfter() {
            ReportLog.timeLine(TAG, "老师从课中切换到课后")
            closeRankUpDialog()
            aiVideosViewModel.requestResult()
            //1.关闭互动
            closeActionBlock()
            //2.切换到课后
            (mContext as? FakeLiveActivity)?.classMiddleToClassAfter(true)
        }

        /**
         * 跳过互动
         */
        override fun onInteractiveSkip(content: String?) {
            if (content.isNullOrEmpty()) {
                return
            }
            try {
                // content is a comma-separated list of positions in seconds. Each one is
                // normalised with floor1Dot so that it compares equal to positions normalised the
                // same way. A non-number anywhere drops the whole message silently through the
                // catch.
                val skip = content.split(",").map { floor1Dot(it.toDouble()) }
                ReportLog.timeLine(TAG, "老师操作跳过互动", "跳过互动：${skip}")
                needSkipInteractives = skip
                //检测是不是跳过当前互动点
                val value =
                    skip.firstOrNull {
                        it == floor1Dot(aiInteractiveViewModel.nowInteractiveScript?.position ?: 0.0)
                    }
                //提前做完时记录的互动点
                val tag = interactiveCDTimeView?.tag ?: binding.answerInfoView.tag
                //检测是否要结束倒计时
                val valueT = skip.firstOrNull {
                    it == (tag as? Double ?: 0.0)
                }
                // The countdown ends if the skip list holds either the running interaction's
                // position or the position stored as the tag of the waiting countdown view (or of
                // the answer bar) when this student finished early. With no tag, 0.0 is compared.
                // Calling onFinish directly cancels and nulls the timer before running
                // updateIsInteracting(false), so that call takes its full-end branch.
                if (valueT != null || value != null) {
                    interactCDTimer?.onFinish()
                }
            } catch (e: Throwable) {

            }
        }

        /**
         * 所有学生答题完成
         */
        override fun onAllStuAnswerFinish(position: Double) {
            ReportLog.timeLine(
                TAG, "老师操作所有学生提交完成",
                "position：$position"
            )
            // The flag only changes the log line in updateIsInteracting(false). Ending the
            // countdown is what closes the interaction, and if no countdown is running the flag
            // stays set until the next full end.
            isAllStuAnswerFinished = true
            interactCDTimer?.onFinish()
        }

        override fun onWarnTips(tip: String) {
            ReportLog.timeLine(TAG, "老师发送提醒给学生", "tips：${tip}")
            val warnView = LiveWarnTipsView(mContext)
            warnView.setTips(tip)
            binding.layoutBody.addView(warnView)
            // Each tip is its own view, removed 3 s after it is added, so several tips can be on
            // screen at once.
            mHandler.postDelayed({
                binding.layoutBody.removeView(warnView)
            }, 3000)
        }

        /**
         * 出现异常
         */
        override fun onError(msg: String) {
            //弹框提示后关闭页面
            mContext.showTipsDialog(content = "进入直播间出错，请稍候再试(${msg})", action = {
                closeCurPage()
            })
        }

        /**
         * 上课结束
         */
        override fun onRoomEnd() {
            //关闭所有操作
            closeActionBlock()
            closeRankUpDialog()
            (mContext as FakeLiveActivity).liveRoomEnd()
        }

        /**
         * 学生在其他地方登录
         */
        override fun onKickOff() {
            //弹框提示后关闭页面
            mContext.showTipsDialog(content = "账号已在其他设备或终端登录", action = {
                closeCurPage()
            })
        }

        /**
         * 信号中断超过的指定时间了退出直播间
         */
        override fun onSignalLostTimeout() {
            closeRankUpDialog()
            aiInteractiveViewModel.videoState.postValue(false)
            (mContext as FakeLiveActivity).onSignalLostTimeout()
            //缓存当前进度
            FakeLiveHelper.playPositionCache[mRoomId] = getCurrentPosition()
            LogUtil.d("$TAG|缓存直播间进度：[$mRoomId]=${getCurrentPosition()}")
        }

    }

    companion object {

        fun newInstance() = FakeLiveVideoFragment()

    }


    /**
     * Hides the back button. It is scheduled 3 s after the entry release and after a tap shows the
     * button, and each tap removes the pending one so only the latest schedule counts.
     */
    private val hideRunner = Runnable { binding.ivBack.hide() }

    /**
     * Reports progress with scene type "15". It is first posted 3 s after the player is prepared
     * and reposted 60 s after each actionSubmitResponse.
     */
    private val saveLearningProcessRunnable = Runnable {
        aiVideosViewModel.requestScene(null, getCurrentPosition(), getCurrentTotal(), "15", null, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lesson video request starts here, before the view and its observers exist.
        aiVideosViewModel.requestAIVideoJsInfo()
    }

    override fun initView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): View {
        binding =
            AicompantionFakeLiveVideoPlayerLayoutBinding.inflate(layoutInflater, viewGroup, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Moves the super-interactive container down by one screen height, which puts it
        // off-screen.
        binding.superInteractiveGroup.translationY = ScreenUtil.getScreenHeight().toFloat()
        //初始化播放器相关
        initAliConfig()
        initAliListener()
        initObserveListener()
    }

    /**
     * The event handler is attached before login so that callbacks from the login reach this
     * fragment. joinParam is parsed as GslRoomLoginParam, and the group ids come from
     * FakeLiveHelper, set to empty strings when there is no group info. A parse or login exception
     * shows a dialog that closes the page.
     */
    private fun initLive() {
        liveManager = FakeLiveManager(mContext)
        liveManager?.setFakeLiveEventHandler(mFakeLiveEventHandler)
        try {
            val param = parse(aiVideosViewModel.joinParam, GslRoomLoginParam::class)
            param.groupId = FakeLiveHelper.groupUserInfo?.groupId ?: ""
            param.subGroupId = FakeLiveHelper.groupUserInfo?.subGroupId ?: ""
            liveManager?.login(param)
        } catch (e: Throwable) {
            ReportLog.timeLine(TAG, "进入直播间异常", e.message ?: "")
            //弹框提示后关闭页面
            mContext.showTipsDialog(content = "进入直播间异常，请退出在试下吧~", action = {
                closeCurPage()
            })
        }
    }

    /**
     * Runs after room login. It resets interaction flags, logs where interactions fall, fills the
     * live panel and binds the IM list. It then replays the room's current scene so that seating
     * is right from the start, and reads the last cached video scene. If that scene has an
     * interactDuration above 0, the activity is asked to wait through needWaitJoin with that
     * duration.
     */
    private fun startPlayVideo() {
        TickUtil.resetInteractFlag(aiVideosViewModel.interactiveScriptJs)
        val interactTimes = aiVideosViewModel.interactiveScriptJs?.map {
            TimeUtils.parseCountDownWithMinute((it.position * 1000).toLong())
        }?.toTypedArray()
        ReportLog.timeLine(
            TAG, "共${interactTimes?.size}个互动",
            "互动时间分布：${interactTimes?.contentToString()}"
        )
        FakeLiveHelper.groupUserList?.let {
            binding.livePanelView.setupData(it)
        }
        binding.livePanelView.bindOutImView(binding.fullImRv)
        mFakeLiveEventHandler.onRoomSceneChanged(GslRoomManager.getInstance().scene ?: "")
        val sceneCache = GslRoomManager.getInstance().lastVideoScene
        if (sceneCache != null) {
            val jsonObject = JSON.parseObject(sceneCache)
            val duration = jsonObject.getIntValue("interactDuration")
            //等待老师进来
            if (duration > 0) {
                (activity as? FakeLiveActivity)?.needWaitJoin(duration)
            }
        }
    }

    /**
     * [playerPosition]老师播放器进度 单位【ms】
     * @param status 老师播放状态 正在播放/暂停播放
     */
    private fun alignTeaPlayer(playerPosition: Int, status: Int) {
        if (status == 0) {
            //老师暂停时不处理
            return
        }
        // diff is teacher minus student in ms, so a negative value means the student is ahead.
        // Ranges are checked top to bottom, so a boundary goes to the first match: -1000 slows to
        // 0.8 and 500 stays at 1.0. Examples: teacher 60000 and student 61500 give -1500, speed
        // 0.8. Teacher 62000 and student 60000 give 2000, speed 1.2. Teacher 60000 and student
        // 64000 give -4000, which sets needWaitTeacher.
        val diff = playerPosition - getCurrentPosition()
        //动态调节播放速率
        when (diff) {
            //落后1秒到3秒
            in -2999..-1000 -> {
                needWaitTeacher = false
                // Speed is set only when it differs, so repeated syncs in the same band neither
                // touch the player nor flood the log.
                if (getCurrentSpeed() != 0.8f) {
                    binding.mutiVideoView.setSpeed(0.8f)
                    ReportLog.timeLine(TAG, "误差：${diff}|倍速调整为：0.8")
                }
            }
            //上下1秒左右则1倍速
            in -1000..500 -> {
                needWaitTeacher = false
                if (getCurrentSpeed() != 1.0f) {
                    binding.mutiVideoView.setSpeed(1.0f)
                    ReportLog.timeLine(TAG, "误差：${diff}|倍速调整为：1.0")
                }
            }
            //0.5秒到3秒
            in 500..3000 -> {
                needWaitTeacher = false
                if (getCurrentSpeed() != 1.2f) {
                    binding.mutiVideoView.setSpeed(1.2f)
                    ReportLog.timeLine(TAG, "误差：${diff}|倍速调整为：1.2")
                }
            }
            //落后超过3秒则暂停等待老师
            in -2147483647..-3000 -> {
                ReportLog.timeLine(TAG, "误差：${diff}|暂停等待老师")
                needWaitTeacher = true
            }

            //超前超过3秒则直接seek
            else -> {
                needWaitTeacher = false
                binding.mutiVideoView.seekTo(playerPosition, true)
                ReportLog.timeLine(TAG, "误差：${diff}|直接seek")
            }
        }
    }

    private fun initAliConfig() {
        // Applies the base player setup, then hides the bottom progress bar so no timeline
        // progress is shown.
        initAliBaseConfig(binding.mutiVideoView)
        //隐藏底部播放进度条
        binding.mutiVideoView.playerMediaController?.bottomProgressBar()?.hide()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAnswerInfoEvent(event: EventAnswerInfoBean) {
        // Fetches group answers for the cached interaction's overall position, or 0.0 if there is
        // none, and refreshes each child. A result of -1 is shown as -2 once the countdown is gone
        // and stays -1 while it runs. A missing result becomes -1. The answer bar is shown only
        // after the data arrives.
        ReportLog.method(TAG, "onAnswerInfoEvent", getMethodJsonString(event))
        val dot = currentInteractBean?.overallPosition ?: 0.0
        FakeLiveHelper.getGroupUserList(dot, {
            it.forEach { user ->
                binding.answerInfoView.updateChild(
                    user.userId ?: "",
                    user.answerResult?.let { state -> if (state == -1 && interactCDTimer == null) -2 else state }
                        ?: -1,
                    user.interactCoin ?: 0
                )
            }
            //收到答题柱下课消息再show
            binding.answerInfoView.show()
        })
    }

    //打飞机互动结束事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun recriveShootPlaningEvent(event: HybridEventBean) {
        try {
            // what == 1 is the end signal from the shoot-plane page. isShootPlaning is cleared
            // first, so updateIsInteracting(false) leaves the web activity alone. The end is then
            // reported with "8" and the current speed, and the script is marked done. Exceptions
            // are swallowed.
            if (event.what == 1) {
                aiInteractiveViewModel.isShootPlaning = false
                updateIsInteracting(false)
                aiVideosViewModel.requestScene(
                    aiInteractiveViewModel.nowInteractiveScript,
                    getCurrentPosition(),
                    getCurrentTotal(),
                    "8",
                    aiVideosViewModel.interStartTime,
                    System.currentTimeMillis(),
                    getCurrentSpeed()
                )
                aiInteractiveViewModel.interactDone(aiInteractiveViewModel.nowInteractiveScript)
                ReportLog.method(TAG, "hideShootPlaneInteractive", "打飞机互动结束")
                collectClickEvent("gdd-learning-pad_272")
            }
        } catch (e: Throwable) {

        }

    }

    override fun initObserveListener() {
        super.initObserveListener()

        //获取视频信息
        aiVideosViewModel.videoSource.observe(viewLifecycleOwner) { state ->
            val onError: (AppException) -> Unit = {
                showPlayErrorDialog(it.message ?: "")
            }
            when (state) {
                is ResultState.Success -> {
                    val data = state.data
                    // playerType 1 is refused with an error dialog and an open-failure report, and
                    // setup stops there.
                    if (data.playerType == 1) {
                        //显示播放器不支持
                        showPlayErrorDialog("直播线路异常，请退出页面后重试~")
                        GskLogExpress.openFailed(
                            TAG,
                            "AXX-XD030018",
                            "视频线路错误[playerType=1]，请退出页面后重试~"
                        )
                        return@observe
                    }
                    //阿里云数据转换为保利威结构
                    val videoDetailInfo = aiVideosViewModel.aliyunConvertToPolyvBean(data)
                    // An empty fragment list, or any fragment without a vid, stops setup with a
                    // dialog, so initPlayer only receives entries that have a vid.
                    if (videoDetailInfo.videoFragmentList.isNullOrEmpty()) {
                        //显示播放器不支持
                        showPlayErrorDialog("暂无直播内容，请退出页面后重试~")
                        ReportLog.timeLine(TAG, "暂无直播内容，请退出页面后重试~", "videoFragmentList=null")
                        return@observe
                    }
                    if (videoDetailInfo.videoFragmentList?.any { js -> js.vid.isNullOrEmpty() } == true) {
                        //显示播放器不支持
                        showPlayErrorDialog("暂无直播内容，请退出页面后重试~")
                        ReportLog.timeLine(TAG, "暂无直播内容，请退出页面后重试~", "有vid为空")
                        return@observe
                    }
                    // Both fields are read later by the sync, position, prepare and completion
                    // callbacks, so they are set before the player is initialised.
                    aiVideosViewModel.videoDataSource = videoDetailInfo
                    aiVideosViewModel.interactiveScriptJs = videoDetailInfo.interactiveScriptJs
                    //设置单个vid地址和标题
                    val list = mutableListOf<VideoSource>().also { videoSources ->
                        videoDetailInfo.videoFragmentList?.forEach { js ->
                            //mmkv不可用时直接使用vid
                            if (mmkv == null) {
                                // Each fragment becomes one VideoSource, in the same order.
                                // duration turns seconds into ms, so 12.5 s becomes 12500. Without
                                // mmkv the vid is used as is, with type 2 for http URLs and 1
                                // otherwise.
                                val videoSource = VideoSource(
                                    js.vid,
                                    if (js.vid?.startsWith("http") == true) 2 else 1,
                                    md5 = js.vid,
                                    duration = ((js.duration ?: 0.0) * 1000L).toLong()
                                )
                                videoSources.add(videoSource)
                                return@forEach
                            }
                            //解析ckey缓存
                            val localCKey: String?
                            val localVID: String?
                            val videoKey: String? = AliVideoDownloadManager.prefix + js.vid
                            // For a downloaded fragment, the playable key is read from mmkv under
                            // AliVideoDownloadManager.prefix + vid, and the type is forced to 2. A
                            // fragment that is not downloaded falls back to the vid with the same
                            // http rule. md5 keeps the original vid in both cases.
                            val isDown = AliVideoDownloadManager.isVideoDownloaded(js.vid)
                            if (isDown) {
                                localCKey = mmkv?.decodeString(videoKey)
                                localVID = js.vid
                            } else {
                                localCKey = js.vid
                                localVID = js.vid
                            }
                            val videoSource = VideoSource(
                                vid = localCKey,
                                vidType = if (isDown || js.vid?.startsWith("http") == true) {
                                    2
                                } else {
                                    1
                                },
                                //视频名称就是缓存VID，方便解析
                                md5 = localVID,
                                duration = ((js.duration ?: 0.0) * 1000L).toLong()
                            )
                            videoSources.add(videoSource)
                        }
                    }
                    //设置真实媒资ID
                    binding.mutiVideoView.initPlayer(STBaseConstants.businessUserId, list)
                    binding.mutiVideoView.setMaxProgress(videoDetailInfo.maxTimeWatchDuration.toInt())
                    playVideo()
                    configPlayerHelp()
                }

                is ResultState.Error -> onError(state.error)

                else -> {
                }
            }
        }
        //上传学情 - 返回成功 每分钟一次上传学情进度
        aiVideosViewModel.actionSubmitResponse.observe(viewLifecycleOwner) {
            // Removing the pending save first keeps only one queued. Each response pushes the next
            // progress report 60 s out.
            mHandler?.removeCallbacks(saveLearningProcessRunnable)
            mHandler.postDelayed(saveLearningProcessRunnable, 1000 * 60)
        }
        //互动 - 是否正在互动(阻断视频播放)
        aiInteractiveViewModel.videoState.observe(viewLifecycleOwner) {
            if (!isPreparedView) {
                return@observe
            }
            when (it) {
                true -> {
                    if (!binding.mutiVideoView.isPlaying()) {
                        ReportLog.timeLine(TAG, "视频播放了")
                        binding.mutiVideoView.start()
                    }
                }

                else -> {
                    // A pause is also requested while the player is waiting for an app command,
                    // not only while it is playing.
                    if (binding.mutiVideoView.isPlaying() || binding.mutiVideoView.isWaitAppCommand) {
                        ReportLog.timeLine(
                            TAG,
                            "视频暂停了," +
                                    "isPlaying=${binding.mutiVideoView.isPlaying()}," +
                                    "isWaitAppCommand=${binding.mutiVideoView.isWaitAppCommand}" 
                        )
                        binding.mutiVideoView.pause()
                    }
                }
            }
        }
        //互动 - 开始/结束 互动
        aiInteractiveViewModel.aiInteractiveStatus.observe(viewLifecycleOwner) {
            // START records interStartTime, which a later "8" report uses as its start. The end
            // report is built from a new InteractiveScript with position 0.0 and the status's
            // type, not from the script that started the interaction.
            if (it.aiInteractiveStatus == AiInteractiveStatus.START) {
                updateIsInteracting(true)
                aiVideosViewModel.interStartTime = System.currentTimeMillis()
                aiVideosViewModel.requestScene(
                    aiVideosViewModel.getInteractiveDataByPosition(it.position),
                    getCurrentPosition(),
                    getCurrentTotal(),
                    "7",
                    aiVideosViewModel.interStartTime,
                    null
                )
            } else {
                updateIsInteracting(false)
                //插入埋点数据
                aiVideosViewModel.requestScene(
                    InteractiveScript(
                        interactFlag = "1",
                        position = 0.0,
                        type = it.aiInteractiveType,
                        isRead = true
                    ),
                    getCurrentPosition(),
                    getCurrentTotal(),
                    "8",
                    aiVideosViewModel.interStartTime,
                    System.currentTimeMillis()
                )
            }
        }

        //互动 - H5类型
        aiInteractiveViewModel.jumpH5.observe(viewLifecycleOwner) {
            it?.apply {
                updateIsInteracting(true)
                // The payload is an org.json object. put with a null value leaves that key out, so
                // source, topicContent and correctAnswer may be missing. partNum is -1 when no
                // part is current.
                val jsonObject = JSONObject().apply {
                    put("aiLessonId", aiVideosViewModel.lessonId)
                    put("classTypeId", aiVideosViewModel.courseId)
                    put("studentId", STBaseConstants.userId)
                    put("userId", STBaseConstants.businessUserId)
                    put("interactBeginTime", System.currentTimeMillis().toString())
                    put("position", position.toString())
                    put("interactType", type.toString())
                    put("topicId", params?.topicId.toString())
                    put("source", params?.source)
                    put("learnSource", aiVideosViewModel.learnSource)
                    put("topicContent", params?.topicContent)
                    params?.topicOptionList?.apply {
                        put(
                            "topicOptionList",
                            JSONArray(JSON.toJSONString(this))
                        )
                    }

                    //获取本地缓存当前是第几片段
                    val localPartNum =
                        aiVideosViewModel.curPartDetail?.index ?: -1
                    put("partNum", localPartNum)
                    put("correctAnswer", params?.correctAnswer)
                    put("scene", aiVideosViewModel.scene)
                }
                val fragment = when (type) {
                    //单步练习
                    128 -> {
                        // This type adds the user's avatar, name and full params to the payload
                        // and loads a different page; every other type loads the quiz page.
                        jsonObject.put("userAvatar", SPUtils.getInstance().getString("userAvatar", ""))
                        jsonObject.put("userName", STBaseConstants.getUserName())
                        jsonObject.put("params", JSON.parseObject(JSON.toJSONString(params)))
                        AXXBaseWebFragment.instance(
                            "aiSingleStepPractice.html",
                            "foxy",
                            jsonObject.toString(),
                            AXXWebFragmentWithTransparent::class.java
                        )
                    }

                    else -> {
                        AXXBaseWebFragment.instance(
                            "aiLessonQuiz.html",
                            "foxy",
                            jsonObject.toString(),
                            AXXWebFragmentWithTransparent::class.java
                        )
                    }
                }

                fragment.setHybridContainerAdapter(CloseInteractiveOnFinish(this@FakeLiveVideoFragment, fragment, this@apply))
                // showH5Interactive places the page over the player and reports the start with
                // "7".
                showH5Interactive(fragment, this)
            }
        }

        //互动 - 语音红包 类型
        aiInteractiveViewModel.voiceRedPacketH5.observe(viewLifecycleOwner) {
            it?.apply {
                updateIsInteracting(true)
                val jsonObject = com.alibaba.fastjson.JSONObject().apply {
                    put("aiLessonId", aiVideosViewModel.lessonId)
                    put("classTypeId", aiVideosViewModel.courseId)
                    put("studentId", STBaseConstants.userId)
                    put("userId", STBaseConstants.businessUserId)
                    put("position", position)
                    put("params", JSON.parseObject(JSON.toJSONString(params)))
                    val localPartNum =
                        aiVideosViewModel.curPartDetail?.index ?: -1
                    put("partNum", localPartNum)
                }
                // The payload is built with fastjson and serialised with JSON.toJSONString. A
                // showTestUI of 1 picks the new page, and any other value picks the older one.
                val fragment = AXXBaseWebFragment.instance(
                    if (aiVideosViewModel.videoDataSource?.showTestUI == 1) "aiSpeechRedPacketNew.html" else "aiSpeechRedPacket.html",
                    "foxy",
                    JSON.toJSONString(jsonObject),
                    AXXWebFragmentWithTransparent::class.java
                )
                fragment.setHybridContainerAdapter(CloseRedPacketOnFinish(this@FakeLiveVideoFragment, fragment, this@apply))
                showH5Interactive(fragment, this)
            }
        }

        //互动 - 打飞机类型
        aiInteractiveViewModel.shootPlaneH5.observe(viewLifecycleOwner) {
            it?.apply {
                // Unlike the other H5 types, this opens a separate web activity instead of adding
                // a fragment, so the start is reported here. The end comes through
                // recriveShootPlaningEvent, or through updateIsInteracting(false), which finishes
                // that activity if it is current. The JSON payload is URI-encoded into the data
                // extra.
                updateIsInteracting(true)
                aiInteractiveViewModel.isShootPlaning = true
                aiVideosViewModel.interStartTime = System.currentTimeMillis()
                val jsonObject = com.alibaba.fastjson.JSONObject().apply {
                    put("aiLessonId", aiVideosViewModel.lessonId)
                    put("classTypeId", aiVideosViewModel.courseId)
                    put("partNum", aiVideosViewModel.curPartDetail?.index ?: -1)
                    put("source", "xkh")
                    put("position", position)
                    put("platformType", "xd")
                    put("params", JSON.parseObject(JSON.toJSONString(params)))
                }
                val webCreater = AxxRouterManager.instance.build("/hybrid/AXXWebActivity")
                webCreater.withString("pageName", "index.html")
                    .withString("packageTag", "gameAircraft/web-mobile")
                    .withBoolean("keepScreenOn",  true)
                    .withBoolean("canGestureBack",  false)
                    .withString("data", Uri.encode(jsonObject.toString()))
                    .navigation()

                ReportLog.method(
                    TAG,
                    "showShootPlaneInteractive",
                    GsonUtils.toJson(it)
                )
                aiVideosViewModel.requestScene(
                    aiVideosViewModel.getInteractiveDataByPosition(this.position),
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

    private fun showH5Interactive(baseWebFragment: AXXBaseWebFragment, it: InteractiveScript) {
        ReportLog.method(TAG, "showH5Interactive", GsonUtils.toJson(it))
        //隐藏播放器倍速按钮
        binding.mutiVideoView.playerMediaController?.hideDialog()
        // The page is added into layoutBody with a fade. commitAllowingStateLoss does not throw if
        // state has already been saved. interStartTime is set again here, replacing any value the
        // caller set, and isShowFragmenting records that a page is showing.
        fragmentManager?.beginTransaction()
            ?.setCustomAnimations(
                R.anim.aicompanion_anim_fade_in,
                R.anim.aicompanion_anim_fade_out
            )
            //中间添加一个Fragment
            ?.add(R.id.layoutBody, baseWebFragment)
            ?.commitAllowingStateLoss()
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

    override fun startSuperInteractive() {
        //隐藏播放器倍速按钮
        binding.mutiVideoView.playerMediaController?.hideDialog()
        // Reports the start of the preloaded super interactive with "7" after closing the speed
        // dialog, and marks a fragment as shown.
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

    private fun closeH5Interactive() {
        // Removes whatever fragment currently sits in layoutBody, found by its container id, and
        // does nothing if there is none. updateIsInteracting(false) calls it, so a page still open
        // when the countdown ends is closed.
        fragmentManager?.findFragmentById(R.id.layoutBody)?.let {
            it.fragmentManager?.beginTransaction()
                ?.remove(it)
                ?.commitAllowingStateLoss()
        }
    }

    /**
     * 处理 H5 当前交互完毕后关闭动作
     */
    fun closeH5Interactive(baseWebFragment: AXXBaseWebFragment, it: InteractiveScript) {
        // Close driven by the page: removes the given page, marks the script done and reports the
        // end with "8", paired with interStartTime. It does not call updateIsInteracting.
        fragmentManager?.beginTransaction()
            //移除互动Fragment
            ?.remove(baseWebFragment)
            ?.commitAllowingStateLoss()
        aiInteractiveViewModel.interactDone(it)
        //学伴发送埋点信息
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

    override fun closeSuperInteractive(selfComplete: Boolean) {
        // Marks the preloaded script done and reports its end with "8", using the interStartTime
        // set in startSuperInteractive.
        aiInteractiveViewModel.interactDone(preLoadSuperInteractiveScriptJs)
        //学伴发送埋点信息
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
        // Joins course id, lesson id, an underscore and the business user id, so course "C1",
        // lesson "L2" and user "U3" give "C1L2_U3". onPrepared prefixes this with the video md5
        // list to name the saved-progress store.
        return aiVideosViewModel.courseId + aiVideosViewModel.lessonId + "_" + STBaseConstants.businessUserId
    }


    fun exit() {
        // While the entry listener is set, the page closes at once with no dialog and no report.
        // Afterwards a confirm dialog is shown, and only the left button reports, saves through
        // closeActionBlock and closes.
        if (listener != null) {
            closeCurPage()
            return
        }
        WarnDialog.create().also {
            it.setTitle("提示")
            it.setContent("课程还没有结束哦")
            it.setBtnLeftText("狠心退出")
            it.setBtnRightText("继续学习")
            it.setBtnActionListener { state ->
                if (state == WarnDialog.ButtonType.LEFT) {
                    closeActionBlock()
                    closeCurPage()
                }
            }
        }.showDialog(this@FakeLiveVideoFragment.mContext)
    }

    override fun closeCurPage() {
        //缓存当前直播间进度
        if (getCurrentPosition() > 0) {
            FakeLiveHelper.playPositionCache[mRoomId] = getCurrentPosition()
            LogUtil.d("$TAG|缓存直播间进度：[$mRoomId]=${getCurrentPosition()}")
        }
        super.closeCurPage()
    }

    private fun closeActionBlock() {
        // Skipped during the entry transition. Otherwise it sends the "12" report with the speed,
        // then saves progress in seconds. The total is the current part's duration, or
        // getCurrentTotal() / 1000 when that is missing or zero. The position uses integer
        // division first, so 95400 ms is saved as 95.0, not 95.4. The part index is -1 when no
        // part is current.
        if (listener != null) {
            return
        }
        //保存埋点日志 data_type：12
        aiVideosViewModel.requestScene(
            null,
            getCurrentPosition(),
            getCurrentTotal(),
            "12",
            null,
            null,
            getCurrentSpeed()
        )
        //保存学习进度
        (aiVideosViewModel.curPartDetail?.duration ?: 0).let {
            if (it.toDouble() == 0.0) {
                (getCurrentTotal() / 1000).toDouble()
            } else {
                it
            }
        }.also { total ->
            aiVideosViewModel.saveLearningProcess(
                (getCurrentPosition() / 1000).toDouble(),
                total.toDouble(),
                aiVideosViewModel.curPartDetail?.index ?: -1,
                0,
                1
            )
        }

    }

    /**
     * 展开收起直播面板
     */
    private fun expandPanelAction() {
        // The callback receives true when the panel opens. The icon then switches to its close
        // image and the full-screen IM list is hidden; closing reverses both.
        binding.livePanelView.expandPanel {
            binding.expandIv.loadLocalImage(if (it) R.drawable.aicompantion_live_panel_close else R.drawable.aicompantion_live_panel_open)
            if (it) {
                binding.fullImRv.hide()
            } else {
                binding.fullImRv.show()
            }
            ReportLog.timeLine(TAG, if (it) "打开直播面板" else "收起直播面板")
        }
    }

    private fun initAliListener() {
        //展开收起直播面板
        binding.expandIv.click {
            expandPanelAction()
        }
        binding.ivBack.animaClick {
            exit()
        }
        //准备完成 -> 打点、暂停等待老师并进入直播间
        binding.mutiVideoView.setOnPreparedListener(object : IAliVideoOnPreparedListener {
            override fun onPrepared() {

                ReportLog.method(
                    TAG,
                    "setOnPreparedListener",
                    "是不是播放的本地视频：${binding.mutiVideoView.isLocalPlay} " +
                            "视频ID：${binding.mutiVideoView.currentVid}"
                )
                aiVideosViewModel.run {
                    videoIsReady = true
                    val list = arrayListOf<Videokeyframe>()
                    // Only scripts that pass checkEventCorrect become timeline keyframes, placed
                    // in ms, so a script at 75.2 s gives 75200.
                    interactiveScriptJs?.forEachIndexed { index, js ->
                        if (aiInteractiveViewModel.checkEventCorrect(js)) {
                            list.add(
                                //打点
                                Videokeyframe(
                                    time = (js.position * 1000).toInt(),
                                    interaction = 1,
                                    contentDetails = js.params?.lastImgUrl,
                                    eventType = js.interactFlag
                                )
                            )
                        }
                    }
                    // The store name joins the video md5 list with getSaveKey, so saved progress
                    // is kept apart per video set, course, lesson and student.
                    binding.mutiVideoView.playerMediaController?.setSaveProgressSPName(
                        //视频列表md5 + 课程ID + 课次ID + 学生ID
                        binding.mutiVideoView.getMd5VideoList() + getSaveKey()
                    )
                    binding.mutiVideoView.playerMediaController?.preparedView()
                    // From here on, the videoState observer acts on play and pause requests.
                    isPreparedView = true
                    binding.mutiVideoView.setVideokeyframe(list)
                    binding.mutiVideoView.hide()
                    binding.mutiVideoView.startGetCurrentPositionTask()
                    // The player is paused right after preparing, and playback waits for room
                    // login and the teacher's status-1 sync. The first progress save is scheduled
                    // 3 s later, and the room is joined straight after through initLive.
                    binding.mutiVideoView.pause()
                    mHandler?.removeCallbacks(saveLearningProcessRunnable)
                    mHandler?.postDelayed(saveLearningProcessRunnable, 3000)
                }
                initLive()
            }

        })
        //某个视频播放出错 -> 弹窗处理
        binding.mutiVideoView.setOnVideoPlayErrorListener(object :
            IAliVideoOnVideoPlayErrorListener {
            override fun onVideoPlayError(videoEntity: VideoEntity?, error: ErrorInfo) {
                //上报云函数
                GskLogExpress.exception(
                    TAG,
                    "AXX-XD030022",
                    methodParamsToJson(
                        "name" to "onAliVideoPlayError",
                        "isLocalPlay" to binding.mutiVideoView.isLocalPlay,
                        "vid" to binding.mutiVideoView.currentVid,
                        "viewerId" to binding.mutiVideoView.getTraceId(),
                        //拼接完整错误信息
                        "errorMsg" to "视频播放失败-${error.code}_${error.msg}_${error.extra}"
                    )
                )
                //处理错误信息
                if (error.code == ErrorCode.ERROR_GENERAL_ENOENT ||
                    error.code == ErrorCode.ERROR_DEMUXER_OPENSTREAM
                ) {
                    //NoSuchFile/无访问权限 > 被误删的缓存Ckey，删除缓存重新解析
                    mmkv?.removeValueForKey(AliVideoDownloadManager.prefix + videoEntity?.vid)
                    showToastBySys("直播出错了，请刷新或退出重进试试")
                } else {
                    if (error.code == ErrorCode.ERROR_UNKNOWN ||
                        error.code == ErrorCode.ERROR_UNKNOWN_ERROR
                    ) {
                        //提示网络已断开，请检查您的网络连接
                        showToastBySys("网络已断开，请检查您的网络连接")
                    } else {
                        //提示网络不稳定，尝试切换Wi-Fi/流量
                        showToastBySys("网络不太稳定，尝试切换Wi-Fi/流量")
                    }
                }
            }
        })
        //播放结束 -> 显示课中切换到课后的动画 -> 等待老师信令
        binding.mutiVideoView.setOnCompletionListener(object : IAliVideoOnCompletionListener {
            override fun onCompletion() {
                ReportLog.timeLine(
                    TAG,
                    "视频播放完成显示课中切换到课后动画等待老师发信令"
                )
                // The whole video has finished. It is flagged, the result is requested, progress
                // is saved through closeActionBlock, and the after-class transition starts with
                // false, unlike onSwitchClassAfter, which passes true.
                aiVideosViewModel.videoPlayFinished = true
                aiVideosViewModel.requestResult()
                //1.关闭互动
                closeActionBlock()
                //2.切换到课后
                (mContext as? FakeLiveActivity)?.classMiddleToClassAfter(false)
            }
        })
        //片段播放完成 -> 保存学情 -> 没有待加载的互动则播放下个片段
        binding.mutiVideoView.setOnCompletionChangePartListener(object :
            IAliVideoOnCompletionChangePartListener {
            override fun onCompletionChange(part: Int, callback: () -> Unit) {
                if (STBaseConstants.isDebug){
                    showToastBySys("第${part + 1}片段" + (if (binding.mutiVideoView.isLocalPlay) "离线" else "在线") + "播放完成")
                }
                // part is the index of the fragment that just finished. The part script whose last
                // id equals part gets its progress saved with endTime as both position and total.
                aiVideosViewModel.videoDataSource?.videoPartScriptJs?.firstOrNull {
                    it.ids?.last() == part
                }?.apply {
                    //调用学情
                    aiVideosViewModel.saveLearningProcess(
                        this.endTime ?: 0.0,
                        this.endTime ?: 0.0,
                        this.index,
                        1,
                        0
                    )
                }
                // The next fragment is loaded only if this fragment has no unread, valid
                // interaction of scriptType 2. Otherwise this method leaves callback uncalled.
                val comingLoadScriptJs =
                    aiVideosViewModel.interactiveScriptJs?.firstOrNull {
                        it.videoFragmentIndex == part &&
                                it.scriptType == 2 &&
                                !it.isRead &&
                                aiInteractiveViewModel.checkEventCorrect(it)
                    }
                ReportLog.method(
                    TAG,
                    "onCompletionChange",
                    "part = ${part} 是不是本地播放：${binding.mutiVideoView.isLocalPlay}" +
                            " comingLoadScriptJs = ${comingLoadScriptJs == null}"
                )
                if (comingLoadScriptJs == null) {
                    //当前没有互动则播放下一个片段
                    callback.invoke()
                }
            }
        })
        //  播放错误
        binding.mutiVideoView.setMutiAliVideoErrorListener(object : IMutiAliVideoErrorListener {
            // Player-level errors are reported and shown as an unstable network, with no other
            // handling.
            override fun onError(errorMsg: String) {
                //上报云函数
                GskLogExpress.exception(
                    TAG,
                    "AXX-XD030024",
                    methodParamsToJson(
                        "name" to "setMutiAliVideoErrorListener",
                        "isLocalPlay" to binding.mutiVideoView.isLocalPlay,
                        "vid" to binding.mutiVideoView.currentVid,
                        "viewerId" to binding.mutiVideoView.getTraceId(),
                        //拼接完整错误信息
                        "errorMsg" to errorMsg
                    )
                )
                //Toast提示
                showToastBySys("网络不太稳定，尝试切换Wi-Fi/流量")
            }
        })
        //监听播放进度 -> 排查是否触发了互动 -> 更新当前片段信息
        binding.mutiVideoView.setOnGetCurrentPositionListener(object :
            IAliVideoOnGetCurrentPositionListener {
            override fun onGet(
                position: Int,
                currentPartPosition: Int,
                partIndex: Int,
                isVirtualProgress: Boolean
            ) {
                // Ticks are ignored while the player is stopped and not waiting for an app
                // command, so interactions and part changes are only checked in those two states.
                if (!binding.mutiVideoView.isPlaying() && !binding.mutiVideoView.isWaitAppCommand) {
                    return
                }

                onFiftyMillisecondCallback(500) {
                    LogUtil.d("$TAG 当前播放进度：$position")
                }

                // On each tick the interaction view model checks the scripts against the position
                // in ms.
                aiInteractiveViewModel.updateCurrentPlayPosition(
                    aiVideosViewModel.interactiveScriptJs,
                    position.toLong(),
                    isVirtualProgress,
                    binding.mutiVideoView,
                    null,
                    //缓存当前互动信息
                    InteractiveTriggerCheck(this@FakeLiveVideoFragment)
                )
                // position / 1000 is integer division before it is compared with part bounds in
                // seconds, so 65900 ms is tested as 65 against a part from 60.0 to 120.0.
                // curPartDetail is replaced only when the index changes, including to an all-null
                // entry when no part covers the position and one was set before.
                if (aiVideosViewModel.videoDataSource?.videoPartScriptJs.isNullOrEmpty().not()) {
                    val jsVideoPartScriptJs =
                        aiVideosViewModel.videoDataSource?.videoPartScriptJs?.firstOrNull {
                            (it.beginTime ?: 0.0) <= position / 1000 && position / 1000 <= (it.endTime
                                ?: 0.0)
                        }
                    if ((jsVideoPartScriptJs?.index ?: -1) != (aiVideosViewModel.curPartDetail?.index
                            ?: -1)
                    ) {
                        aiVideosViewModel.curPartDetail = PartDetails(
                            index = jsVideoPartScriptJs?.index,
                            beginTime = jsVideoPartScriptJs?.beginTime,
                            endTime = jsVideoPartScriptJs?.endTime,
                            duration = jsVideoPartScriptJs?.duration
                        )
                        LogUtil.d("$TAG 当前partNum变更为: ${jsVideoPartScriptJs?.index}")
                    }
                }
            }
        })

        //单击显示/隐藏返回按钮
        binding.mutiVideoView.setOnGestureClickListener(object : IAliVideoOnGestureClickListener {
            override fun onSingleTap() {
                // A tap that shows the button arms a 3 s auto-hide. A tap that hides it leaves
                // nothing pending.
                mHandler.removeCallbacks(hideRunner)
                if (binding.ivBack.isVisible()) {
                    binding.ivBack.hide()
                } else {
                    binding.ivBack.show()
                    mHandler.postDelayed(hideRunner, 3000)
                }
            }
        })
        bindOnGestureLeftListener()
        bindOnGestureRightListener()
    }

    /**
     * 亮度手势操作
     * */
    private fun bindOnGestureLeftListener() {
        binding.mutiVideoView.setOnGestureLeftListener(object : IAliVideoOnGestureLeftListener {
            override fun callback(changeValue: Float, end: Boolean) {
                LogUtil.d("$TAG onGestureLeftListener: $changeValue  $end")
                binding.mutiVideoView.hide()
                // The new brightness is the current value minus the gesture change, kept within
                // 0.01 to 1. For example, 0.5 with a change of 0.2 gives 0.3, shown as 30 on the
                // indicator.
                val c =
                    (binding.mutiVideoView.getBrightnessF(requireActivity() as Activity) - changeValue).coerceIn(
                        0.01f,
                        1f
                    )
                binding.mutiVideoView.setBrightnessF(requireActivity() as Activity, c)
                binding.aliPlayerLightView.setViewLightValue((c * 100).toInt(), end)
            }
        })
    }

    /**
     * 音量手势操作
     * */
    private fun bindOnGestureRightListener() {
        binding.mutiVideoView.setOnGestureRightListener(object : IAliVideoOnGestureRightListener {
            override fun callback(changeValue: Float, end: Boolean) {
                // The gesture change is inverted and scaled by 400 before it is added to the 0 to
                // 100 volume, then clamped. Volume 50 with a change of 0.05 gives 30; a change of
                // -0.2 from 50 gives 130, which is clamped to 100.
                binding.mutiVideoView.hide()
                (binding.mutiVideoView.getVolume() + ((-changeValue * 100) * 4f).toInt()).coerceIn(
                    0..100
                )
                    .also {
                        binding.mutiVideoView.setVolume(it)
                        binding.aliPlayerVolumeView?.setViewVolumeValue(it, end)
                    }
            }
        })
    }

    /**
     * 互动开始时开启麦位和倒计时
     * 互动完成之后关闭互动画面删除互动视图
     */
    override fun updateIsInteracting(isInteracting: Boolean) {
        if (isInteracting) {
            // Starting sets startInteracting for 1 s, and during that window
            // onSyncTeaPlayerProcess ignores playing-status syncs.
            startInteractiveTime = System.currentTimeMillis()
            //延迟一秒重置互动开始标记
            mainHandler.postDelayed({
                startInteracting = false
            }, 1000)
        } else {
            startInteractiveTime = 0
        }
        startInteracting = isInteracting
        //暂停本地互动
        binding.mutiVideoView.playerMediaController.isInteracting = isInteracting
        // Every value here comes from nowInteractiveScript. An early finish sets it to null, so
        // the later end call runs with a null duration, type 0 and isNeedShow false.
        val duration = aiInteractiveViewModel.nowInteractiveScript?.params?.duration
        val currentParsePosition = TimeUtils.parseCountDownWithMinute(
            (aiInteractiveViewModel.nowInteractiveScript?.position ?: 0.0).times(1000).toLong()
        )
        val interType: Int = aiInteractiveViewModel.nowInteractiveScript?.type ?: 0
        val isNeedShow = isNeedShowAnswerInfoByType(interType)
        val typeStr = aiInteractiveViewModel.nowInteractiveScript?.type ?: 0
        if (isInteracting) {
            //关闭等级弹窗
            closeRankUpDialog()
            //隐藏展开按钮
            binding.expandIv.hide()
            //开启麦位
            binding.livePanelView.isAInteractiveMode = true
            binding.livePanelView.startAllLink()
            // The answer bar gets one row per group member, each carrying the interaction type.
            // For type 102 the rows are set but the bar is not shown; when it is shown, the IM
            // list moves up to vertical bias 0.7.
            if (isNeedShow) {
                binding.answerInfoView.setData(arrayListOf<LiveGroupAnswerInfoData>().also {
                    FakeLiveHelper.groupUserList?.userList?.forEach { bean ->
                        it.add(LiveGroupAnswerInfoData().also { item ->
                            item.userId = bean.userId ?: ""
                            item.headImg = bean.headImg ?: ""
                            item.headImgFrame = bean.headImgFrame ?: ""
                            item.interactType = typeStr
                        })
                    }
                })
                //102类型不显示答题柱
                if (typeStr != 102) {
                    binding.answerInfoView.show()
                    val params =
                        binding.fullImRv.layoutParams as ConstraintLayout.LayoutParams
                    params.verticalBias = 0.7f
                    binding.fullImRv.layoutParams = params
                }

            }
            ReportLog.timeLine(
                TAG,
                "开始${typeStr}互动",
                "持续时间为：${duration}s,互动触发时间:$currentParsePosition"
            )
            // The countdown runs for params.duration seconds in ms, so 30 becomes 30000, and a
            // missing duration gives a zero-length timer. On finish it calls this method with
            // false after the timer field is already null.
            createInteractiveCDTime(duration?.times(1000)?.toLong() ?: 0) {
                updateIsInteracting(false)
            }
        } else {
            //倒计时未结束说明提前做完了
            if (interactCDTimer != null) {
                //发送结束互动信令给直播面板
                val dot = floor1Dot(
                    aiInteractiveViewModel.nowInteractiveScript?.position ?: 0.0
                )
                if (isNeedShow) {
                    binding.answerInfoView.setTotalTime(duration?.toInt() ?: 0)
                    binding.answerInfoView.tag = dot
                } else {
                    interactiveCDTimeView = LiveInteractiveCDTimeView(mContext).apply {
                        setTotalTime(duration?.toInt() ?: 0)
                        tag = dot
                        //添加到视图上
                        binding.layoutBody.addView(this)
                    }
                }
                liveManager?.sendSignalMsg(
                    aiInteractiveViewModel.nowInteractiveScript?.position ?: 0.0
                )
                ReportLog.timeLine(TAG, "结束${typeStr}互动", "提前做完了,等待其它学生")
            } else {
                // Full end, reached once the countdown has finished, either on time or through
                // onFinish from a teacher skip or all-finish. It closes mic links, shows the
                // expand button again and refreshes gold and level from the group list.
                if (isAllStuAnswerFinished) {
                    ReportLog.timeLine(TAG, "所有学生均已提交老师操作完成")
                } else {
                    ReportLog.timeLine(
                        TAG,
                        "持续时间到${duration}s自动结束"
                    )
                }
                isAllStuAnswerFinished = false
                //关闭麦位
                binding.livePanelView.isAInteractiveMode = false
                binding.livePanelView.stopAllLink()
                binding.expandIv.show()
                //需要答题柱的互动展示答题结果后再刷新金币
                if (isNeedShowAnswerInfoByType(currentInteractBean?.type ?: 0)) {
                    binding.answerInfoView.show()
                    mainHandler.postDelayed({
                        val dot = currentInteractBean?.overallPosition ?: 0.0
                        FakeLiveHelper.getGroupUserList(dot, { dataBean ->
                            //分数变更刷新
                            binding.livePanelView.updateGold(dataBean)
                            binding.livePanelView.checkLevelUp()
                        })
                    }, 500)
                    //5秒后隐藏答题柱
                    mainHandler.postDelayed({
                        binding.answerInfoView.hide()
                        val params =
                            binding.fullImRv.layoutParams as ConstraintLayout.LayoutParams
                        params.verticalBias = 0.9f
                        binding.fullImRv.layoutParams = params
                        binding.livePanelView.checkLevelUp()
                    }, 5000)
                } else {
                    FakeLiveHelper.getGroupUserList(0.0, {
                        binding.livePanelView.updateGold(it)
                        binding.livePanelView.checkLevelUp()
                    })
                }
            }
            //打飞机互动中且当前是互动Activity则关闭
            if (aiInteractiveViewModel.isShootPlaning && currentActivity is AXXWebActivity) {
                // A shoot-plane activity that is still current is finished here.
                currentActivity?.finish()
            }
            // clearInteractive and the layoutBody removal run on both the early and the full end.
            // nowInteractiveScript is then cleared, so the activity's closeInteractive runs only
            // while a script is still set, which is on the first end call.
            clearInteractive()
            closeH5Interactive()
            aiInteractiveViewModel.nowInteractiveScript?.apply {
                (currentActivity as? FakeLiveActivity)?.closeInteractive(
                    AiInteractiveBean(
                        type ?: 0,
                        AiInteractiveStatus.STOP
                    )
                )
            }

            aiInteractiveViewModel.isShowFragmenting = false
            aiInteractiveViewModel.nowInteractiveScript = null
        }
    }

    private fun closeRankUpDialog() {
        //关闭等级弹窗
        if (binding.livePanelView.rankUpDialog != null) {
            binding.livePanelView.rankUpDialog?.dismissAllowingStateLoss()
        }
    }

    /**
     * 101、110类型需要答题柱
     * 102类型来源为1或2时不需要，其它来源需要
     * 其它类型都不需要答题柱
     */
    private fun isNeedShowAnswerInfoByType(type: Int) =
        when (type) {
            101, 110 -> true
            // The source check reads currentInteractBean, not a script chosen by the type
            // argument.
            102 -> {
                if (currentInteractBean?.params?.source == 1 || currentInteractBean?.params?.source == 2) {
                    false
                } else {
                    true
                }
            }

            else -> false
        }

    //互动倒计时，老师操作互动的时候提前结束
    internal var interactCDTimer: CountDownTimer? = null

    //将互动信息缓存，当群组消息接口调用时需要通过位置查找答题情况
    internal var currentInteractBean: InteractiveScript? = null

    private fun createInteractiveCDTime(
        millisInFuture: Long,
        onFinish: (() -> Unit)? = null
    ) {
        // Cancelling any earlier timer keeps a single countdown. onFinish cancels, nulls the field
        // and then runs the callback, so calling onFinish() directly from teacher events ends the
        // countdown at once and the callback sees interactCDTimer as null. Ticks do nothing.
        interactCDTimer?.cancel()
        interactCDTimer = object : CountDownTimer(millisInFuture, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                cancel()
                interactCDTimer = null
                onFinish?.invoke()
            }
        }.apply { start() }
    }

    /**
     * Countdown view added to layoutBody when this student finishes early on an interaction
     * without an answer bar. Its tag holds the interaction position for onInteractiveSkip.
     */
    internal var interactiveCDTimeView: LiveInteractiveCDTimeView? = null

    /**
     * Does nothing while the activity is finishing. Otherwise it allows drag seeking, sets the
     * title, sets speed 1.0 with the matching icon, stops any position task (onPrepared starts it
     * again) and starts playback. currentVideoId keeps the md5 list of the loaded videos.
     */
    private fun playVideo() {
        if (activity?.isFinishing == true) {
            return
        }
        binding.mutiVideoView.playerMediaController?.dragSeekStrategy =
            binding.mutiVideoView.playerMediaController.DRAG_SEEK_ALLOW
        binding.mutiVideoView.videoTitle = aiVideosViewModel.videoDataSource?.lessonName
        binding.mutiVideoView.currentSpeed = 1.0f
        binding.mutiVideoView.playerMediaController.changeSpeedImage(binding.mutiVideoView.currentSpeed)
        binding.mutiVideoView.stopGetCurrentPositionTask()
        binding.mutiVideoView.play()
        currentVideoId = binding.mutiVideoView.getMd5VideoList()
    }

    override fun selectInteractBlock(position: Int) {
        //阿里云动态控件seek  需要向前1.5秒
        binding.mutiVideoView.seekTo(position - 1500, false)
    }

    private var currentVideoId: String = ""
    override fun getCurrentSpeed(): Float {
        return binding.mutiVideoView?.getSpeed() ?: 1.0f
    }

    override fun getCurrentPosition(): Int {
        return binding.mutiVideoView?.videoPosition ?: 0
    }

    override fun getCurrentTotal(): Int {
        // Prefers the current part's duration, truncated to Int, and falls back to the player's
        // total duration only when no part or duration is set.
        return aiVideosViewModel.curPartDetail?.duration?.toInt() ?: binding.mutiVideoView.totalDuration.toInt()
    }

    override fun getCurrentPartPosition(): Int {
        return 0
    }

    override fun getPlayerVersion(): String {
        return ""
    }

    override fun getPlayerType(): String {
        return "aliyun"
    }

    override fun getSuperInteractiveFragmentGroup(): Int {
        return R.id.superInteractiveGroup
    }

    override fun needAiBot(): Boolean {
        return false
    }

    override fun getSuperInteractiveH5Group(): FrameLayout {
        return binding.superInteractiveGroup
    }

    override fun onDestroyView() {
        // Leaves the room, cancels the countdown so its onFinish does not run updateIsInteracting
        // after the view is gone, and releases the player.
        super.onDestroyView()
        liveManager?.release()
        interactCDTimer?.cancel()
        binding.mutiVideoView.release()
    }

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

    private fun collectVolumeAndBrightness() {
        collectClickEvent(
            "smallfox-learning-pad_279",
            com.alibaba.fastjson.JSONObject().apply {
                put("volume", binding.mutiVideoView.getVolume())
                put("brightness", binding.mutiVideoView.getBrightness(requireActivity() as Activity))
            }.toJSONString()
        )
    }
}
