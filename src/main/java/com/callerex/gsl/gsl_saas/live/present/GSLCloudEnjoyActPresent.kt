/*
 * Drives a live classroom screen: it turns scene JSON messages into view changes and RTC engine
 * calls, and runs the network requests for trophies, progress, rewards and stream config. A scene
 * enters through dealSceneEvent, moves to the main thread, and is parsed into a GslSceneBean. For
 * the teacher role, executeTeaScene normalises the bean, and StuLinkManagerNew.checkLinkStu splits
 * the student list into added, removed and updated members. Those lists feed linkAction,
 * unLinkAction and updateLinkAction, each ending in stageAction, which places member cards on
 * wbView. Mutable flags such as isInTeaCw, isInGroupPhoto, lastPrivateChats, privateChatAudioMutes
 * and subView carry state from one scene to the next, so scenes must be handled one at a time on
 * the main thread. Progress polling ends by opening Flutter pages or interaction fragments through
 * actView.
 */
package com.callerex.gsl.gsl_saas.live.present

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.alibaba.fastjson.JSON
import com.callerex.gsl.api.API
import com.callerex.gsl.common.GslRole
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.utils.mainHandler
import com.callerex.gsl.common.utils.parse
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.bean.XssRoomStatusParams
import com.callerex.gsl.gsl_saas.databinding.GslSaasLayoutStuLinkContainerBinding
import com.callerex.gsl.gsl_saas.live.GSLLiveActivityByCloudEnjoy
import com.callerex.gsl.gsl_saas.live.bean.GslLinkAreaDataObs
import com.callerex.gsl.gsl_saas.live.bean.GslStreamConfig
import com.callerex.gsl.gsl_saas.live.control.StuLinkManagerNew
import com.callerex.gsl.gsl_saas.live.control.XssGroupRtcController
import com.callerex.gsl.gsl_saas.live.groupphoto.GroupPhotoMember
import com.callerex.gsl.gsl_saas.live.listener.ICloudEnjoyActView
import com.callerex.gsl.gsl_saas.live.view.GSCloudEnjoyWebGroup
import com.callerex.gsl.gsl_saas.ms.InteractionSpec
import com.callerex.gsl.gsl_saas.ms.InteractionSpecRegistry
import com.callerex.gsl.gsl_saas.ms.LoginGetGoldEntity
import com.callerex.gsl.gsl_saas.ms.MsNetworkUtils
import com.callerex.gsl.gsl_saas.ms.PollingInteractionDescriptor
import com.callerex.gsl.gsl_saas.ms.PollingSideEffectStrategy
import com.callerex.gsl.gsl_saas.ms.PollingSilentStrategy
import com.callerex.gsl.gsl_saas.ms.QueryTopicBaseBean
import com.callerex.gsl.gsl_saas.ms.StudyProgressEntity
import com.callerex.gsl.gsl_saas.network.GslBusinessAPI
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.gsl_saas.utils.isExtCamera
import com.callerex.gsl.gsl_saas.view.GslToastHelper
import com.callerex.gsl.manager.live.GslLiveManager
import com.callerex.gsl.manager.live.GslLiveResourcesBean
import com.callerex.gsl.manager.room.GslRoomAPI
import com.callerex.gsl.manager.room.GslRoomManager
import com.callerex.gsl.manager.room.beans.CwStu
import com.callerex.gsl.manager.room.beans.GpBean
import com.callerex.gsl.manager.room.beans.GroupPhotoInfoData
import com.callerex.gsl.manager.room.beans.GslSceneBean
import com.callerex.gsl.manager.room.beans.GslTrophyData
import com.callerex.gsl.manager.room.beans.Stu
import com.callerex.gsl.service.live.enums.GslLiveRoleType
import com.callerex.gsl.service.live.enums.GslLiveViewMode
import com.callerex.gsl.service.live.interfaces.IGslLiveEngine

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * Presenter for the live screen. All view work goes through actView, and context is used for
 * views, strings and toasts. context must also be a GSLLiveActivityByCloudEnjoy for the Flutter
 * page jumps to do anything.
 */
class GSLCloudEnjoyActPresent(private val context: Context, private val actView: ICloudEnjoyActView) {

    companion object {
        private const val SUB_STREAM_MOVE_DURATION_MS = 360L
        /**
         * Minimum gap between two accepted group photo start signals, checked against
         * lastGroupPhotoStartTime in handleGroupPhotoAction.
         */
        private const val GROUP_PHOTO_REPEAT_INTERVAL_MS = 1000L
        /**
         * Tag for the one speaking-students toast. showCwTalkToast removes the old toast by this
         * tag before adding a new one, so toasts never stack.
         */
        private const val CW_TALK_TOAST_TAG = "cw_talk"

        private const val SUB_STREAM_FRAME_RATIO = 16f / 9f

        private const val ANCHOR_INDICATOR_PAGE_COUNT = 2
        private const val ANCHOR_INDICATOR_MAIN_PAGE = 1
        private const val ANCHOR_INDICATOR_EXTRA_PAGE = 2
    }

