/*
 * Drives a sub-group RTC session from loading resources to release, using a small state machine
 * held in state. Both start overloads ask GslLiveManager for join parameters, and the callback
 * hands them to join. join takes the shared sub engine, registers an event handler bound to that
 * engine instance and joins. The handler's onJoin moves to JOINED, silences the teacher in the
 * main engine, asks the Ui for the self view and publishes local audio and video; later remote
 * events become Ui calls and remote view bindings. stop and failBeforeJoin both return to IDLE and
 * release the sub engine, and most handler callbacks first check that their engine is still
 * current.
 */
package com.callerex.gsl.gsl_saas.live.control

import android.os.Handler
import android.os.Looper
import android.view.View
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.manager.live.GslLiveManager
import com.callerex.gsl.manager.live.GslLiveResourcesBean
import com.callerex.gsl.manager.live.entity.GslVolumeInfo
import com.callerex.gsl.service.live.entity.GslLiveJoinParam
import com.callerex.gsl.service.live.enums.GslLiveRoleType
import com.callerex.gsl.service.live.enums.GslLiveViewMode
import com.callerex.gsl.service.live.interfaces.GslLiveDefaultEventHandler
import com.callerex.gsl.service.live.interfaces.IGslLiveEngine

/**
 * 分组教学的 TRTC 子房间控制器。
 *
 * 本控制器负责把当前用户加入分组 TRTC，并推送自己的音视频、绑定远端画面。
 * UI 交互由外层传入，远端和本地 RTC view 由 UI 层创建后返回并交给控制器绑定。
 */
class XssGroupRtcController(private val ui: Ui) {

    /**
     * Lifecycle: beginStart moves IDLE to LOADING_RESOURCE, join moves it to JOINING and onJoin to
     * JOINED; stopOnMain passes through RELEASING back to IDLE, and failBeforeJoin drops straight
     * to IDLE.
     */
    private enum class State { IDLE, LOADING_RESOURCE, JOINING, JOINED, RELEASING }

    /**
     * Callbacks into the UI layer; the View-returning ones supply the surfaces that local preview
     * and remote video are bound to, and a null return means nothing is bound.
     */
    interface Ui {
        /** 判断该用户是否为老师。 */
        fun isTeacher(userId: String): Boolean

        /** 加入分组后，创建或复用当前用户自己的封面展现 view。 */
        fun onGroupJoined(engine: IGslLiveEngine, selfUserId: String, subGroupName: String): View?

        /** 远端封面创建或复用一个可播放的 view。 */
        fun onRemoteVideoChanged(
            engine: IGslLiveEngine,
            rtcUserId: String,
            businessUserId: String,
            isTeacher: Boolean,
            available: Boolean,
        ): View?

        /** 远端音频可用性传递业务音浪绑定。 */
        fun onRemoteAudioChanged(businessUserId: String, available: Boolean)

        /** 远端用户加入分组，通知 UI 层。 */
        fun onRemoteUserJoined(businessUserId: String, isTeacher: Boolean)

        /** 远端用户离开分组，通知 UI 层释放或隐藏对应 live box。 */
        fun onRemoteUserLeft(businessUserId: String, isTeacher: Boolean)

        /** 离开或释放分组后，通知 UI 层复原分组视图。 */
        fun onGroupLeft()
    }

    private val TAG = "xss"
    private val mainHandler = Handler(Looper.getMainLooper())

    private var state = State.IDLE
    /**
     * Engine of the current session; handlers compare against it, so clearing or replacing it
     * silences callbacks from an older engine.
     */
    private var subEngine: IGslLiveEngine? = null
    /**
     * Self view returned by onGroupJoined, reused when local video is switched back on.
     */
    private var selfPreviewView: View? = null
    /**
     * Passed to onGroupJoined; the resource overload takes it from the bean and leaves it empty
     * when the bean or its name is null.
     */
    private var subGroupName = ""
    /**
     * Maps RTC uid to a teacher flag; it is filled when a user's video availability is reported
     * and read back when that user goes offline.
     */
    private val remoteUsers = LinkedHashMap<String, Boolean>()
    /**
     * Last audio availability keyed by business id, replayed after video changes and dropped when
     * the user goes offline.
     */
    private val remoteAudioStates = HashMap<String, Boolean>()

    /** 当前是否已经进入分组或等待释放完成。 */
    val isActive: Boolean
        get() = state == State.JOINED || state == State.RELEASING

    /** 用分组业务资源启动分组视频。 */
    fun start(resources: GslLiveResourcesBean) {
        startOnMain(resources)
    }