    /**
     * View that renders the teacher's screen share or second camera stream. applySubFlow creates
     * it lazily and clearSubFlowViews sets it back to null. linkAction reads it to hide member
     * videos in layout mode 2.
     */
    var subView: View? = null
        private set
    /**
     * Match-parent wrapper holding subView. applySubFlow adds it to actView.subContainer, and
     * clearSubFlowViews detaches it.
     */
    private var subGroup: FrameLayout? = null
    /**
     * Foreground of anchorContainer captured before the private chat border is first applied, so
     * hiding the border restores it. The flag below records that it was captured, because the
     * saved value may itself be null.
     */
    private var anchorOriginalForeground: Drawable? = null
    private var anchorPrivateChatForegroundInitialized = false
    /**
     * Business user id mapped to the mute state this class last applied for private chat. Repeat
     * muteRemoteAudio calls are skipped when the state is unchanged, and
     * clearPrivateChatAudioMutes unmutes only the entries marked true.
     */
    private val privateChatAudioMutes = linkedMapOf<String, Boolean>()
    /**
     * Private chat id set last applied from a teacher scene. It stays null until the first teacher
     * scene. applyPrivateChatAudioStateForRemoteUser reads it for users who appear later.
     */
    private var lastPrivateChats: Set<String>? = null
    /**
     * Last microphone flag (ma) applied while self is in the speaking list or the group photo.
     * updateCwStu and updateGpStu compare the incoming ma with it, so the engine is touched only
     * on change.
     */
    private var currentCwSelf: CwStu = CwStu()
    private var currentGpSelf: GpBean = GpBean()
    /**
     * Self is in the speaking (cw) list. isInTeaCw is set from teacher-role scenes and isInAssCw
     * from assistant-role scenes. While either is true, the up/down stage and teacher-toggle
     * toasts are suppressed.
     */
    private var isInTeaCw: Boolean = false
    private var isInAssCw : Boolean = false
    /**
     * Time when self went up on stage in linkAction. unLinkAction logs the elapsed time when self
     * leaves.
     */
    private var connectMills : Long = 0L
    /**
     * Self is listed in the group photo (gp) with a state other than 3. It is only set by
     * teacher-role scenes, and it is false whenever self is in the cw list.
     */
    private var isInGroupPhoto: Boolean = false
    /**
     * Version, tid and time of the last group photo start that opened the dialog. The -1 and 0
     * defaults let the first start through. Example: now minus 0 is far above 1000 ms.
     */
    private var lastGroupPhotoStartVersion: Int = -1
    private var lastGroupPhotoStartTid: Int = -1
    private var lastGroupPhotoStartTime: Long = 0L
    /**
     * Controller for the group RTC session. Each Ui callback forwards unchanged to actView. While
     * isActive is true, the stage diff of teacher scenes is ignored.
     */
    private val xssGroupRtcController = XssGroupRtcController(object : XssGroupRtcController.Ui {
        override fun isTeacher(userId: String): Boolean = actView.isTeacher(userId)
        override fun onGroupJoined(engine: IGslLiveEngine, selfUserId: String, subGroupName: String): View? =
            actView.onGroupJoined(engine, selfUserId, subGroupName)

        override fun onRemoteVideoChanged(
            engine: IGslLiveEngine,
            rtcUserId: String,
            businessUserId: String,
            isTeacher: Boolean,
            available: Boolean
        ): View? = actView.onRemoteVideoChanged(engine, rtcUserId, businessUserId, isTeacher, available)

        override fun onRemoteAudioChanged(businessUserId: String, available: Boolean) {
            actView.onRemoteAudioChanged(businessUserId, available)
        }

        override fun onRemoteUserLeft(businessUserId: String, isTeacher: Boolean) {
            actView.onRemoteUserLeft(businessUserId, isTeacher)
        }

        override fun onRemoteUserJoined(businessUserId: String, isTeacher: Boolean) {
            actView.onRemoteUserJoined(businessUserId, isTeacher)
        }

        override fun onGroupLeft() {
            actView.onGroupLeft()
        }
    })
    /**
     * 处理场景消息，非主线程时切换到主线程处理。
     */
    fun dealSceneEvent(gslRole: GslRole, jsonStr: String) {
        // On the main looper the scene is handled at once. From any other thread it is posted to
        // mainHandler and a tracking event is logged, so worker-thread scenes run later, in
        // posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dealSceneEventOnUIThread(gslRole, jsonStr)
        }else {
            if (Looper.getMainLooper() != Looper.myLooper()) {
                mainHandler.post {
                    GslBuriedPointExpress.post("ui", "switchUIThreadForDealScene", "msg" to "场景信息处理时,由子线程切换至UI线程")
                    dealSceneEventOnUIThread(gslRole, jsonStr)
                }
            }else {
                GslBuriedPointExpress.post("ui", "switchUIThreadForDealScene", "msg" to "场景信息处理时,由子线程切换至UI线程")
                dealSceneEventOnUIThread(gslRole, jsonStr)
            }
        }
    }

    /**
     * Processes one scene in fixed phases: identify self's role in the scene, apply the
     * teacher-only stream and stage changes, then publish or tear down the video wall, then
     * private chat and buttons. Any exception is reported through actView.pointExpress and skips
     * the remaining phases. Flags already changed before the exception keep their new values.
     */
    internal fun dealSceneEventOnUIThread(gslRole: GslRole, jsonStr: String) {
        try {
            GslSaasLog.d("dealSceneEvent:$gslRole|$jsonStr")
            val sceneBean = jsonStr.parse(GslSceneBean::class)
            // Earlier states are captured before the flags are recomputed below. The exit branch
            // needs them to know whether the wall and dialog must be torn down.
            val wasInCwOrAss = isInTeaCw || isInAssCw
            val wasInGroupPhoto = isInGroupPhoto
            var upStage = false
            var cwSelf : CwStu? = null
            var gpSelf :GpBean? = null
            //=====================================================识别阶段=========================================================
            when(gslRole) {
                // executeTeaScene runs first because it inserts the teacher entry at index 0 of s
                // and normalises role and lm. The scan that follows stops at the first member that
                // is self.
                GslRole.TEACHER -> {
                    // 老师端：先执行通用场景变更，再识别自己是否在上台名单
                    executeTeaScene(sceneBean)
                    run l1@{
                        sceneBean.s.forEach {
                            if (StuLinkManagerNew.getInstance().isSelf(it.id)) {
                                upStage = true
                                return@l1
                            }
                        }
                    }
                }
                GslRole.ASSISTANT -> {
                    // For the assistant role, the up-stage state comes from StuLinkManagerNew
                    // rather than from the scene's student list.
                    upStage = StuLinkManagerNew.getInstance().isSelfUpStage()
                }
                else -> {}
            }
            // The speaking-students toast is refreshed for every role, before the cw flags are
            // decided.
            showCwTalkToast(sceneBean)
            // 识别自己是否在多人发言(cw)或大合照(gp)名单中
            if (!upStage) {
                // Teacher role: cw membership wins. Being in cw forces isInGroupPhoto false, and
                // gp is only searched otherwise. Example: self in gp with st=3 gives a non-null
                // gpSelf but isInGroupPhoto false. For any other role the flags keep their
                // previous values.
                when (gslRole) {
                    GslRole.TEACHER -> {
                        cwSelf = sceneBean.cw?.find { StuLinkManagerNew.getInstance().isSelf(it.id) }
                        isInTeaCw = cwSelf != null
                        if (!isInTeaCw) {
                            gpSelf = sceneBean.gp?.find { StuLinkManagerNew.getInstance().isSelf(it.id) }
                            isInGroupPhoto = gpSelf != null && gpSelf?.st != 3
                        } else {
                            isInGroupPhoto = false
                        }
                    }
                    GslRole.ASSISTANT -> {
                        // Assistant scenes update only isInAssCw. isInTeaCw and isInGroupPhoto are
                        // left as they were.
                        cwSelf = sceneBean.cw?.find { StuLinkManagerNew.getInstance().isSelf(it.id) }
                        isInAssCw = cwSelf != null
                    }
                    else -> {}
                }
            } else {
                // 自己已上台：释放助教场景，退出视频墙状态
                actView.getCurAssSceneBean()?.release()
                // Being on stage overrides the wall. Local publishing stops only if self was on
                // the wall. All three flags are then cleared, so neither wall branch below runs.
                if (isInTeaCw || isInAssCw) {
                    actView.videoWallPlace.removeAllViews()
                    publishStop()
                }
                if (isInGroupPhoto) {
                    actView.dismissGroupPhotoDialog()
                }
                isInTeaCw = false
                isInAssCw = false
                isInGroupPhoto = false
            }
            // ---- 仅老师端：连麦列表、屏幕共享流、第二路流 ----
            if (gslRole == GslRole.TEACHER) {
                // The diff callback is skipped entirely while the group RTC session is active, so
                // stage cards do not change during it. Otherwise additions run before removals and
                // updates.
                StuLinkManagerNew.getInstance().checkLinkStu(sceneBean.s) { needAdd, needRemove, needUpdate ->  //检测学生列表，差异化更新
                    if (xssGroupRtcController.isActive) {
                        return@checkLinkStu
                    }
                    linkAction(needAdd)
                    unLinkAction(needRemove)
                    updateLinkAction(needUpdate)
                }
                // 1) 屏幕共享流标志位变化
                if (actView.homeDataObs.isMediaFlow != (sceneBean.t.ms != 0 || sceneBean.t.ss!=0) && sceneBean.t.id.isNotEmpty()) {
                    actView.homeDataObs.isMediaFlow = sceneBean.t.ms != 0 || sceneBean.t.ss!=0
                    actView.subVideoStateMap[sceneBean.t.id]?.let {
                        // The stream is rendered only when it belongs to the teacher and the new
                        // flag is on. Otherwise the sub stream is stopped, the web layer is
                        // restored, the sub views are dropped and all member views are refreshed.
                        if (actView.isTeacher(it.liveId) && actView.homeDataObs.isMediaFlow) {
                            applySubFlow(it.liveId ,it.avaiable)
                            GslBuriedPointExpress.timeline("ui", "dealSceneEventOnUIThread", "渲染屏幕共享流")
                        } else {
                            val engine = GslLiveManager.getInstance().liveEngine
                            engine?.stopRemoteSubStreamView(it.liveId)
                            updateWebLayerView(false)
                            clearSubFlowViews("主辅流断流")
                            GslBuriedPointExpress.timeline("ui", "dealSceneEventOnUIThread", "断开屏幕共享流")
                            StuLinkManagerNew.getInstance().refeshAllLiveView(true)
                        }
                    }
                }
                // 2) 第二路流标志位变化
                if (actView.homeDataObs.isSecondVideoPlay != (sceneBean.t.sc != 0) && sceneBean.t.id.isNotEmpty()) {
                    actView.homeDataObs.isSecondVideoPlay = sceneBean.t.sc != 0
                    actView.subVideoStateMap.entries.lastOrNull { it.component1().isExtCamera() }?.value?.let {
                        if (actView.isTeacher(it.liveId) && actView.homeDataObs.isSecondVideoPlay) {
                            applySubFlow(it.liveId ,it.avaiable)
                        } else {
                            val engine = GslLiveManager.getInstance().liveEngine
                            engine?.stopRemoteView(it.liveId)
                            updateWebLayerView(false)
                            clearSubFlowViews("第二路流断流")
                            StuLinkManagerNew.getInstance().refeshAllLiveView(true)
                        }
                    }
                }
            }
            // ---- 视频墙：cw/ass/gp 任一激活时发布本地画面 ----
            if (isInTeaCw || isInAssCw) {
                // Moving from the group photo into the speaking list closes the group photo dialog
                // first.
                if (wasInGroupPhoto) {
                    actView.dismissGroupPhotoDialog()
                }
                // ma of 0 gives true. A null entry falls back to 1 and gives false. The value is
                // passed to startWallPublish as the local audio flag.
                val isCam = (cwSelf?.ma ?: 1) == 0
                // false means the wall already shows a view, so only the microphone is synced
                // through updateCwStu. On true, the new ma is stored so the next identical scene
                // does not toggle the microphone again.
                if (!startWallPublish(cwSelf?.id, isCam)) {
                    updateCwStu(cwSelf)
                } else {
                    cwSelf?.let { currentCwSelf.ma = it.ma }
                }
            } else if (isInGroupPhoto) {
                // 大合照：视频墙可发布时直接发布，否则只同步麦克风状态
                val isCam = (gpSelf?.ma ?: 1) == 0
                // The group photo stream config is applied before startWallPublish, so a fresh
                // publish starts with it.
                actView.applyGroupPhotoStreamConfigBeforePublish()
                if (!startWallPublish(gpSelf?.id, isCam)) {
                    updateGpStu(gpSelf)
                } else {
                    gpSelf?.let { currentGpSelf.ma = it.ma }
                }
                // The dialog is handled after publishing, so a start signal finds the local stream
                // already running.
                handleGroupPhotoAction(sceneBean, gpSelf)
            } else if (!upStage) {
                // 退出 cw/ass/gp 后清理视频墙并恢复本地预览
                if (actView.videoWallPlace.childCount > 0 ||
                    ((wasInCwOrAss || wasInGroupPhoto) && actView.isSelfLiveViewSeparated())) {
                    actView.videoWallPlace.removeAllViews()
                    publishStop()
                    actView.ensureSelfPreviewView()
                }
                if (wasInGroupPhoto) {
                    actView.dismissGroupPhotoDialog()
                }
            }
            if (gslRole == GslRole.TEACHER) {
                // Only teacher scenes carry private chats. A missing list becomes empty and blank
                // ids are dropped before comparison with lastPrivateChats.
                handlePrivateChatChange((sceneBean.privateChats ?: emptyList()).filter { it.isNotEmpty() }.toSet())
            }
            // 音视频按钮状态
            actView.displayAudioAndVideoBtn(StuLinkManagerNew.getInstance().isSelfUpStage())
        } catch (e: Exception) {
            actView.pointExpress.post("ui", "error", "desc" to "处理场景消息异常：${e}")
        }
    }

    /**
     * 视频墙发布本地摄像头 / 麦克风。
     */
    private fun startWallPublish(userId: String?, avaiable: Boolean): Boolean {
        // Returns true when local media was started for the wall. In separated-preview mode, a
        // successful silent publish empties the wall and reports the preview's audio state. A
        // false return means the wall already had a view and nothing was started.
        if (actView.isSelfLiveViewSeparated() &&
            actView.startSelfPreviewSilentPublish(avaiable)) {
            actView.videoWallPlace.removeAllViews()
            actView.updateAudioStatus(StuLinkManagerNew.getInstance().isSelfPreviewAudioAvailable())
            return true
        }
        if (actView.videoWallPlace.childCount > 0) {
            // 视频墙已有画面，不重复发布
            return false
        }
        // Without a separated preview, self becomes a broadcaster with a new local view in the
        // wall. Video is unmuted, and audio is enabled or muted together according to avaiable.
        GslLiveManager.getInstance().liveEngine?.setRole(GslLiveRoleType.LIVE_ROLE_BROADCASTER)
        var videoView: View? = GslLiveManager.getInstance().liveEngine
            ?.newLiveviewInstance(userId, context)
        // The engine may hand back a view that is still attached elsewhere. It is detached first,
        // because Android rejects addView for a child that already has a parent.
        if (videoView != null && videoView.parent != null) {
            (videoView.parent as ViewGroup).removeView(videoView)
        }
        actView.videoWallPlace.addView(videoView)
        GslLiveManager.getInstance().liveEngine?.startPreview(true, videoView)
        GslLiveManager.getInstance().liveEngine?.muteLocalVideoStream(false)
        GslLiveManager.getInstance().liveEngine?.enableLocalAudio(avaiable)
        GslLiveManager.getInstance().liveEngine?.muteLocalAudioStream(!avaiable)
        actView.updateAudioStatus(avaiable)
        return true
    }

    /**
     * 大合照 st=1 时弹出大合照弹窗。
     */
    private fun handleGroupPhotoAction(sceneBean: GslSceneBean, gpSelf: GpBean?) {
        // Only st=1 opens the dialog. Example: v=5, tid=7 accepted at 10000 ms. v=5, tid=7 again
        // is a repeat. v=6 at 10500 ms is too frequent (500 < 1000). v=6 at 11200 ms opens the
        // dialog and becomes the new reference.
        if (gpSelf == null) return
        if (gpSelf.st == 1) {
            val now = System.currentTimeMillis()
            // 同一版本同一 tid 的重复开始信号，或间隔过短的开始信号，不重复弹窗
            val repeatedStart = lastGroupPhotoStartVersion == sceneBean.v &&
                lastGroupPhotoStartTid == gpSelf.tid
            val tooFrequentStart = now - lastGroupPhotoStartTime < GROUP_PHOTO_REPEAT_INTERVAL_MS
            if (repeatedStart || tooFrequentStart) return
            lastGroupPhotoStartVersion = sceneBean.v
            lastGroupPhotoStartTid = gpSelf.tid
            lastGroupPhotoStartTime = now
            actView.showGroupPhotoDialog(gpSelf.tid.toString())
        }
    }

    /**
     * 展示其他正在发言学生的提示 toast。
     */
    private fun showCwTalkToast(sceneBean: GslSceneBean) {
        // Lists other cw members whose microphone is open (ma 0). Names are filled in from
        // StuLinkManagerNew, or left empty if unknown, which also rewrites name on the scene
        // beans.
        val studentNamesTalk = sceneBean.cw
        if (!studentNamesTalk.isNullOrEmpty()) {
            val filteredStudentsTalk = studentNamesTalk.filter {
                !StuLinkManagerNew.getInstance().isSelf(it.id) && it.ma == 0
            }
            if (filteredStudentsTalk.isNotEmpty()) {
                filteredStudentsTalk.forEach {
                    val userInfo = StuLinkManagerNew.getInstance().getUserInfo(it.id)
                    it.name = userInfo?.userName ?: ""
                }
                // At most seven names are joined with "、". With more, joinToString adds its
                // truncation marker before the postfix. Example: nine speakers give seven names,
                // the marker, then the postfix.
                val labelListTalk = filteredStudentsTalk.joinToString("、", postfix = "正在发言", limit = 7) { it.name.orEmpty() }
                GslToastHelper.getInstance().removeToast(CW_TALK_TOAST_TAG)
                // A Long.MAX_VALUE duration keeps the toast until a later scene removes it by tag.
                GslToastHelper.getInstance().addToast(context, labelListTalk, Long.MAX_VALUE, CW_TALK_TOAST_TAG)
            } else {
                GslToastHelper.getInstance().removeToast(CW_TALK_TOAST_TAG)
            }
        } else {
            GslToastHelper.getInstance().removeToast(CW_TALK_TOAST_TAG)
            Log.i("GSLCloudEnjoyActPresent", "remove cw talk toast")
        }
    }


    /**
     * 更新上台大合照状态
     * @param sceneGpStu GpBean?
     */
    private fun updateGpStu(sceneGpStu: GpBean?) {
        // Syncs the microphone only when ma changed. In separated-preview mode the signal goes to
        // StuLinkManagerNew and the displayed state is the preview's combined audio state.
        // Otherwise the engine is switched directly. Unlike updateCwStu, no toast is shown.
        sceneGpStu ?: return
        if (currentGpSelf.ma != sceneGpStu.ma) {
            currentGpSelf.ma = sceneGpStu.ma
            val isAudioAvailable = (sceneGpStu.ma == 0)
            if (actView.isSelfLiveViewSeparated()) {
                StuLinkManagerNew.getInstance().updateSelfSignalAudioAvailable(isAudioAvailable)
                actView.updateAudioStatus(StuLinkManagerNew.getInstance().isSelfPreviewAudioAvailable())
            } else {
                GslLiveManager.getInstance().liveEngine?.enableLocalAudio(isAudioAvailable)
                GslLiveManager.getInstance().liveEngine?.muteLocalAudioStream(!isAudioAvailable)
                actView.updateAudioStatus(isAudioAvailable)
            }
        }
    }

    /**
     * 更新上台cw状态
     * @param sceneCwStu CwStu?
     */
    private fun updateCwStu(sceneCwStu: CwStu?) {
        // Same microphone sync as updateGpStu, plus a toast naming the teacher's action.
        sceneCwStu ?: return
        if (currentCwSelf.ma != sceneCwStu.ma) {
            currentCwSelf.ma = sceneCwStu.ma
            val isAudioAvailable = (sceneCwStu.ma == 0)
            // In separated mode this consumes one pending audio echo, so a change caused by self's
            // own action produces no toast. Outside that mode it never consumes and always allows
            // the toast.
            if (!isSelfSignalEchoConsumed(false)) {
                if (isAudioAvailable) {
                    actView.showMsg("老师开启了您的麦克风")
                } else {
                    actView.showMsg("老师关闭了您的麦克风")
                }
            }
            if (actView.isSelfLiveViewSeparated()) {
                StuLinkManagerNew.getInstance().updateSelfSignalAudioAvailable(isAudioAvailable)
                actView.updateAudioStatus(StuLinkManagerNew.getInstance().isSelfPreviewAudioAvailable())
            } else {
                GslLiveManager.getInstance().liveEngine?.enableLocalAudio(isAudioAvailable)
                GslLiveManager.getInstance().liveEngine?.muteLocalAudioStream(!isAudioAvailable)
                actView.updateAudioStatus(isAudioAvailable)
            }
        }
    }

    /**
     * If self is in the set, the allowed speakers are the chat members plus the teacher. If self
     * is not in a non-empty set, every remote user is muted. An empty set undoes earlier mutes.
     * Mutes are re-applied only when the set differs from the last one, but participants and the
     * border update on every call.
     */
    private fun handlePrivateChatChange(privateChats: Set<String>) {
        val selfUserId = GslGlobalConfigurator.getInstance().globalInfo?.userId.orEmpty()
        val isSelfPrivateChat = selfUserId.isNotEmpty() && privateChats.contains(selfUserId)
        if (lastPrivateChats != privateChats) {
            // Read before lastPrivateChats is replaced, so the opening message appears only when
            // self joins a chat, not on each repeat of the same set.
            val wasSelfPrivateChat = lastPrivateChats?.contains(selfUserId) == true
            lastPrivateChats = privateChats
            if (isSelfPrivateChat) {
                if (!wasSelfPrivateChat) {
                    actView.showMsg("老师已开启与你的单独沟通")
                }
                applyPrivateChatAudioMutes(privateChats + teaUserId)
            } else if (privateChats.isEmpty()) {
                clearPrivateChatAudioMutes()
            } else {
                applyPrivateChatAudioMutes(emptySet())
            }
        }
        StuLinkManagerNew.getInstance().setPrivateChatParticipants(privateChats)
        updateTeacherPrivateChatBorder(privateChats.isNotEmpty())
    }

    private fun updateTeacherPrivateChatBorder(visible: Boolean) {
        val anchorContainer = actView.anchorContainer
        // The original foreground is captured once, on the first call, before any border is drawn.
        if (!anchorPrivateChatForegroundInitialized) {
            anchorOriginalForeground = anchorContainer.foreground
            anchorPrivateChatForegroundInitialized = true
        }
        anchorContainer.foreground = if (visible) {
            ContextCompat.getDrawable(context, R.drawable.gsl_saas_private_chat_border)
        } else {
            anchorOriginalForeground
        }
    }

    /**
     * Candidates are all users in the audio and video state maps except self. A user is skipped
     * when blank, when already in the wanted state, or when no RTC id is known. Nothing is
     * recorded in those cases, so a later call retries. With no engine, nothing changes at all.
     */
    private fun applyPrivateChatAudioMutes(allowedUserIds: Set<String>) {
        val engine = GslLiveManager.getInstance().liveEngine ?: return
        val selfUserId = GslGlobalConfigurator.getInstance().globalInfo?.userId.orEmpty()
        val allBusinessUserIds = linkedSetOf<String>().apply {
            addAll(actView.audioStateMap.keys)
            addAll(actView.videoStateMap.keys)
            remove(selfUserId)
        }
        allBusinessUserIds.forEach { businessUserId ->
            if (businessUserId.isBlank()) return@forEach
            val shouldMute = !allowedUserIds.contains(businessUserId)
            if (privateChatAudioMutes[businessUserId] == shouldMute) return@forEach
            val rtcUserId = getPrivateChatRtcUserId(businessUserId)
            if (rtcUserId == null) return@forEach
            engine.muteRemoteAudio(rtcUserId, shouldMute)
            privateChatAudioMutes[businessUserId] = shouldMute
        }
    }

    /**
     * Applies the current private chat rule to one remote user, for users whose streams appear
     * after the set was last applied. It does nothing when no teacher scene has arrived or the set
     * is empty. The allowed set is built the same way as in handlePrivateChatChange.
     */
    fun applyPrivateChatAudioStateForRemoteUser(businessUserId: String) {
        if (businessUserId.isBlank()) return
        val privateChats = lastPrivateChats ?: return
        if (privateChats.isEmpty()) return
        val selfUserId = GslGlobalConfigurator.getInstance().globalInfo?.userId.orEmpty()
        val allowedUserIds = if (selfUserId.isNotEmpty() && privateChats.contains(selfUserId)) {
            privateChats + teaUserId
        } else {
            emptySet()
        }
        val shouldMute = !allowedUserIds.contains(businessUserId)
        if (privateChatAudioMutes[businessUserId] == shouldMute) return
        val rtcUserId = getPrivateChatRtcUserId(businessUserId) ?: return
        val engine = GslLiveManager.getInstance().liveEngine ?: return
        engine.muteRemoteAudio(rtcUserId, shouldMute)
        privateChatAudioMutes[businessUserId] = shouldMute
    }

    /**
     * Unmutes every user recorded as muted who still has an RTC id, then forgets all records. The
     * map is cleared even when the engine is null.
     */
    private fun clearPrivateChatAudioMutes() {
        val engine = GslLiveManager.getInstance().liveEngine
        if (engine != null) {
            privateChatAudioMutes.forEach { (businessUserId, muted) ->
                if (muted) {
                    getPrivateChatRtcUserId(businessUserId)?.let { rtcUserId ->
                        engine.muteRemoteAudio(rtcUserId, false)
                    }
                }
            }
        }
        privateChatAudioMutes.clear()
    }

    /**
     * Maps a business id to an RTC id, preferring the audio state map over the video state map. It
     * returns null when neither map has the user.
     */
    private fun getPrivateChatRtcUserId(businessUserId: String): String? {
        return actView.audioStateMap[businessUserId]?.liveId ?: actView.videoStateMap[businessUserId]?.liveId
    }

    /**
     * Normalises a teacher-role scene in place before any other step uses it. It updates layout
     * mode and whiteboard status, and forces a 16:9 board ratio. It also synthesises the teacher
     * as a Stu at index 0 of s, so the stage diff treats the teacher like a member.
     */
    private fun executeTeaScene(sceneBean: GslSceneBean) {
        //区分横竖屏
        if (actView.homeDataObs.layoutMode != sceneBean.lm) {
            actView.controlLayoutMode(sceneBean.lm)
        }
        if (actView.wbView.wbRatio != "16:9") {
            actView.wbView.setWbRatio("16:9")
        }
        if (GslRoomManager.getInstance().roomInfo.whiteBoardStatus != sceneBean.t.ws) {
            GslRoomManager.getInstance().roomInfo.whiteBoardStatus = sceneBean.t.ws
        }
        if (sceneBean.t.id.isNotEmpty()) {
            // The web layer is told the teacher id only when it changes. teaUserId keeps its last
            // value when a scene carries no id.
            if (teaUserId != sceneBean.t.id) {
                teaUserId = sceneBean.t.id
                actView.wbView.nativeCallJs("TO_WEB_PARAMS", "tid", teaUserId)
            }
            val teacherInfo = Stu()
            teacherInfo.id = sceneBean.t.id
            teacherInfo.vp = sceneBean.t.vp
            teacherInfo.st = sceneBean.t.st
            teacherInfo.lm = sceneBean.lm
            teacherInfo.role = GslRole.TEACHER
            teaShowType = sceneBean.t.st
            sceneBean.s.add(0, teacherInfo)
        }
        // Teacher entries get mv 0 because teacher video availability is read from st in
        // linkAction and updateLinkAction. Missing roles default to student, and every entry takes
        // the scene's layout mode.
        sceneBean.s.forEach {
            if (it.role == GslRole.TEACHER) {
                it.mv = 0
            }
            it.role = it.role ?: GslRole.STUDENT
            it.lm = sceneBean.lm
        }
    }

    // 大合照成员列表（含老师）
    fun loadGroupPhotoMembers(callback: (List<GroupPhotoMember>) -> Unit) {
        // Server members are listed as students and the teacher is appended last with teaUserId.
        // teaUserId is "" until a teacher scene with an id has arrived. A failed request passes an
        // empty list to callback.
        API.create(GslRoomAPI::class.java).getGroupPhotoInfo(
            GslGlobalConfigurator.getInstance().globalInfo.roomId,
            GslGlobalConfigurator.getInstance().globalInfo.userId
        ).subscribe(object : SingleObserver<GroupPhotoInfoData> {
            override fun onSuccess(body: GroupPhotoInfoData) {
                val arr = mutableListOf<GroupPhotoMember>()
                body.members?.forEach {
                    arr.add(
                        GroupPhotoMember(
                            userId = it.userId ?: "",
                            userName = it.userName ?: "",
                            isTeacher = false
                        )
                    )
                }
                arr.add(
                    GroupPhotoMember(
                        userId = teaUserId,
                        userName = "老师",
                        isTeacher = true
                    )
                )
                callback(arr)
            }

            override fun onError(e: Throwable) {
                GslBuriedPointExpress.post("ui","error", "desc" to "获取大合照分组失败：${e}")
                callback(emptyList())
            }

            override fun onSubscribe(d: Disposable) {}
        })
    }

    //==========================================================================================
    //                                    内部方法
    //==========================================================================================

    // 大屏画面交互
    private fun updateWebLayerView(isShareScreen: Boolean) {
        // Tells the web page whether a screen share is showing and hides its upper view while it
        // is. When sharing, the board view is also brought to the front.
        actView.wbView.nativeCallJs("SCREEN_SHARE_STATUS", "status", if (isShareScreen) 1 else 0)
        actView.wbView.setWebUpViewGone(isShareScreen)
        if (isShareScreen) {
            actView.wbView.bringToFront()
        }
    }

    //跳转彩蛋
    fun jumpCaiDanPage(params: String) {
        // An empty params string leaves param null, so every incentive field is null. org.json
        // drops keys put with a null value. Nothing opens unless context is
        // GSLLiveActivityByCloudEnjoy.
        val param = if (params.isNotEmpty()) JSON.parseObject(params) else null
        GslSaasLog.d("jumpCaiDanPage_param $param")
        val jsonArgument = org.json.JSONObject().apply {
            put("incentiveType", param?.getInteger("incentiveType"))
            put("incentiveId", param?.getInteger("incentiveId"))
            put("style", param?.getInteger("style"))
            put("prizeNum", param?.getInteger("prizeNum"))
            put("goldCoin", param?.getInteger("goldCoin"))
            put("totalGoldCoin", param?.getDouble("totalGoldCoin"))
            put("classId", GslGlobalConfigurator.getInstance().globalInfo?.classId ?: "")
            put("lessonId", GslGlobalConfigurator.getInstance().globalInfo?.axgLessonId ?: "")
            put("source", "online")
            put("showFull", true)
        }
        (context as? GSLLiveActivityByCloudEnjoy)?.mountHostFlutter(
            "/teachingPlusEggPage",
            jsonArgument.toString(),
            "CaiDanFlutterFragment"
        )
    }
    //跳转结算
    fun jumpLessonResultPage() {
        //======================================传JSON数据给flutter================================================
        val jsonObjectLesson = org.json.JSONObject().apply {
            // classId and lessonId are sent as numbers. A non-numeric string makes toInt throw,
            // while a null globalInfo or id just leaves the key out.
            put(
                "classId",
                GslGlobalConfigurator.getInstance().globalInfo?.classId?.toInt()
            )
            put(
                "lessonId",
                GslGlobalConfigurator.getInstance().globalInfo?.axgLessonId?.toInt()
            )
            put(
                "userName",
                GslGlobalConfigurator.getInstance().globalInfo?.userName ?: ""
            )
            put("avatar", GslGlobalConfigurator.getInstance().globalInfo?.avatar ?: "")
            put("headFrame", GslGlobalConfigurator.getInstance().globalInfo?.headFrame ?: "")
            put("showFull", true)
        }
        (context as? GSLLiveActivityByCloudEnjoy)?.mountHostFlutter(
            "/teachingPlusCourseResultPage",
            jsonObjectLesson.toString(),
            "JieSuanFlutterFragment"
        )

    }

    /**
     * Uses whichever flag matches the sub stream last passed to applySubFlow, so the web layer
     * matches the stream actually shown.
     */
    fun webBeforeLoadAction() {
        // 当前辅流为第二路视频时按第二路视频状态刷新 wb 层
        if (isSecondVideoLoadAction) {
            val isPlaySecond = actView.homeDataObs.isSecondVideoPlay
            updateWebLayerView(isPlaySecond)
        } else {
            updateWebLayerView(actView.homeDataObs.isMediaFlow)
        }
    }
    /**
     * An ext-camera liveId is a second camera on the main-stream APIs. Any other id is a screen
     * share on the sub-stream APIs, under the view id transformId(liveId) plus "_screen". An
     * existing subView is reused until clearSubFlowViews resets it.
     */
    fun applySubFlow(liveId: String, avaiable: Boolean) {
        if (avaiable) {
            if (subGroup == null) {
                subGroup = FrameLayout(context)
                subGroup!!.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            }
            if (subView == null) {
                // 第二路摄像头直接用 liveId，屏幕共享流用转换后的 id 加 "_screen"
                val engine = GslLiveManager.getInstance().liveEngine
                subView = engine?.newLiveviewInstance(
                    if (liveId.isExtCamera()) liveId else "${GslLiveManager.transformId(liveId)}_screen",
                    context
                )
            }
            // The view is moved into the wrapper only if it sits elsewhere. The wrapper is emptied
            // first, so it holds only this view.
            if (subView != null && subView!!.parent != subGroup) {
                if (subView!!.parent != null) {
                    (subView!!.parent as ViewGroup).removeView(subView)
                }
                subGroup!!.removeAllViews()
                subGroup!!.addView(subView)
            }
            // The wrapper is attached to subContainer only once. Later calls just rebind the
            // stream.
            if (subGroup!!.parent == null) {
                actView.subContainer.addView(subGroup)
            }
            val engine = GslLiveManager.getInstance().liveEngine
            if (engine != null) {
                if (liveId.isExtCamera()) {
                    engine.setRemoteViewFillMode(liveId, GslLiveViewMode.GSL_LIVE_VIEW_MODE_FIT)
                } else {
                    engine.setRemoteSubStreamViewFillMode(liveId, GslLiveViewMode.GSL_LIVE_VIEW_MODE_FIT)
                }
                if (liveId.isExtCamera()) {
                    engine.setupRemoteView(liveId, subView)
                } else {
                    engine.setupRemoteSubStreamView(liveId, subView)
                }
            }
        } else {
            if (liveId.isExtCamera()) {
                GslLiveManager.getInstance().liveEngine?.stopRemoteView(liveId)
            } else {
                GslLiveManager.getInstance().liveEngine?.stopRemoteSubStreamView(liveId)
            }
        }
        // 记录当前辅流是否为第二路摄像头
        isSecondVideoLoadAction = liveId.isExtCamera()
        updateWebLayerView(avaiable)
    }

    // =====================================连麦区=====================================//
    // 下麦停推
    private fun unLinkAction(unLinkArr: ArrayList<GslSaasLayoutStuLinkContainerBinding>) {
        // Handles members leaving the stage. Self stops publishing, gets a toast unless on the
        // wall, and has its stay logged. A remote member's stream is stopped and removed from both
        // state maps, so private chat muting no longer sees it. Every member's card then goes back
        // into its root before StuLinkManagerNew is told.
        unLinkArr.forEach {
            val model = it.frontLayout.model
            if (model != null) {
                if (model.isSelf) {
                    publishStop()
                    if (!isInTeaCw && !isInAssCw) {
                        actView.showMsg(context.getString(R.string.gsl_saas_down_stage))
                    }
                    GslBuriedPointExpress.timeline("ui", "unLinkAction", "离开连麦区:duration=${System.currentTimeMillis() - connectMills}")
                } else {
                    val liveId = actView.videoStateMap[model.userId]
                    liveId?.liveId?.let { rtcId ->
                        GslLiveManager.getInstance().liveEngine?.stopRemoteView(rtcId)
                    }
                    actView.videoStateMap.remove(model.userId)
                    actView.audioStateMap.remove(model.userId)
                    GslBuriedPointExpress.timeline("ui", "unLinkAction", "远端用户下台停止订阅:${liveId?.liveId}")
                }
                removeStageView(it)
                StuLinkManagerNew.getInstance().onMemberLeave(model.userId)  //回收垃圾
                if (model.isSelf) {
                    // 自己下台后立刻还原本地预览
                    actView.ensureSelfPreviewView()
                }
                // A teacher card also sits in anchorContainer in layout mode 3, so it is removed
                // there too.
                if (model.role == GslRole.TEACHER) {
                    actView.anchorContainer.removeView(it.root)
                }
            }
        }
    }

    // 停止本地推流
    private fun publishStop() {
        // Returns to audience: preview stops, local audio is disabled, and both local streams are
        // muted. This is the inverse of the wall and stage publish paths.
        GslLiveManager.getInstance().liveEngine?.setRole(GslLiveRoleType.LIVE_ROLE_AUDIENCE)
        GslLiveManager.getInstance().liveEngine?.stopPreview()
        GslLiveManager.getInstance().liveEngine?.enableLocalAudio(false)
        GslLiveManager.getInstance().liveEngine?.muteLocalVideoStream(true)
        GslLiveManager.getInstance().liveEngine?.muteLocalAudioStream(true)
    }

    private fun getAnchorContentLayoutParams(): FrameLayout.LayoutParams {
        return FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Detaches both views and nulls the fields, so the next applySubFlow builds fresh ones. reason
     * is only logged.
     */
    private fun clearSubFlowViews(reason: String) {
        val localView = subView
        val localGroup = subGroup

        if (localView != null) {
            if (localView.parent != null) {
                (localView.parent as ViewGroup).removeView(localView)
            }
        }

        if (localGroup != null) {
            if (localGroup.parent != null) {
                (localGroup.parent as ViewGroup).removeView(localGroup)
            }
        }

        subView = null
        subGroup = null

        GslSaasLog.d("clearSubFlowViews: $reason")
    }

    private var isSecondVideoLoadAction = false

    // 上台拉流
    private fun linkAction(linkArr: ArrayList<Stu>) {
        // Handles members arriving on stage. onMemberEnter returns null when no card is produced,
        // and that member is skipped. The anchor layout follows each member's lm, and after the
        // loop stageAction positions every card.
        linkArr.forEach { sceneBean ->
            val stuTeaRootView = StuLinkManagerNew.getInstance().onMemberEnter(sceneBean)
            updateAnchorView(sceneBean.lm)
            if (stuTeaRootView != null) {
                val model = stuTeaRootView.frontLayout.model!!
                val framelayout = stuTeaRootView.frontLayout.gsLiveview
                val liveView = framelayout.getChildAt(0)
                // While a sub stream view exists, layout mode 2 hides the member's video view.
                if (subView != null) {
                    if (sceneBean.lm == 2) {
                        liveView.visibility = View.INVISIBLE
                    }
                }
                if (model.isSelf) {
                    // In separated mode the video button shows the local camera, otherwise the
                    // scene's mv. Preview runs while the camera is open and video is either
                    // allowed or kept. The stream stays muted unless both hold. Example:
                    // separated, mv=1, not self-controlled, camera open: preview on and stream
                    // muted.
                    val isVideoAvaiable = sceneBean.mv == 0
                    val keepSelfPreview = shouldKeepSelfPreviewWhenVideoMuted(isVideoAvaiable)
                    val selfLocalCameraOpen = isSelfLocalCameraOpen()
                    actView.updateVideoStatus(
                        if (actView.isSelfLiveViewSeparated()) selfLocalCameraOpen else isVideoAvaiable
                    )
                    GslLiveManager.getInstance().liveEngine?.setRole(GslLiveRoleType.LIVE_ROLE_BROADCASTER)
                    if (selfLocalCameraOpen && (isVideoAvaiable || keepSelfPreview)) {
                        GslLiveManager.getInstance().liveEngine?.startPreview(true, liveView)
                        GslBuriedPointExpress.timeline("ui", "linkAction", "开始预览本地视图")
                    } else {
                        GslLiveManager.getInstance().liveEngine?.stopPreview()
                        GslBuriedPointExpress.timeline("ui", "linkAction", "停止预览本地视图")
                    }
                    // 本地摄像头未开或视频被关闭时不推本地视频流
                    GslLiveManager.getInstance().liveEngine?.muteLocalVideoStream(!selfLocalCameraOpen || !isVideoAvaiable)
                    GslBuriedPointExpress.timeline("ui", "linkAction", "本地摄像头流是否mute:${!selfLocalCameraOpen || !isVideoAvaiable}")
                    model.isVideoAvaiable = isVideoAvaiable
                    model.isShowSelfPreviewWhenVideoMuted = keepSelfPreview
                    model.isSelfCameraClosed =
                        actView.isSelfLiveViewSeparated() && !selfLocalCameraOpen
                    val isAudioAvaiable = sceneBean.ma == 0
                    model.isAudioAvaiable = isAudioAvaiable
                    if (actView.isSelfLiveViewSeparated()) {
                        StuLinkManagerNew.getInstance().updateSelfSignalAudioAvailable(isAudioAvaiable)
                        actView.updateAudioStatus(StuLinkManagerNew.getInstance().isSelfPreviewAudioAvailable())
                    } else {
                        GslLiveManager.getInstance().liveEngine?.enableLocalAudio(isAudioAvaiable)
                        GslLiveManager.getInstance().liveEngine?.muteLocalAudioStream(!isAudioAvaiable)    // 控制本地音频流
                        actView.updateAudioStatus(isAudioAvaiable)
                        GslBuriedPointExpress.timeline("ui", "linkAction", "本地音频流是否mute:${!isAudioAvaiable}")
                    }
                    // The stage toast is suppressed while self is on the wall.
                    if (!isInTeaCw && !isInAssCw) {
                        actView.showMsg(context.getString(R.string.gsl_saas_up_stage))
                    }
                    connectMills = System.currentTimeMillis()
                    GslBuriedPointExpress.timeline("ui", "linkAction", "开始连麦上台")
                } else {
                    // Remote video is shown only if a stream is known. A teacher also needs st 0,
                    // and a student needs smooth mode off. Audio state is copied only when the
                    // audio map has the user.
                    val liveId = actView.videoStateMap[model.userId]
                    if (liveId != null) {
                        val isVideoAvaiable = if (model.role == GslRole.TEACHER) {
                            liveId.avaiable && sceneBean.st == 0
                        } else {
                            liveId.avaiable && !StuLinkManagerNew.getInstance().isSmoothMode()
                        }
                        if (isVideoAvaiable) {
                            GslLiveManager.getInstance().liveEngine?.setRemoteViewFillMode(
                                liveId.liveId,
                                GslLiveViewMode.GSL_LIVE_VIEW_MODE_FILL
                            )
                            GslLiveManager.getInstance().liveEngine?.setupRemoteView(
                                liveId.liveId,
                                stuTeaRootView.frontLayout.gsLiveview.getChildAt(0)
                            )
                            GslBuriedPointExpress.timeline("ui", "linkAction", "订阅远端用户视频流:${liveId.liveId}")
                        } else {
                            GslLiveManager.getInstance().liveEngine?.stopRemoteView(liveId.liveId)
                            GslBuriedPointExpress.timeline("ui", "linkAction", "停止订阅远端用户视频流:${liveId.liveId}")
                        }
                        model.isVideoAvaiable = isVideoAvaiable
                    }
                    val liveAudioId = actView.audioStateMap[model.userId]
                    if (liveAudioId != null) {
                        model.isAudioAvaiable = liveAudioId.avaiable
                    }
                }
                updateStuModel(model, sceneBean)
            }
        }
        stageAction(linkArr)
    }
    // =====================================连麦区end=====================================//

    fun updateAnchorView(mode: Int) {
        // Modes 0 and 1 move the teacher card from anchorContainer back to StuLinkManagerNew and
        // hide the container. Mode 3 shows the container and moves the card in with match-parent
        // params. A child count above one is read as the card being present. Other modes change
        // nothing.
        val anchorRootView = StuLinkManagerNew.getInstance().getAnchorRootView()
        when (mode) {
            0,1 -> {
                if (anchorRootView != null && actView.anchorContainer.childCount > 1) {
                    actView.anchorContainer.removeView(anchorRootView.root)
                    StuLinkManagerNew.getInstance().addTeaView(anchorRootView)
                    actView.anchorContainer.visibility = View.GONE
                }
            }
            3 -> {
                actView.anchorContainer.visibility = View.VISIBLE
                if (anchorRootView != null && actView.anchorContainer.childCount <= 1) {
                    StuLinkManagerNew.getInstance().removeTeaView(anchorRootView.root)
                    val anchorLayoutParams = getAnchorContentLayoutParams()
                    anchorRootView.frontLayout.root.layoutParams = anchorLayoutParams
                    anchorRootView.backLayout.root.layoutParams = anchorLayoutParams
                    if (anchorRootView.root.parent != null) {
                        (anchorRootView.root.parent as ViewGroup).removeView(anchorRootView.root)
                    }
                    actView.anchorContainer.addView(anchorRootView.root, anchorLayoutParams)
                }
            }
        }
    }

    /**
     * 本地视频被关闭时，分离预览模式下且非自己操作引起的，仍保留本地预览。
     */
    private fun shouldKeepSelfPreviewWhenVideoMuted(videoAvaiable: Boolean): Boolean {
        // True only when video was turned off, the preview is separated, and the change was not
        // made by self. In that case the local preview stays visible while the stream stays muted.
        return !videoAvaiable &&
            actView.isSelfLiveViewSeparated() &&
            !StuLinkManagerNew.getInstance().selfControlVideoOrAudio
    }

    /**
     * Outside separated mode the camera counts as open. Otherwise the preview's video state
     * decides.
     */
    private fun isSelfLocalCameraOpen(): Boolean {
        return !actView.isSelfLiveViewSeparated() ||
            StuLinkManagerNew.getInstance().isSelfPreviewVideoAvailable()
    }

    /**
     * Outside separated mode returns false without consuming anything. In separated mode each call
     * consumes one pending echo of the chosen kind, so it must be called once per signal.
     */
    private fun isSelfSignalEchoConsumed(isVideo: Boolean): Boolean {
        if (!actView.isSelfLiveViewSeparated()) return false
        return if (isVideo) {
            StuLinkManagerNew.getInstance().consumeSelfVideoSignalEcho()
        } else {
            StuLinkManagerNew.getInstance().consumeSelfAudioSignalEcho()
        }
    }

    // 交互更新信息
    private fun updateLinkAction(updateArr: ArrayList<Stu>) {
        // Handles updated members. Self gets local stream changes and toasts. Remote members only
        // get display flags, with no subscription changes. Members without a card are skipped, and
        // stageAction runs for the whole list at the end.
        updateArr.forEach { sceneBean ->
            val stuTeaRootView = StuLinkManagerNew.getInstance().getStuRootView(sceneBean.id)
            if (stuTeaRootView != null) {
                val model = stuTeaRootView.frontLayout.model
                if (model != null) {
                        if (model.isSelf) {
                            val isVideoAvaiable = sceneBean.mv == 0
                            // Called on every update of self, consuming a pending video echo even
                            // when the video state is unchanged.
                            val isSelfSignalEchoConsumed = isSelfSignalEchoConsumed(true)
                            // 自身操作引起的信令回显不再提示
                            if (!isInTeaCw && !isInAssCw && !isSelfSignalEchoConsumed &&
                                !StuLinkManagerNew.getInstance().selfControlVideoOrAudio &&
                                model.isVideoAvaiable != isVideoAvaiable) {
                                // Any mv other than 1 counts as turned on. The "closed" toast is
                                // shown only outside separated mode.
                                if (sceneBean.mv != 1) {
                                    actView.showMsg(context.getString(R.string.gsl_saas_self_video_open))
                                    GslBuriedPointExpress.timeline("ui", "updateLinkAction", "老师开启了我的摄像头")
                                } else if (!actView.isSelfLiveViewSeparated()) {
                                    actView.showMsg(context.getString(R.string.gsl_saas_self_video_close))
                                    GslBuriedPointExpress.timeline("ui", "updateLinkAction", "老师关闭了我的摄像头")
                                }
                            }
                            val selfLocalCameraOpen = isSelfLocalCameraOpen()
                            actView.updateVideoStatus(
                                if (actView.isSelfLiveViewSeparated()) selfLocalCameraOpen else isVideoAvaiable
                            )
                            val keepSelfPreview = shouldKeepSelfPreviewWhenVideoMuted(isVideoAvaiable)
                            // Preview and stream state are reapplied only when the video flag or
                            // the keep-preview decision changed. isSelfCameraClosed below is
                            // refreshed on every update.
                            if (model.isVideoAvaiable != isVideoAvaiable ||
                                model.isShowSelfPreviewWhenVideoMuted != keepSelfPreview
                            ) {
                                if (selfLocalCameraOpen && (isVideoAvaiable || keepSelfPreview)) {
                                    GslLiveManager.getInstance().liveEngine?.startPreview(
                                        true,
                                        stuTeaRootView.frontLayout.gsLiveview.getChildAt(0)
                                    )
                                    GslBuriedPointExpress.timeline("ui", "updateLinkAction", "开启本地摄像头预览")
                                } else {
                                    GslLiveManager.getInstance().liveEngine?.stopPreview()
                                    GslBuriedPointExpress.timeline("ui", "updateLinkAction", "关闭本地摄像头预览")
                                }
                                // 本地摄像头未开或视频被关闭时不推本地视频流
                                GslLiveManager.getInstance().liveEngine?.muteLocalVideoStream(!selfLocalCameraOpen || !isVideoAvaiable)
                                GslBuriedPointExpress.timeline("ui", "updateLinkAction", "本地摄像头流是否mute:${!selfLocalCameraOpen || !isVideoAvaiable}")
                                model.isVideoAvaiable = isVideoAvaiable
                                model.isShowSelfPreviewWhenVideoMuted = keepSelfPreview
                            }
                            model.isSelfCameraClosed =
                                actView.isSelfLiveViewSeparated() && !selfLocalCameraOpen
                            var isAudioAvaiable = sceneBean.ma == 0
                            val isSelfAudioSignalEchoConsumed = isSelfSignalEchoConsumed(false)
                            if (!isInTeaCw && !isInAssCw && !isSelfAudioSignalEchoConsumed &&
                                !StuLinkManagerNew.getInstance().selfControlVideoOrAudio &&
                                model.isAudioAvaiable != isAudioAvaiable
                            ) {
                                if (sceneBean.ma == 1) {
                                    actView.showMsg(context.getString(R.string.gsl_saas_self_audio_close))
                                    GslBuriedPointExpress.timeline("ui", "updateLinkAction", "老师关闭了我的麦克风")
                                } else {
                                    actView.showMsg(context.getString(R.string.gsl_saas_self_audio_open))
                                    GslBuriedPointExpress.timeline("ui", "updateLinkAction", "老师开启了我的麦克风")
                                }
                            }
                            // The local microphone is switched only on change. In separated mode
                            // the button then shows the preview's combined audio state rather than
                            // the scene's ma.
                            if (model.isAudioAvaiable != isAudioAvaiable) {
                                model.isAudioAvaiable = isAudioAvaiable
                                if (actView.isSelfLiveViewSeparated()) {
                                    StuLinkManagerNew.getInstance().updateSelfSignalAudioAvailable(
                                        isAudioAvaiable
                                    )
                                } else {
                                    GslLiveManager.getInstance().liveEngine?.enableLocalAudio(isAudioAvaiable)
                                    GslLiveManager.getInstance().liveEngine?.muteLocalAudioStream(!isAudioAvaiable)
                                    GslBuriedPointExpress.timeline("ui", "updateLinkAction", "本地音频流是否mute:${!isAudioAvaiable}")
                                }
                            }
                            if (actView.isSelfLiveViewSeparated()) {
                                isAudioAvaiable =
                                    StuLinkManagerNew.getInstance().isSelfPreviewAudioAvailable()
                            }
                            actView.updateAudioStatus(isAudioAvaiable)
                        } else { //远端成员只更新展示状态，不操作音视频流

                            model.isAudioAvaiable = sceneBean.ma == 0
                            // Display only. A teacher needs st 0, and a student needs mv 0 with
                            // smooth mode off. Both also need a known, available stream. Example:
                            // student mv=0, smooth off, but the stream entry is unavailable, so
                            // the video shows as off.
                            val isVideoAvaiable = if (model.role == GslRole.TEACHER) {
                                sceneBean.st == 0
                            } else {
                                sceneBean.mv == 0 && !StuLinkManagerNew.getInstance().isSmoothMode()
                            }
                            val liveId = actView.videoStateMap[model.userId]
                            var nowAvailable = isVideoAvaiable
                            if (nowAvailable && liveId != null && liveId.avaiable) {
                                nowAvailable = true
                            } else {
                                nowAvailable = false
                            }
                            if (model.isVideoAvaiable != nowAvailable) {
                                model.isVideoAvaiable = nowAvailable
                            }
                        }
                    updateStuModel(model, sceneBean)
                }
            }
        }
        stageAction(updateArr)
    }

    /**
     * Teachers are skipped. Paint permission follows da being 1. Hand state is updated only for
     * remote members whose code differs. Code 0 sets DONE directly, codes 1 to 3 go through
     * StuLinkManagerNew, and any other code leaves the state as is.
     */
    private fun updateStuModel(model: GslLinkAreaDataObs, sceneBean: Stu) {
        if (model.role == GslRole.TEACHER) {
            return
        }
        if (model.isPaintAuth != (sceneBean.da == 1)) {
            model.isPaintAuth = (sceneBean.da == 1)
        }
        // 使用 when 进行匹配并修改状态
        if (!model.isSelf && model.handStatus.code != sceneBean.hs) {
            when (sceneBean.hs) {
                0 -> model.handStatus = GslLinkAreaDataObs.HandUpState.DONE
                1 -> {
                    StuLinkManagerNew.getInstance().raiseHandAction(sceneBean.id)
                }
                2 -> {
                    StuLinkManagerNew.getInstance().waveHandAction(sceneBean.id)
                }
                3 -> {
                    StuLinkManagerNew.getInstance().cancelHandUpAction(sceneBean.id)
                }
                else -> return
            }
        }
    }

    internal fun addStageView(stuRootView: GslSaasLayoutStuLinkContainerBinding) {
        // Two or more children mean the front layout is still inside its card root, so it moves
        // onto the board. Otherwise it is already on the board and only its position is refreshed.
        if ((stuRootView.root as ViewGroup).childCount >= 2) {
            // 从旧容器移除，添加到舞台
            (stuRootView.root as ViewGroup).removeView(stuRootView.frontLayout.root)
            actView.wbView.addStuView(stuRootView.frontLayout)
        } else {
            // 已在舞台上，更新位置
            actView.wbView.updateStuView(stuRootView.frontLayout)
        }

    }

    private fun removeStageView(stuRootView: GslSaasLayoutStuLinkContainerBinding) {
        // One child or fewer means the front layout is on the board. It is taken off, its card
        // view is restored and the thumbnail hidden, then it is re-added to its root. A teacher
        // gets match-parent params while the anchor container holds it, and anyone else gets the
        // 3:4 params.
        if ((stuRootView.root as ViewGroup).childCount <= 1) {
            actView.wbView.removeStuView(stuRootView.frontLayout.root)
            stuRootView.frontLayout.stuRootCardView.visibility = View.VISIBLE
            stuRootView.frontLayout.thumbLayout.root.visibility = View.GONE
            if (stuRootView.frontLayout.root.parent != null) {
                (stuRootView.frontLayout.root.parent as ViewGroup).removeView(stuRootView.frontLayout.root)
            }
            val view = stuRootView.frontLayout.root
            val model = stuRootView.frontLayout.model
            if (model?.role == GslRole.TEACHER && actView.anchorContainer.childCount > 1) {
                (stuRootView.root as ViewGroup).addView(view, getAnchorContentLayoutParams())
            } else {
                (stuRootView.root as ViewGroup).addView(view, StuLinkManagerNew.getInstance().get3To4LayoutParams())
            }
        }
    }

    /**
     * Separated-mode self is always taken off the board. Others are processed only when vp or st
     * changed. An empty vp removes the card, and a non-empty one stores a SizeInfo tag and queues
     * the card for mounting.
     */
    private fun stageAction(stageArr: ArrayList<Stu>) {
        val stuTeaRootViews = ArrayList<GslSaasLayoutStuLinkContainerBinding>()
        stageArr.forEach stage@ { sceneBean->
            val stuRootView = StuLinkManagerNew.getInstance().getStuRootView(sceneBean.id)
            if (stuRootView != null) {
                if (actView.isSelfLiveViewSeparated() &&
                    StuLinkManagerNew.getInstance().isSelf(sceneBean.id)) {
                    removeStageView(stuRootView)
                    return@stage
                }
                val model = stuRootView.frontLayout.model!!
                var stageViewChanged = false
                if (model.vp != sceneBean.vp || model.showType != sceneBean.st) {
                    model.vp = sceneBean.vp
                    model.showType = sceneBean.st
                    stageViewChanged = true
                } else {
                    return@stage
                }

                //浮窗显示或隐藏
                if (!TextUtils.isEmpty(sceneBean.vp)) {
                    // 格式: left|top|width|height|weight，前四项为万分比
                    val paths = sceneBean.vp!!.split("|")
                    // Example: "2500|1000|5000|4000|2" gives left 0.25, top 0.1, width 0.5, height
                    // 0.4 and weight 2. Fewer than five fields makes paths[4] throw.
                    val level = paths[4].toInt() //内容层级
                    val left = paths[0].toFloat() / 10000
                    val top = paths[1].toFloat() / 10000
                    val width = paths[2].toFloat() / 10000
                    val height = paths[3].toFloat() / 10000
                    val view = stuRootView.frontLayout.root
                    view.tag = GSCloudEnjoyWebGroup.SizeInfo().apply {
                        leftRatio = left
                        topRatio = top
                        widthRatio = width
                        heightRatio = height
                        weight = level
                    }
                    if (stageViewChanged) {
                        stuTeaRootViews.add(stuRootView)
                    }
                } else {
                    removeStageView(stuRootView)
                }
            }
        }
        if (stuTeaRootViews.isNotEmpty()) {
            if (stuTeaRootViews.size > 1) {
                // Cards are sorted by ascending weight, so heavier cards are added to the board
                // later.
                stuTeaRootViews.sortBy { (it.frontLayout.root.tag as GSCloudEnjoyWebGroup.SizeInfo).weight }
            }
            // 延迟挂载到舞台
            mainHandler.postDelayed({
                // Mounting happens one second later on the main handler, using the list captured
                // here.
                stuTeaRootViews.forEach { addStageView(it) }
            }, 1000)
        }
    }

    // ======================================系统消息 start===================================================================================
    fun getTrophyCount() {
        // A missing globalInfo falls back to room 0 and user "0". Success updates trophies and
        // coins, and failure is only reported.
        API.create(GslBusinessAPI::class.java)
            .getTrophyCount(GslGlobalConfigurator.getInstance().globalInfo?.roomId ?: 0,GslGlobalConfigurator.getInstance().globalInfo?.userId ?: "0")
            .subscribe(object : SingleObserver<GslTrophyData> {
                override fun onSuccess(data: GslTrophyData) {
                    actView.updateTrophyAndCoin(data)
                }

                override fun onError(e: Throwable) {
                    GslBuriedPointExpress.post("ui", "error", "errMsg" to "获取奖杯数据失败：${e.message}", "errStack" to Log.getStackTraceString(e))
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
    }

    /**
     * callback runs only on success. Errors are dropped, so a failed request never reaches the
     * caller.
     */
    fun getXssRoomStatus(callback: (XssRoomStatusParams) -> Unit) {
        API.create(GslBusinessAPI::class.java)
            .getXssRoomStatus(GslGlobalConfigurator.getInstance().globalInfo?.roomId ?: 0,GslGlobalConfigurator.getInstance().globalInfo?.userId ?: "0")
            .subscribe(object : SingleObserver<XssRoomStatusParams> {
                override fun onSuccess(data: XssRoomStatusParams) {
                    callback(data)
                }

                override fun onError(e: Throwable) {
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
    }

    fun getXssGroupRes(roomId: Int, groupId: String, subGroupId: String, groupName: String) {
        xssGroupRtcController.start(roomId, groupId, subGroupId, groupName)
    }

    /**
     * Any state other than 1 stops the group session. State 1 parses the resources and starts it.
     * A parse failure is reported and leaves the controller untouched.
     */
    fun handleXssGroupChange(state: Int, content: String) {
        if (state != 1) {
            xssGroupRtcController.stop("signal_2090106")
            return
        }
        runCatching {
            val arr = content.parse(GslLiveResourcesBean::class)
            xssGroupRtcController.start(arr)
        }.onFailure {
            GslBuriedPointExpress.post("ui", "error", "info" to "2090105 分组资源解析失败：$it")
        }
    }

    fun isXssGroupActive(): Boolean = xssGroupRtcController.isActive

    /**
     * The video button is updated only when the controller accepts the toggle, and that result is
     * returned. The audio toggle below works the same way.
     */
    fun handleXssGroupVideoToggle(open: Boolean): Boolean =
        xssGroupRtcController.setLocalVideoEnabledOnMain(open).also {
            if (it) {
                actView.updateVideoStatus(open)
            }
        }

    fun handleXssGroupAudioToggle(open: Boolean): Boolean =
        xssGroupRtcController.setLocalAudioEnabledOnMain(open).also {
            if (it) {
                actView.updateAudioStatus(open)
            }
        }

    fun destroyXssGroup() {
        xssGroupRtcController.stop("activity_destroy")
    }

    /**
     * A response counts as valid only with status 1 and a body. The body is re-serialised and
     * parsed into StudyProgressEntity before dealQueryProgressResult runs. Anything else is
     * reported with its error message.
     */
    fun queryProgress() {
        val param = org.json.JSONObject()
        param.put("classId", GslGlobalConfigurator.getInstance().globalInfo?.classId ?: "")
        param.put("lessonId", GslGlobalConfigurator.getInstance().globalInfo?.axgLessonId ?: "")
        MsNetworkUtils.get("https://school.example/studentv2/ms/student/queryProgress", param, object : MsNetworkUtils.Callback {
            override fun onSuccess(code: Int, result: String) {
                val root = JSON.parseObject(result)
                val status = root.getIntValue("status")
                val errorMessage = root.getString("errorMessage") ?: ""
                val body = root.getJSONObject("body")
                if (status == 1 && body != null) {
                    dealQueryProgressResult(body.toJSONString()?.parse(StudyProgressEntity::class))
                } else {
                    GslBuriedPointExpress.post("ui", "error", "desc" to "queryProgress结果异常：$errorMessage")
                }
            }
            override fun onError(code: Int, message: String) {
                GslBuriedPointExpress.post("ui", "error", "desc" to "queryProgress结果异常：$code|$message")
            }
        })
    }

    /**
     * onAction runs only when the response parses. Request errors are reported and never reach the
     * caller.
     */
    private fun queryTopic(msPushTopicId: String?, onAction:(QueryTopicBaseBean) -> Unit) {
        val param = org.json.JSONObject()
        param.put("msPushTopicId", msPushTopicId)
        MsNetworkUtils.get("https://school.example/studentv2/ms/student/queryTopic", param, object : MsNetworkUtils.Callback {
            override fun onSuccess(code: Int, result: String) {
                result.parse(QueryTopicBaseBean::class)?.let { onAction(it) }
            }
            override fun onError(code: Int, message: String) {
                GslBuriedPointExpress.post("ui", "error", "desc" to "queryTopic结果异常：$code|$message")
            }
        })
    }

    /**
     * 登录奖励金币
     */
    fun loginBonusGoldCoin() {
        // Same status and body rule as queryProgress. A valid body that yields no granted count
        // shows 0 coins.
        val param = org.json.JSONObject()
        param.put("classId", GslGlobalConfigurator.getInstance().globalInfo?.classId ?: "")
        param.put("lessonId", GslGlobalConfigurator.getInstance().globalInfo?.axgLessonId ?: "")
        MsNetworkUtils.post("https://school.example/studentv2/ms/mood/loginBonusGoldCoin", param, object : MsNetworkUtils.Callback {
            override fun onSuccess(code: Int, result: String) {
                val root = JSON.parseObject(result)
                val status = root.getIntValue("status")
                val errorMessage = root.getString("errorMessage") ?: ""
                val body = root.getJSONObject("body")
                if (status == 1 && body != null) {
                    val loginGetGoldEntity = body.toJSONString()?.parse(LoginGetGoldEntity::class)
                    actView.updateMsCoin(loginGetGoldEntity?.grantedCoins ?: 0)
                } else {
                    GslBuriedPointExpress.post("ui", "error", "desc" to "loginBonusGoldCoin结果异常：$errorMessage")
                }
            }
            override fun onError(code: Int, message: String) {
                GslBuriedPointExpress.post("ui", "error", "desc" to "loginBonusGoldCoin结果异常：$code|$message")
            }
        })
    }
    /**
     * Type 3 is an active interaction: its topic is fetched, and the registered spec decides what
     * opens. Type 5 opens the result page. Type 6 opens the reward page only when progressContext
     * has claimed 1. Other types and a null result do nothing.
     */
    private fun dealQueryProgressResult(data: StudyProgressEntity?) {
        data ?: return
        if (data.progressType == 3) {
            val descriptor = buildPollingInteractionDescriptor(data)
            val msPushTopicId = descriptor.msPushTopicId
            if (!msPushTopicId.isNullOrEmpty() && descriptor.interactionCode != null) {
                queryTopic(msPushTopicId) {
                    InteractionSpecRegistry.getSpec(descriptor.interactionCode)?.let { spec ->
                        handlePollingWhenLandingState(descriptor, spec)
                    }
                }
            } else {
                GslBuriedPointExpress.timeline("ui", "dealQueryProgressResult", "静默状态没有任何推题")
            }
        } else if (data.progressType == 5) {
            jumpLessonResultPage()
        } else if (data.progressType == 6) {
            val progressContext = data.progressContext ?: ""
            val claimed = JSON.parseObject(progressContext)?.getInteger("claimed")
            if (claimed == 1) {
                jumpCaiDanPage(progressContext)
            }
        }
    }

    /**
     * rawData keeps the whole entity as JSON, for the interaction fragment.
     */
    private fun buildPollingInteractionDescriptor(body: StudyProgressEntity): PollingInteractionDescriptor =
        PollingInteractionDescriptor(
            body.progress?.pushType,
            body.msPushTopicId,
            body.progress?.msPushTopicSmallId,
            body.progressType,
            body.progress?.status,
            body.progressContext,
            JSON.toJSONString(body)
        )

    internal fun handlePollingWhenLandingState(
        descriptor: PollingInteractionDescriptor,
        interactionSpec: InteractionSpec
    ) {
        // A result-type interaction whose status is already 1 needs nothing. Otherwise the
        // fragment opens unless a side effect handled the state.
        if (interactionSpec.pollingSilentStrategy == PollingSilentStrategy.STATUS_EQ_1 &&
            descriptor.status == 1) {
            GslBuriedPointExpress.timeline("ui", "handlePollingWhenLandingState", "${interactionSpec.logName}结果公布答案完成")
            return // 结果类互动，且status=1，无需操作
        }
        if (!consumePollingSideEffectIfNeeded(descriptor) { actView.handleQuickWitAnswerEnd(it ?: "") }) {
            GslBuriedPointExpress.timeline("ui", "handlePollingWhenLandingState", "")
            actView.showMsPlusInteractFrag(descriptor.rawData, "polling")
        }
    }

    fun shouldOpenQuickWitTreasureBox(progressContext: String?): Boolean {
        if (progressContext.isNullOrEmpty()) return false
        // True only when answerEnd parses to 1. An empty string or unparsable JSON gives false.
        return runCatching { JSON.parseObject(progressContext)?.getInteger("answerEnd") }
        .getOrNull() == 1
    }

    private fun consumePollingSideEffectIfNeeded(
        descriptor: PollingInteractionDescriptor,
        onAnswerEnd: (String?) -> Boolean
    ): Boolean {
        // The strategy is read with a plain let, so a missing spec yields null and returns false.
        // Only QUICK_WIT_ANSWER_END lets onAnswerEnd decide, and its return value means handled.
        return InteractionSpecRegistry.getSpec(descriptor.interactionCode)
            ?.pollingSideEffectStrategy.let {
                if (it == PollingSideEffectStrategy.QUICK_WIT_ANSWER_END) {
                    onAnswerEnd(descriptor.progressContext)
                } else false
            }
    }

    // ======================================系统消息 end===================================================================

    var teaShowType = 0 //老师的展示类型（场景消息中老师的 st）
        private set
    /**
     * Set only by executeTeaScene from t.id. It stays "" until a teacher scene carries an id.
     * Private chat allow lists and the group photo member list read it.
     */
    var teaUserId = ""
        private set

    /**
     * 获取推流配置
     */
    fun getStreamConfig(callback: ((GslStreamConfig.DataBean) -> Unit)? = null,errorCallback: (() -> Unit)? = null) {
        // A response without data goes to errorCallback, just like a failed request. Both
        // callbacks are optional and may be null.
        API.create(GslBusinessAPI::class.java)
            .getStreamConfig(GslGlobalConfigurator.getInstance().globalInfo.roomId,3)
            .subscribe(object : SingleObserver<GslStreamConfig> {
                override fun onSuccess(data: GslStreamConfig) {
                    val bean = data.data
                    if (bean != null) {
                        callback?.invoke(bean)
                    } else {
                        errorCallback?.invoke()
                    }
                }

                override fun onError(e: Throwable) {
                    errorCallback?.invoke()
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
    }

}