    private fun startOnMain(resources: GslLiveResourcesBean?) {
        beginStart(State.LOADING_RESOURCE)
        subGroupName = resources?.subGroupName.orEmpty()
        // The result arrives through the callback; join and handleResourceError both ignore it
        // unless the state is still LOADING_RESOURCE.
        GslLiveManager.getInstance().applySubLiveResources(resources, object : GslLiveManager.SubLiveResourceCallback {
            override fun onSuccess(param: GslLiveJoinParam) {
                join(param)
            }

            override fun onError(error: GslException) {
                handleResourceError(error)
            }
        })
    }

    /** 用已有分组 ID 重新获取资源并启动分组视频。 */
    fun start(roomId: Int, groupId: String, subGroupId: String, groupName: String) {
        startOnMain(roomId, groupId, subGroupId, groupName)
    }

    private fun startOnMain(roomId: Int, groupId: String, subGroupId: String, groupName: String) {
        beginStart(State.LOADING_RESOURCE)
        subGroupName = groupName
        // Same path as the resource overload, except that the manager fetches the resources from
        // the ids and the group name comes from the caller.
        GslLiveManager.getInstance().reloadSubLiveResources(roomId, groupId, subGroupId, object : GslLiveManager.SubLiveResourceCallback {
            override fun onSuccess(param: GslLiveJoinParam) {
                join(param)
            }

            override fun onError(error: GslException) {
                handleResourceError(error)
            }
        })
    }

    /** 开关本地分组视频，并同步当前用户封面上的视频可用状态。 */
    fun setLocalVideoEnabledOnMain(open: Boolean): Boolean {
        // Outside JOINED this returns false without touching the engine, so callers can tell the
        // switch did not apply.
        if (state != State.JOINED) {
            return false
        }
        subEngine?.apply {
            if (open) {
                // Opening starts the preview on the saved self view before unmuting the stream;
                // closing mutes first and then stops the preview, and the self cover's
                // videoAvaiable flag follows in both cases.
                startPreview(true, selfPreviewView)
                muteLocalVideoStream(false)
                StuLinkManagerNew.getInstance().getSelfLiveBind()?.frontLayout?.model?.videoAvaiable = true
            } else {
                muteLocalVideoStream(true)
                stopPreview()
                StuLinkManagerNew.getInstance().getSelfLiveBind()?.frontLayout?.model?.videoAvaiable = false
            }
        }
        return true
    }

    /** 开关本地分组麦克风，并同步当前用户封面上的音频可用状态。 */
    fun setLocalAudioEnabledOnMain(open: Boolean): Boolean {
        if (state != State.JOINED) {
            return false
        }
        subEngine?.apply {
            // Both the capture and the outgoing stream are switched; for example, open=false
            // disables local audio and mutes it.
            enableLocalAudio(open)
            muteLocalAudioStream(!open)
        }
        // Unlike the video switch, the cover flag is set here even when subEngine is null.
        StuLinkManagerNew.getInstance().getSelfLiveBind()?.frontLayout?.model?.audioAvaiable = open
        return true
    }

    /** 停止并释放分组 TRTC 资源。 */
    fun stop(reason: String) {
        stopOnMain(reason)
    }

    private fun stopOnMain(reason: String) {
        // Repeated stops are ignored, and a stop in IDLE does not call onGroupLeft.
        if (state == State.IDLE || state == State.RELEASING) {
            return
        }
        state = State.RELEASING
        // Fields are cleared before any engine call, so events raised while the engine shuts down
        // fail isEngineInState and are dropped.
        val engine = subEngine
        subEngine = null
        selfPreviewView = null
        remoteUsers.clear()
        remoteAudioStates.clear()

        try {
            engine?.stopPreview()
            engine?.muteLocalVideoStream(true)
            engine?.enableLocalAudio(false)
            engine?.muteLocalAudioStream(true)
            engine?.stopAllRemoteView()
            GslLiveManager.getInstance().releaseLiveSubEngine()
            ui.onGroupLeft()
        } finally {
            // This runs even if an engine or UI call throws, so the controller can start again; in
            // that case the report below is skipped because the exception propagates.
            state = State.IDLE
        }
        report("stop", "reason=$reason")
    }

    private fun beginStart(nextState: State) {
        // Example: start while JOINED stops with reason restart, which releases the old sub engine
        // and calls onGroupLeft, and then the state becomes LOADING_RESOURCE.
        if (state != State.IDLE) {
            stopOnMain("restart")
        }
        state = nextState
        report("start", "state=$nextState")
    }

    private fun join(param: GslLiveJoinParam) {
        // Drops resources that arrive after stop or a failure has moved the state away from
        // LOADING_RESOURCE.
        if (state != State.LOADING_RESOURCE) {
            return
        }
        // The sub engine comes from the manager; when none is available, failBeforeJoin returns to
        // IDLE.
        val engine = GslLiveManager.getInstance().liveSubEngine
        if (engine == null) {
            failBeforeJoin("\u521b\u5efa TRTC \u5b50\u5f15\u64ce\u5931\u8d25")
            return
        }

        // JOINING and subEngine are set before the handler is registered and join is called, so
        // onJoin and onError can match them.
        state = State.JOINING
        subEngine = engine
        engine.enableAudioVolumeEvaluation(1000)
        // The handler captures this engine instance and the self uid from the join parameters,
        // which is empty when the uid is null.
        engine.registerEventHandler(createEventHandler(engine, param.userId.orEmpty()))
        engine.join(param)
    }

    private fun createEventHandler(engine: IGslLiveEngine, selfRtcUserId: String) = object : GslLiveDefaultEventHandler() {
        override fun onJoin(isSuccess: Boolean, errCode: Long) {
            // The join result is acted on only for the current engine while the state is still
            // JOINING.
            if (!isEngineInState(engine, State.JOINING)) {
                return
            }
            if (!isSuccess) {
                failBeforeJoin("\u5b50\u623f\u95f4\u8fdb\u623f\u5931\u8d25\uff0cerrCode=$errCode")
                return
            }

            report("joinSuccess", "\u8fdb\u5b50\u623f\u6210\u529f")
            // 特殊处理：主引擎中的老师画面和声音先停掉，并通知 UI 老师已离开
            GslLiveManager.getInstance().rtcUidList.firstOrNull(ui::isTeacher)?.let {
                GslLiveManager.getInstance().liveEngine?.stopRemoteView(it)
                GslLiveManager.getInstance().liveEngine?.muteRemoteAudio(it, true)
                // Only the first uid in the main engine list that the Ui calls a teacher is
                // handled, and the Ui receives its business id.
                ui.onRemoteUserLeft(GslLiveManager.transformId(it), true)
            }
            // JOINED is set before asking for the self view, so the stop below, which ignores
            // IDLE, actually releases the engine when the view is null.
            state = State.JOINED
            selfPreviewView = ui.onGroupJoined(engine, GslLiveManager.transformId(selfRtcUserId), subGroupName)
            if (selfPreviewView == null) {
                report("error", "\u521b\u5efa\u81ea\u5df1\u7684\u5206\u7ec4\u9884\u89c8 View \u5931\u8d25")
                stop("self_preview_view_missing")
                return
            }

            // Publishing happens only once a self view exists: broadcaster role first, then
            // preview on that view, then video and audio unmuted.
            engine.setRole(GslLiveRoleType.LIVE_ROLE_BROADCASTER)
            engine.startPreview(true, selfPreviewView)
            engine.muteLocalVideoStream(false)
            engine.enableLocalAudio(true)
            engine.muteLocalAudioStream(false)
            report("joinSuccess", "\u81ea\u5df1\u8fdb\u5b50\u623f\u6210\u529f\uff1astate=$state")
        }

        override fun onUserVideoAvailable(userId: String?, available: Boolean) {
            report("onUserVideoAvailable","\u7528\u6237ID=${userId},\u89c6\u9891\u53ef\u7528=${available}")
            if (userId == null) {
                return
            }
            // Events outside JOINED or from a replaced engine are ignored.
            if (!isEngineInState(engine, State.JOINED)) {
                return
            }

            val businessUserId = GslLiveManager.transformId(userId)
            val isTeacher = ui.isTeacher(userId)
            // The teacher flag is cached here so onUserOffline can reuse it.
            remoteUsers[userId] = isTeacher
            val remoteView = ui.onRemoteVideoChanged(engine, userId, businessUserId, isTeacher, available)
            // Example: when video is available but the view is null, nothing is bound and nothing
            // is stopped; when video is unavailable, the remote view is stopped whatever the Ui
            // returned.
            if (available && remoteView != null) {
                engine.setRemoteViewFillMode(userId, GslLiveViewMode.GSL_LIVE_VIEW_MODE_FILL)
                engine.setupRemoteView(userId, remoteView)
            } else if (!available) {
                engine.stopRemoteView(userId)
            }

            // The last known audio state, if any, is sent again after the video callback for the
            // same user.
            remoteAudioStates[businessUserId]?.let {
                ui.onRemoteAudioChanged(businessUserId, it)
            }
        }

        override fun onUserAudioAvailable(userId: String?, available: Boolean) {
            report("onUserAudioAvailable","\u7528\u6237ID=${userId},\u97f3\u9891\u53ef\u7528=${available}")
            if (userId == null) {
                return
            }
            if (!isEngineInState(engine, State.JOINED)) {
                return
            }

            val businessUserId = GslLiveManager.transformId(userId)
            // Stored by business id so a later video change can replay it.
            remoteAudioStates[businessUserId] = available
            ui.onRemoteAudioChanged(businessUserId, available)
        }

        override fun onUserVoiceVolume(userVolumes: MutableList<GslVolumeInfo>?) {
            // Volume reports are forwarded without a state check, and a failure is logged instead
            // of escaping the engine callback.
            kotlin.runCatching {
                userVolumes?.forEach {
                    StuLinkManagerNew.getInstance().notifyVolumeChanged(it)
                }
            }.onFailure {
                GslSaasLog.e("onUserVoiceVolume:" + it.message)
            }
        }

        override fun onUserJoined(uid: String?) {
            report("onUserJoined","\u8fdc\u7aef\u7528\u6237=${uid}|\u8fdb\u5165\u5b50\u623f\u95f4")
            if (uid == null) {
                return
            }
            if (!isEngineInState(engine, State.JOINED)) {
                return
            }
            // Remote joins only notify the Ui; remoteUsers is filled later, when video
            // availability is reported.
            val isTeacher = ui.isTeacher(uid)
            val businessUserId = GslLiveManager.transformId(uid)
            ui.onRemoteUserJoined(businessUserId, isTeacher)

        }

        /**
         * 远端用户离开分组，释放或隐藏对应的 live box。
         * Remote user leaves the sub-group. Release or hide the corresponding live box.
         *
         * @param uid String? 远端 rtc uid // The remote RTC UID.
         */
        override fun onUserOffline(uid: String?) {
            report("onUserOffline","\u8fdc\u7aef\u7528\u6237=${uid}|\u79bb\u5f00\u5b50\u623f\u95f4")
            if (uid == null) {
                return
            }
            if (!isEngineInState(engine, State.JOINED)) {
                return
            }

            engine.stopRemoteView(uid)
            // Prefers the flag cached on video availability and asks the Ui only about users that
            // were never cached.
            val isTeacher = remoteUsers.remove(uid) ?: ui.isTeacher(uid)
            //老师离开时静音其远端音频
            if(isTeacher){
                engine.muteRemoteAudio(uid, true)
            }
            val businessUserId = GslLiveManager.transformId(uid)
            // Cached audio state is dropped so it is not replayed for this user later.
            remoteAudioStates.remove(businessUserId)
            ui.onRemoteUserLeft(businessUserId, isTeacher)
        }

        override fun onError(errorCode: Int, msg: String?) {
            // Errors from a replaced engine are ignored.
            if (subEngine != engine) {
                return
            }
            report("rtcError", "\u5b50\u623f\u95f4\u5f02\u5e38\uff1aerrorCode=$errorCode,msg=$msg")
            // Only an error during JOINING aborts the session; errors in JOINED are only reported.
            if (state == State.JOINING) {
                failBeforeJoin("\u5b50\u623f\u95f4\u8fdb\u623f\u5f02\u5e38\uff0cerrorCode=$errorCode")
            }
        }
    }

    private fun handleResourceError(error: GslException) {
        // Late failures from a stale request are ignored once the state has moved on.
        if (state != State.LOADING_RESOURCE) {
            return
        }
        failBeforeJoin("\u83b7\u53d6\u5206\u7ec4\u8d44\u6e90\u5931\u8d25\uff1a${error.message}")
    }

    private fun failBeforeJoin(message: String) {
        // Unlike stopOnMain, this calls no engine stop methods and does not call onGroupLeft; it
        // clears subEngine, returns to IDLE and releases the manager's sub engine.
        subEngine = null
        state = State.IDLE
        GslLiveManager.getInstance().releaseLiveSubEngine()
        report("error", message)
    }

    private fun isEngineInState(engine: IGslLiveEngine, expectedState: State): Boolean {
        // Both checks are needed, because a matching state alone would accept callbacks from an
        // engine replaced by a restart.
        return subEngine == engine && state == expectedState
    }

    private fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.post(block)
        }
    }

    private fun report(action: String, info: String) {
        // Each step is posted as a buried point under TAG, carrying the action and a single info
        // entry.
        GslBuriedPointExpress.post(TAG, action, "info" to info)
    }
}
