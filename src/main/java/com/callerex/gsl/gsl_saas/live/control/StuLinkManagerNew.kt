/*
 * Manages the video tiles of users linked into a live class, along with the local student's own
 * camera window. Each tile is a data-bound layout tagged with a user id and kept in viewBindList,
 * and checkLinkStu compares that list, in order, against the server's list to decide who joins,
 * leaves or needs refreshing. The local user's tile can sit in the shared link row or in a
 * separate self container. While the local user is off stage, a standalone preview binding and
 * live view are kept in that self container instead. Camera and microphone calls go to the engine
 * from GslLiveManager, and what is published is chosen by combining local flags, the last
 * signalled audio state and short-lived signal marks. init must run before any tile is created,
 * and bindSelfContainer must run before separate mode has any effect.
 */
package com.callerex.gsl.gsl_saas.live.control

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.blankj.utilcode.util.GsonUtils
import com.callerex.gsl.common.GslRole
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.utils.GslCommonUtils
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.databinding.GslSaasLayoutStuLinkContainerBinding
import com.callerex.gsl.gsl_saas.databinding.GslSaasLayoutStuLiveviewNewBinding
import com.callerex.gsl.gsl_saas.live.bean.GslLinkAreaDataObs
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.manager.live.GslLiveManager
import com.callerex.gsl.manager.live.entity.GslVolumeInfo
import com.callerex.gsl.manager.room.beans.Stu
import com.callerex.gsl.manager.room.entity.GslUser
import com.callerex.gsl.service.live.enums.GslLiveRoleType
import com.callerex.gsl.service.live.enums.GslLiveViewMode
import com.callerex.gsl.service.live.interfaces.IGslLiveEngine

/**
 * Shared through the companion's getInstance, and it holds view references to one Activity, set by
 * init.
 */
class StuLinkManagerNew {

    private var mActivity: Activity? = null
    private var mContainer : ViewGroup? = null
    private var mSelfContainer : ViewGroup? = null

    /**
     * Tile size in pixels. It stays zero until the post block in init runs after the container is
     * measured, and beyondWithRequestLayout can later overwrite the width.
     */
    private var mStuViewWidth = 0
    private var mStuViewHeight = 0

    private var mAnimScaleIn: Animation? = null
    private var mAnimScaleOut: Animation? = null

    /**
     * When true, the local user's tile or standalone preview is shown in mSelfContainer rather
     * than in mContainer.
     */
    private var isSelfSeparateMode = false
    private var enableOnlyAudioMode = false

    private var selfPreviewBind: GslSaasLayoutStuLinkContainerBinding? = null
    private var selfPreviewView: View? = null
    /**
     * Local camera and microphone choices for the self window. init resets both to true.
     */
    private var selfPreviewVideoAvailable = true
    private var selfPreviewAudioAvailable = true
    /**
     * Last audio state received from signalling. hasSelfSignalAudioState records whether any
     * signal has arrived yet, so the first one always overwrites the local audio flag.
     */
    private var selfSignalAudioAvailable = false
    private var hasSelfSignalAudioState = false
    /**
     * True while the standalone preview publishes as broadcaster. It is reset whenever the preview
     * is re-entered as audience, moved on stage, stopped or cleared.
     */
    private var selfPreviewSilentPublishing = false
    /**
     * Pending values set by the markSelf*Signal methods, each with its timestamp. The matching
     * consume call reads and clears them exactly once.
     */
    private var selfVideoSignalTarget: Boolean? = null
    private var selfAudioSignalTarget: Boolean? = null
    private var selfVideoSignalTargetTime = 0L
    private var selfAudioSignalTargetTime = 0L

    private fun isAnchor(userid_or_streamid : String) : Boolean {
        return userid_or_streamid.startsWith("11")
    }

    /**
     * One binding per user on stage, in the order checkLinkStu expects. root.tag holds the user id
     * and is the lookup key for every per-user method.
     */
    private val viewBindList : MutableList<GslSaasLayoutStuLinkContainerBinding> = arrayListOf()

    /**
     * Last list passed to checkLinkStu, returned as-is by getAllLinkObj.
     */
    private var stuLinkList:ArrayList<Stu>? = null

    var selfControlVideoOrAudio = false

    /**
     * Resets the self audio/video flags and the signal marks, but leaves separate mode,
     * viewBindList and the preview binding unchanged. removeAllViews detaches old tiles from this
     * container only.
     */
    fun init(container : ViewGroup, activity: Activity){
        container.removeAllViews()
        mContainer = container
        mActivity = activity
        selfPreviewVideoAvailable = true
        selfPreviewAudioAvailable = true
        selfSignalAudioAvailable = false
        hasSelfSignalAudioState = false
        selfVideoSignalTarget = null
        selfAudioSignalTarget = null
        selfVideoSignalTargetTime = 0L
        selfAudioSignalTargetTime = 0L

        //动画
        mAnimScaleIn = AnimationUtils.loadAnimation(activity, R.anim.gsl_saas_anim_translate_in)
        //scale_out
        mAnimScaleOut = AnimationUtils.loadAnimation(mActivity, R.anim.gsl_saas_anim_scale_out)

        // Width is read after layout. For example, measuredWidth 1000 px with 4 dp = 8 px gives
        // (1000 - 8 * 7) / 8 = 118 px wide and 118 * 3 / 4 = 88 px high, so eight tiles and seven
        // gaps fill the row.
        mContainer?.post {
            // 按最多 MAX_USER 个窗口均分容器宽度，高度为宽度的 3/4
            val mStuViewHeightPadding = GslCommonUtils.dp2px(mActivity!!, 4)
            mStuViewWidth = (mContainer!!.measuredWidth - mStuViewHeightPadding * ( Companion.MAX_USER - 1 )) / Companion.MAX_USER
            mStuViewHeight = mStuViewWidth * 3 / 4
        }
    }

    /**
     * 绑定学生端独立选看窗口容器
     */
    fun bindSelfContainer (container : ViewGroup) {
        mSelfContainer = container
    }

    /**
     * 切换学生端自己窗口显示位置
     * true: 选看容器显示
     * false: 连麦容器显示
     */
    fun setSelfSeparateMode(enable: Boolean){
        GslSaasLog.d("StuLinkManagerNew|setSelfSeparateMode: $enable")
        isSelfSeparateMode = enable
        // With no user id, the empty string is looked up, which matches no tile. Only an existing
        // self tile is moved; otherwise the flag alone takes effect when the tile is created
        // later.
        val userId = GslGlobalConfigurator.getInstance().globalInfo?.userId.orEmpty()
        val selfBind = getStuRootView(userId)
        if (selfBind != null) {
            if (enable) {
                addSelfViewToSeparateContainer(selfBind)
            } else {
                addSelfViewToLinkContainer(selfBind)
            }
        }
    }

    /**
     * 确保自己的摄像头窗口已创建并附加到合适的位置（选看/占位窗口）
     */
    fun ensureSelfPreview() {
        GslSaasLog.d("StuLinkManagerNew|ensureSelfPreview")
        // Applies only in separate mode while off stage, since an on-stage tile already drives the
        // camera.
        if (!isSelfSeparateMode || isSelfUpStage()) return
        val previewView = ensureSelfPreviewViewAttached() ?: return
        // Returning to the audience role ends any silent publishing. The camera then follows the
        // local flag, and the mic is fully disabled and muted.
        selfPreviewSilentPublishing = false
        GslLiveManager.getInstance().liveEngine?.setRole(GslLiveRoleType.LIVE_ROLE_AUDIENCE)
        syncSelfCameraClosedState()
        if (selfPreviewVideoAvailable) {
            GslLiveManager.getInstance().liveEngine?.startPreview(true, previewView)
        } else {
            GslLiveManager.getInstance().liveEngine?.stopPreview()
        }
        GslLiveManager.getInstance().liveEngine?.muteLocalVideoStream(!selfPreviewVideoAvailable)
        GslLiveManager.getInstance().liveEngine?.enableLocalAudio(false)
        GslLiveManager.getInstance().liveEngine?.muteLocalAudioStream(true)
    }

    /**
     * 独立窗口模式且未上麦时，以主播角色静默预推流，音频状态以信令结果为准。
     */
    fun startSelfPreviewSilentPublish(audioAvailable: Boolean): Boolean {
        GslSaasLog.d("StuLinkManagerNew|startSelfPreviewSilentPublish")
        if (!isSelfSeparateMode || isSelfUpStage()) return false
        val previewView = ensureSelfPreviewViewAttached() ?: return false
        // Signal state is recorded before applySelfAudioState runs, so the local audio flag
        // already reflects a changed signal.
        syncSelfAudioStateFromSignal(audioAvailable)
        syncSelfCameraClosedState()
        // The role change and preview start happen once per publishing session. Later calls only
        // refresh the mute states.
        if (!selfPreviewSilentPublishing) {
            GslLiveManager.getInstance().liveEngine?.setRole(GslLiveRoleType.LIVE_ROLE_BROADCASTER)
            if (selfPreviewVideoAvailable) {
                GslLiveManager.getInstance().liveEngine?.startPreview(true, previewView)
            } else {
                GslLiveManager.getInstance().liveEngine?.stopPreview()
            }
            selfPreviewSilentPublishing = true
        }
        GslLiveManager.getInstance().liveEngine?.muteLocalVideoStream(!selfPreviewVideoAvailable)
        // Because selfPreviewSilentPublishing is now true, the mic opens only if both the
        // signalled value and the local audio flag allow it.
        applySelfAudioState(audioAvailable = audioAvailable)
        return true
    }

    /**
     * Returns false when not in separate mode, or when there is no live view child to preview
     * into. Closing the camera needs no view.
     */
    fun setSelfPreviewVideoAvailable(open: Boolean): Boolean {
        GslSaasLog.d("StuLinkManagerNew|setSelfPreviewVideoAvailable")
        if (!isSelfSeparateMode) return false
        selfPreviewVideoAvailable = open
        syncSelfCameraClosedState()

        if (!open) {
            GslLiveManager.getInstance().liveEngine?.stopPreview()
            GslLiveManager.getInstance().liveEngine?.muteLocalVideoStream(true)
            return true
        }

        // Prefers the on-stage self tile. Otherwise it attaches the standalone preview, and falls
        // back to selfPreviewBind, which stays null if attaching failed.
        val liveBind = getSelfLiveBind() ?: run {
            ensureSelfPreviewViewAttached()
            selfPreviewBind
        }
        val previewTarget = liveBind?.frontLayout?.gsLiveview?.getChildAt(0) ?: return false
        val currentModel = liveBind.frontLayout.model
        // The preview runs unless the model has video off and self preview during mute is not
        // requested. A null model counts as video available.
        val shouldShowPreview = currentModel?.isVideoAvaiable != false || currentModel?.isShowSelfPreviewWhenVideoMuted == true
        if (shouldShowPreview) {
            GslLiveManager.getInstance().liveEngine?.startPreview(true, previewTarget)
        } else {
            GslLiveManager.getInstance().liveEngine?.stopPreview()
        }
        // The published stream follows the model's video flag, not the open argument, and a null
        // model leaves video unmuted.
        GslLiveManager.getInstance().liveEngine?.muteLocalVideoStream(currentModel?.isVideoAvaiable == false)
        return true
    }

    fun isSelfPreviewVideoAvailable(): Boolean {
        GslSaasLog.d("StuLinkManagerNew|isSelfPreviewVideoAvailable")
        return selfPreviewVideoAvailable
    }

    fun markSelfVideoSignal(open: Boolean) {
        GslSaasLog.d("StuLinkManagerNew|markSelfVideoSignal")
        selfVideoSignalTarget = open
        selfVideoSignalTargetTime = System.currentTimeMillis()
    }

    /**
     * One-shot: returns true only if a mark is pending and was set within 5000 ms. For example, a
     * mark at t=1000 consumed at t=5500 gives true, but at t=7000 gives false. Either way the mark
     * is cleared, so a second call returns false.
     */
    fun consumeSelfVideoSignalEcho(): Boolean {
        GslSaasLog.d("StuLinkManagerNew|consumeSelfVideoSignalEcho")
        selfVideoSignalTarget ?: return false
        val isMatched = System.currentTimeMillis() - selfVideoSignalTargetTime <= SELF_SIGNAL_ECHO_TIMEOUT
        selfVideoSignalTarget = null
        selfVideoSignalTargetTime = 0L
        return isMatched
    }

    fun setSelfPreviewAudioAvailable(open: Boolean): Boolean {
        GslSaasLog.d("StuLinkManagerNew|setSelfPreviewAudioAvailable")
        if (!isSelfSeparateMode) return false
        selfPreviewAudioAvailable = open

        // Uses the on-stage self model's audio flag when a self tile exists, and otherwise the
        // last signalled value.
        applySelfAudioState(audioAvailable = getSelfSignalAudioAvailable())
        return true
    }

    fun updateSelfSignalAudioAvailable(available: Boolean) {
        GslSaasLog.d("StuLinkManagerNew|updateSelfSignalAudioAvailable")
        syncSelfAudioStateFromSignal(available)
        applySelfAudioState(available)
    }

    /**
     * Example: a first signal of true sets the local flag to true. If the user then turns audio
     * off, another true signal leaves it off, while a later false signal sets it to false.
     */
    private fun syncSelfAudioStateFromSignal(available: Boolean) {
        if (!hasSelfSignalAudioState || selfSignalAudioAvailable != available) {
            selfPreviewAudioAvailable = available
        }
        selfSignalAudioAvailable = available
        hasSelfSignalAudioState = true
    }

    fun isSelfPreviewAudioAvailable(): Boolean {
        GslSaasLog.d("StuLinkManagerNew|isSelfPreviewAudioAvailable")
        return selfPreviewAudioAvailable
    }

    fun markSelfAudioSignal(open: Boolean) {
        GslSaasLog.d("StuLinkManagerNew|markSelfAudioSignal")
        selfAudioSignalTarget = open
        selfAudioSignalTargetTime = System.currentTimeMillis()
    }

    fun consumeSelfAudioSignalEcho(): Boolean {
        GslSaasLog.d("StuLinkManagerNew|consumeSelfAudioSignalEcho")
        selfAudioSignalTarget ?: return false
        val isMatched = System.currentTimeMillis() - selfAudioSignalTargetTime <= SELF_SIGNAL_ECHO_TIMEOUT
        selfAudioSignalTarget = null
        selfAudioSignalTargetTime = 0L
        return isMatched
    }

    private fun getSelfSignalAudioAvailable(): Boolean {
        GslSaasLog.d("StuLinkManagerNew|getSelfSignalAudioAvailable")
        return getSelfLinkBind()?.frontLayout?.model?.isAudioAvaiable ?: selfSignalAudioAvailable
    }

    /**
     * Example: on stage with the local flag on but the signal off gives false, so the mic is
     * disabled and muted. The result is also recorded on the timeline.
     */
    private fun applySelfAudioState(audioAvailable: Boolean) {
        val isStageSelf = isSelfUpStage()
        val shouldEnableLocalAudio = (isStageSelf || selfPreviewSilentPublishing) &&
            selfPreviewAudioAvailable &&
            audioAvailable
        GslLiveManager.getInstance().liveEngine?.enableLocalAudio(shouldEnableLocalAudio)
        GslLiveManager.getInstance().liveEngine?.muteLocalAudioStream(!shouldEnableLocalAudio)
        GslBuriedPointExpress.timeline("ui", "updateLinkAction", "本地音频流是否mute:${!shouldEnableLocalAudio}")
    }

    /**
     * Writes the flag to both the standalone preview model and the on-stage self model, so
     * whichever one is shown displays the same camera state.
     */
    private fun syncSelfCameraClosedState() {
        GslSaasLog.d("StuLinkManagerNew|syncSelfCameraClosedState")
        selfPreviewBind?.frontLayout?.model?.isSelfCameraClosed = !selfPreviewVideoAvailable
        getSelfLinkBind()?.frontLayout?.model?.isSelfCameraClosed = !selfPreviewVideoAvailable
    }

    /**
     * The on-stage tile takes priority over the standalone preview.
     */
    fun getSelfLiveBind(): GslSaasLayoutStuLinkContainerBinding? {
        GslSaasLog.d("StuLinkManagerNew|getSelfLiveBind")
        return getSelfLinkBind() ?: selfPreviewBind
    }

    private fun getSelfLinkBind(): GslSaasLayoutStuLinkContainerBinding? {
        val userId = GslGlobalConfigurator.getInstance().globalInfo?.userId ?: return null
        return getStuRootView(userId)
    }

    /**
     * Lazily creates one live view and one preview binding, then reuses both. Returns null when
     * there is no user id, activity, self container or engine. The live view is first detached
     * from any earlier parent, such as the on-stage tile.
     */
    private fun ensureSelfPreviewViewAttached(): View? {
        GslSaasLog.d("StuLinkManagerNew|ensureSelfPreviewViewAttached")
        val userId = GslGlobalConfigurator.getInstance().globalInfo?.userId ?: return null
        val activity = mActivity ?: return null
        val targetContainer = mSelfContainer ?: return null
        targetContainer.background = null

        val previewView = selfPreviewView ?: GslLiveManager.getInstance().liveEngine
            ?.newLiveviewInstance(userId, activity)
            ?.also { selfPreviewView = it }
            ?: return null

        val previewBind = selfPreviewBind ?: createSelfPreviewBind(userId).also {
            selfPreviewBind = it
        }
        // Skips detaching and re-adding when the live view is already in place.
        if (previewView.parent != previewBind.frontLayout.gsLiveview) {
            previewBind.frontLayout.gsLiveview.removeAllViews()
            previewView.parent?.let { parent ->
                (parent as? ViewGroup)?.removeView(previewView)
            }
            previewBind.frontLayout.gsLiveview.addView(previewView)
        }

        // Without clearTarget, a preview root that is already in the container only gets new
        // layout params, and the container's other children stay.
        moveViewToParent(
            previewBind.root,
            targetContainer,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        return previewView
    }

    /**
     * Requires init to have set mActivity. The model starts with audio off and video on, marked as
     * separated and off stage.
     */
    private fun createSelfPreviewBind(userId: String): GslSaasLayoutStuLinkContainerBinding {
        GslSaasLog.d("StuLinkManagerNew|createSelfPreviewBind")
        val binding = DataBindingUtil.inflate<GslSaasLayoutStuLinkContainerBinding>(
            mActivity!!.layoutInflater,
            R.layout.gsl_saas_layout_stu_link_container,
            null,
            false
        )
        // Tagged with the user id like link tiles, but never added to viewBindList, so per-user
        // lookups and isSelfUpStage ignore it.
        binding.root.tag = userId

        val frontModel = binding.frontLayout
        val modelObs = GslLinkAreaDataObs().apply {
            role = GslRole.STUDENT
            isSelf = true
            this.userId = userId
            name = getUserInfo(userId)?.userName
            isAudioAvaiable = false
            isVideoAvaiable = true
            isSelfLiveViewSeparated = true
            isSelfLiveViewOnStage = false
            isSelfCameraClosed = !selfPreviewVideoAvailable
        }
        frontModel.model = modelObs
        applySelfSeparateLayout(binding)
        return binding
    }

    /**
     * Keeps selfPreviewView and selfPreviewBind for reuse by the next ensure call. stopPreview is
     * called only when the live view had a parent on entry.
     */
    fun stopSelfPreviewIfNotUpStage() {
        GslSaasLog.d("StuLinkManagerNew|stopSelfPreviewIfNotUpStage")
        if (isSelfUpStage()) return
        val previewView = selfPreviewView
        val hasPreviewAttached = previewView?.parent != null
        previewView?.parent?.let { parent ->
            (parent as? ViewGroup)?.removeView(previewView)
        }
        mSelfContainer?.removeAllViews()
        selfPreviewBind?.frontLayout?.gsLiveview?.removeAllViews()
        mSelfContainer?.background = null
        selfPreviewSilentPublishing = false
        if (hasPreviewAttached) {
            GslLiveManager.getInstance().liveEngine?.stopPreview()
        }
    }

    /**
     * Returns the live view of whichever binding getSelfLiveBind picks, or null.
     */
    fun getSelfLiveViewForGroupPhoto(): View? {
        val liveBind = getSelfLiveBind()
        return liveBind?.frontLayout?.gsLiveview?.getChildAt(0)
    }

    /**
     * Returns null before init, and a 0 x 0 size until the post in init has run.
     */
    fun get3To4LayoutParams() : FrameLayout.LayoutParams? {
        return if (mContainer != null) FrameLayout.LayoutParams(
            mStuViewWidth, mStuViewHeight
        ) else null
    }

    /**
     * The root is 4 dp wider than the tile and gets 8 dp top and bottom margins. It throws if init
     * has not set the activity.
     */
    fun getOriginalStuRootLp() :FrameLayout.LayoutParams{
        return FrameLayout.LayoutParams(
            mStuViewWidth + GslCommonUtils.dp2px(mActivity!!, 4),
            mStuViewHeight
        ).apply {
            topMargin = GslCommonUtils.dp2px(mActivity!!, 8)
            bottomMargin = GslCommonUtils.dp2px(mActivity!!, 8)
        }
    }

    fun getUserInfo(userId: String): GslUser?{
        return GslGlobalConfigurator.getInstance().globalInfo.userList[userId]
    }

    /**
     * Adds the binding to viewBindList before placing it, so beyondWithRequestLayout can find it
     * when resizing. In separate mode, the self tile goes into the self container, replacing the
     * preview binding there, instead of the shared row.
     */
    private fun createLinkView(viewGroup: ViewGroup, user: Stu) : GslSaasLayoutStuLinkContainerBinding {
        val binding = DataBindingUtil.inflate<GslSaasLayoutStuLinkContainerBinding>(
            mActivity!!.layoutInflater, R.layout.gsl_saas_layout_stu_link_container, null, false
        )

        val obs = GslLinkAreaDataObs().apply {
            role = user.role
            isSelf = isSelf(user.id)
            name = getUserInfo(user.id)?.userName
            isAudioAvaiable = false
            isVideoAvaiable = false
            // Only the local tile shows the camera-closed state. All tiles start with audio and
            // video off until checkLinkStu updates reach them.
            isSelfCameraClosed = isSelf && !selfPreviewVideoAvailable
        }

        binding.frontLayout.model = obs
        binding.root.tag = user.id

        viewBindList.add(binding)

        if (shouldUseSelfSeparateContainer(user.id)) {
            addSelfViewToSeparateContainer(binding)
        } else {
            applyLinkAreaLayout(binding)
            viewGroup.addView(binding.root, getOriginalStuRootLp())
            // user.lm is passed as the resize mode, and mode 3 limits resizing to student tiles.
            beyondWithRequestLayout(viewGroup, user.lm)
        }
        return binding
    }

    private fun shouldUseSelfSeparateContainer(userId: String): Boolean {
        // Needs separate mode, the local user and a bound self container. Otherwise the tile goes
        // into the link row.
        return isSelfSeparateMode && isSelf(userId) && mSelfContainer != null
    }

    private fun applyLinkAreaLayout(bind: GslSaasLayoutStuLinkContainerBinding) {
        ensureFrontLayoutInRoot(bind, get3To4LayoutParams())
        bind.frontLayout.root.layoutParams = get3To4LayoutParams()
        bind.backLayout.root.layoutParams = get3To4LayoutParams()
    }

    /**
     * Sets match-parent at every level, so the tile fills the whole self container.
     */
    private fun applySelfSeparateLayout(bind: GslSaasLayoutStuLinkContainerBinding) {
        GslSaasLog.d("StuLinkManagerNew|applySelfSeparateLayout")
        val matchParentLayoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        ensureFrontLayoutInRoot(bind, matchParentLayoutParams)
        bind.frontLayout.root.layoutParams = matchParentLayoutParams
        bind.backLayout.root.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        bind.root.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * 确保前层布局挂在根布局下，并显示大窗、隐藏缩略图。
     */
    private fun ensureFrontLayoutInRoot(
        bind: GslSaasLayoutStuLinkContainerBinding,
        layoutParams: FrameLayout.LayoutParams?
    ) {
        GslSaasLog.d("StuLinkManagerNew|ensureFrontLayoutInRoot")
        val frontRoot = bind.frontLayout.root
        // Returns early when the front layout is already attached, so the visibility changes below
        // run only on re-parenting.
        if (frontRoot.parent == bind.root) return
        frontRoot.parent?.let { parent ->
            (parent as? ViewGroup)?.removeView(frontRoot)
        }
        bind.frontLayout.stuRootCardView?.visibility = View.VISIBLE
        bind.frontLayout.thumbLayout?.root?.visibility = View.GONE
        (bind.root as? ViewGroup)?.addView(frontRoot, layoutParams)
    }

    /**
     * Clearing the target removes the standalone preview binding. Silent publishing ends because
     * the on-stage tile now carries the camera state, and the model is marked separated and on
     * stage.
     */
    private fun addSelfViewToSeparateContainer(bind: GslSaasLayoutStuLinkContainerBinding) {
        GslSaasLog.d("StuLinkManagerNew|addSelfViewToSeparateContainer")
        val targetContainer = mSelfContainer ?: return
        targetContainer.background = null
        selfPreviewSilentPublishing = false
        bind.frontLayout.model?.isSelfLiveViewSeparated = true
        bind.frontLayout.model?.isSelfLiveViewOnStage = true
        bind.frontLayout.model?.isSelfCameraClosed = !selfPreviewVideoAvailable
        applySelfSeparateLayout(bind)

        moveViewToParent(
            bind.root,
            targetContainer,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ),
            true
        )
    }

    /**
     * Reinserts the tile at its position in viewBindList, clamped to the container's child count.
     * For example, index 5 with 3 children inserts at 3, and -1 becomes 0. Camera-closed is
     * cleared for the row view.
     */
    private fun addSelfViewToLinkContainer(bind: GslSaasLayoutStuLinkContainerBinding) {
        GslSaasLog.d("StuLinkManagerNew|addSelfViewToLinkContainer")
        val targetContainer = mContainer ?: return
        if (bind.root.parent == targetContainer) return

        bind.frontLayout.model?.isSelfLiveViewSeparated = false
        bind.frontLayout.model?.isSelfLiveViewOnStage = false
        bind.frontLayout.model?.isSelfCameraClosed = false
        applyLinkAreaLayout(bind)
        val index = viewBindList.indexOf(bind).coerceAtLeast(0)
            .coerceAtMost(targetContainer.childCount)
        bind.root.parent?.let { parent ->
            (parent as? ViewGroup)?.removeView(bind.root)
        }
        targetContainer.addView(bind.root, index, getOriginalStuRootLp())
        // Mode 0 resizes every tile in the container once it holds more than MAX_USER children.
        beyondWithRequestLayout(targetContainer, 0)
    }

    private fun moveViewToParent(
        view: View,
        target: ViewGroup,
        layoutParams: ViewGroup.LayoutParams,
        clearTarget: Boolean = false
    ) {
        GslSaasLog.d("StuLinkManagerNew|moveViewToParent")
        if (view.parent == target && !clearTarget) {
            view.layoutParams = layoutParams
            return
        }
        view.parent?.let { parent ->
            (parent as? ViewGroup)?.removeView(view)
        }
        if (clearTarget) {
            target.removeAllViews()
        }
        target.addView(view, layoutParams)
    }

    /**
     * 是否要重绘前景与后景布局大小
     */
    private fun beyondWithRequestLayout(viewGroup: ViewGroup, mode : Int) {
        if (viewGroup.childCount > MAX_USER) {
            mStuViewWidth = (viewGroup.measuredWidth - GslCommonUtils.dp2px(mActivity!!, 5) * (viewGroup.childCount - 2)) / viewGroup.childCount

            for (viewBind in viewBindList) {
                // Tiles held elsewhere, such as in the self container, keep their size.
                if (viewBind.root.parent != viewGroup) continue
                if (mode == 3
                    && viewBind.frontLayout.model?.role != GslRole.STUDENT
                ) continue
                viewBind.frontLayout.root.layoutParams = get3To4LayoutParams()
                viewBind.backLayout.root.layoutParams = get3To4LayoutParams()
                viewBind.root.layoutParams = viewBind.root.layoutParams.apply {
                    width = mStuViewWidth + GslCommonUtils.dp2px(mActivity!!, 4)
                    height = mStuViewHeight
                }
            }
        }
    }

    // 举手
    fun raiseHandAction(userId: String){
        // From DONE or DOWN, plays the one-shot raise animation and sets RAISE. A further raise
        // while in RAISE switches to the looping wave, and other states do nothing. Throws if the
        // tile has no model.
        viewBindList.firstOrNull { it.root.tag?.toString() == userId }?.let { viewBind ->
            val lottieView = viewBind.frontLayout.lottieView
            val obs = viewBind.frontLayout.model!!
            when (obs.handStatus) {
                GslLinkAreaDataObs.HandUpState.DONE, GslLinkAreaDataObs.HandUpState.DOWN -> {
                    lottieView.setAnimation("gsl_saas/raiseHand.json")
                    lottieView.loop(false)
                    lottieView.playAnimation()
                    obs.handStatus = GslLinkAreaDataObs.HandUpState.RAISE
                }
                // 挥手
                GslLinkAreaDataObs.HandUpState.RAISE -> waveHandAction(userId)
                else -> {}
            }
        }

    }

    fun waveHandAction(userId: String) {
        // Returns while any animation is still playing, including the raise animation, and
        // handStatus then stays unchanged.
        viewBindList.firstOrNull { it.root.tag?.toString() == userId }?.let { viewBind ->
            if (viewBind.frontLayout.lottieView.isAnimating) {
                return
            }
            viewBind.frontLayout.lottieView.run {
                setAnimation("gsl_saas/waveHand.json")
                loop(true)
                playAnimation()
                viewBind.frontLayout.model?.handStatus =
                    GslLinkAreaDataObs.HandUpState.WAVE
            }
        }
    }

    fun cancelHandUpAction(userId: String) {
        // Plays the lower-hand animation whatever the current state and sets DOWN, which lets
        // raiseHandAction start again.
        viewBindList.firstOrNull { it.root.tag?.toString() == userId }?.let { viewBind ->
            viewBind.frontLayout.lottieView.run {
                setAnimation("gsl_saas/downHand.json")
                loop(false)
                playAnimation()
                viewBind.frontLayout.model?.handStatus =
                    GslLinkAreaDataObs.HandUpState.DOWN
            }
        }
    }

    /**
     * Hides with INVISIBLE, so each live view keeps its layout size.
     */
    fun refeshAllLiveView(show: Boolean) {
        viewBindList.forEach { item ->
            item.frontLayout.gsLiveview.getChildAt(0)?.visibility =
                (if(show) View.VISIBLE else View.INVISIBLE)
        }
    }

    // 获取布局ViewBind
    fun getStuRootView(userId : String): GslSaasLayoutStuLinkContainerBinding? {
        return viewBindList.firstOrNull { it.root.tag?.toString() == userId }
    }

    /**
     * True whenever a tile tagged with the local id exists, including one moved into the self
     * container. The standalone preview binding does not count.
     */
    fun isSelfUpStage(): Boolean {
        return viewBindList.firstOrNull {
            it.root.tag?.toString() == GslGlobalConfigurator.getInstance().globalInfo.userId
        } != null
    }

    // 获取主播布局ViewBind
    fun getAnchorRootView(): GslSaasLayoutStuLinkContainerBinding? {
        // Returns the first tile whose model role is TEACHER.
        return viewBindList.firstOrNull { it.frontLayout.model?.role == GslRole.TEACHER }
    }

    /**
     * 设置私聊参与者：集合为空时所有窗口都不显示私聊标识，
     * 否则老师与参与者的窗口显示。
     */
    fun setPrivateChatParticipants(participantIds: Set<String>) {
        // Example: the set {s1} shows the marker on the teacher tile and on s1's tile, while an
        // empty set hides it everywhere.
        val hasParticipantFilter = participantIds.isNotEmpty()
        viewBindList.forEach { viewBind ->
            val userId = viewBind.root.tag?.toString().orEmpty()
            viewBind.frontLayout.model?.privateChatVisible = if (!hasParticipantFilter) {
                false
            } else {
                viewBind.frontLayout.model?.role == GslRole.TEACHER || userId in participantIds
            }
        }
        val selfId = GslGlobalConfigurator.getInstance().globalInfo?.userId ?: return
        // The standalone preview is checked separately because it is not in viewBindList, and the
        // teacher rule does not apply to it.
        selfPreviewBind?.frontLayout?.model?.privateChatVisible = selfId in participantIds
    }

    // 获取布局
    fun getUserView(userId: String): GslSaasLayoutStuLiveviewNewBinding? {
        return viewBindList.firstOrNull{ it.root.tag?.toString() == userId}?.frontLayout
    }


    // 通知音量变化
    fun notifyVolumeChanged(volumeInfo: GslVolumeInfo) {
        try {
            // Maps the engine's id to the user id used as the tile tag before the lookup. The
            // argument object is changed in place.
            volumeInfo.userId = GslLiveManager.transformId(volumeInfo.userId)
            viewBindList.firstOrNull { it.root.tag?.toString() == volumeInfo.userId }?.let { viewBind ->
                val model = viewBind.frontLayout?.model
                if(model != null){
                    // showType 1 uses a level icon, while other types receive the raw volume.
                    if (model.showType == 1){
                        model.voiceImg = setThumbVoice(volumeInfo.volume)
                    }else{
                        model.volume = volumeInfo.volume
                    }
                }
            }
        }catch (e : Exception){
            GslSaasLog.e("${e.message}")
        }

    }

    /**
     * Ranges overlap at 25, 50 and 75, and the first match wins: 25 gives level1, 50 gives level2
     * and 75 gives level3. Zero and negative values give the none icon.
     */
    private fun setThumbVoice(volume: Int): Int {
        return when(volume){
            in 1..25 ->{
                R.mipmap.gsl_saas_stage_voice_level1
            }

            in 25..50 ->{
                R.mipmap.gsl_saas_stage_voice_level2
            }

            in 50..75 ->{
                R.mipmap.gsl_saas_stage_voice_level3
            }
            in 75..Int.MAX_VALUE ->{
                R.mipmap.gsl_saas_stage_voice_level4
            }
            else ->{
                R.mipmap.gsl_saas_stage_voice_none
            }
        }
    }


    // 通知视频可用
    fun notifyAllRemoteVideoStatus(available: Boolean) {
        GslLiveManager.getInstance().liveEngine?.muteAllRemoteVideoStream(!available)
    }

    fun isSmoothMode() = enableOnlyAudioMode

    // 流畅模式挂起视频
    fun setOnlyAudioMode(enable: Boolean) {
        // Applies only to remote student tiles. The stream id is the first rtcUidList entry
        // containing the user id, or null when none matches.
        this.enableOnlyAudioMode = enable
        viewBindList.forEachIndexed{index, viewBind ->
            val model =  viewBind.frontLayout?.model
            if(model != null
                && !model.isSelf
                && model.role == GslRole.STUDENT){
                // 查找该学生对应的远端流 id
                val fromStreamId = GslLiveManager.getInstance().rtcUidList.firstOrNull {
                    it.contains(viewBind.frontLayout!!.model!!.userId)
                }

                // Enabling stops remote rendering and shows the mute overlay. Disabling restores
                // rendering only for tiles whose model has video on, so other tiles keep the
                // overlay.
                if(enable){
                    viewBindList[index].frontLayout!!.llStuVideoMute!!.visibility = View.VISIBLE
                    GslLiveManager.getInstance().liveEngine?.stopRemoteView(fromStreamId)
                }else{
                    if(model.isVideoAvaiable){
                        GslLiveManager.getInstance().liveEngine?.setRemoteViewFillMode(fromStreamId,GslLiveViewMode.GSL_LIVE_VIEW_MODE_FILL)
                        GslLiveManager.getInstance().liveEngine?.setupRemoteView(fromStreamId, viewBindList[index].frontLayout?.gsLiveview!!.getChildAt(0))
                        viewBindList[index].frontLayout!!.llStuVideoMute!!.visibility = View.GONE
                    }
                }
            }
        }
    }

    // 通知学生视频可用状态
    fun notifyVideoStatusChanged(userId : String, available: Boolean) {
        viewBindList.firstOrNull { it.root.tag?.toString() == userId }?.let {
            it.frontLayout?.let { item ->
                item.model?.isVideoAvaiable = available
            }
        }
    }

    fun getAllLinkObj(): ArrayList<Stu>? {
        return stuLinkList
    }

    // 收到主播回包
    fun checkLinkStu(stuList: ArrayList<Stu>, action: (ArrayList<Stu>, ArrayList<GslSaasLayoutStuLinkContainerBinding>, ArrayList<Stu>) -> Unit) {
        stuLinkList = stuList
        // 需要加入的流
        val upStageViews = arrayListOf<Stu>()
        // 需要下麦的流
        val removeViews = arrayListOf<GslSaasLayoutStuLinkContainerBinding>()
        // 判断需要修改的状态
        val updateViews = arrayListOf<Stu>()

        try {
            var u = 0
            var a = 0
            while (u < stuList.size || a < viewBindList.size) {
                if (a >= viewBindList.size) { // 数据+1
                    upStageViews.addAll(stuList.slice(u until stuList.size))
                    break
                }else if (u >= stuList.size) { // 数据-1
                    removeViews.addAll(viewBindList.slice(a until viewBindList.size))
                    break
                }
                
                if(stuList[u].id == viewBindList[a].root.tag.toString()) {
                    u ++
                    val bindObs = viewBindList[a].frontLayout?.model!!
                    val stuItem = stuList[u-1]
                    // A null vp on either side is normalised to empty before comparing.
                    bindObs.vp = bindObs.vp.orEmpty()
                    stuItem.vp = stuItem.vp.orEmpty()

                    // Mic and camera compare against ma == 0 and mv == 0, so 0 means on, and these
                    // two apply only to student tiles. pr is compared only when isCheckPrIsChanged
                    // is set, and a pr difference is also reported.
                    val isNeedUpdate = bindObs.isPaintAuth != (stuItem.da ==1)
                            || (bindObs.role == GslRole.STUDENT && bindObs.isAudioAvaiable != (stuItem.ma == 0))
                            || (bindObs.role == GslRole.STUDENT && bindObs.isVideoAvaiable != (stuItem.mv == 0))
                            || bindObs.handStatus.code != stuItem.hs
                            || bindObs.vp.orEmpty() != stuItem.vp.orEmpty()
                            || bindObs.showType != stuItem.st
                            || (isCheckPrIsChanged && checkPrIsChanged(bindObs, stuItem, stuList))
                    
                    if(isNeedUpdate) {
                        updateViews.add(stuItem)
                    }

                    a++
                }else {
                    removeViews.add(viewBindList[a++])
                }
            }
        }catch (e : Exception) {
            // On an exception, the lists keep whatever was gathered so far, and action still runs
            // with them.
            GslSaasLog.e("checkLinkStu异常：${e.stackTrace.contentToString()}")
        }

        try{
            GslBuriedPointExpress.timeline("ui", "checkLinkStu", "场景变化检查连麦学生", "需要上麦:${GsonUtils.toJson(upStageViews)}|需要下麦:${removeViews.size}个|需要更新:${GsonUtils.toJson(updateViews)}")
        }catch (e : Exception){
            e.printStackTrace()
        }

        action(upStageViews, removeViews, updateViews)
    }

    /**
     * 比较节点状态中的 pr 字段与新数据是否不同，不同时上报埋点
     * @param bindObs 节点的状态关系
     *
     * */
    private fun checkPrIsChanged(bindObs: GslLinkAreaDataObs, stuItem: Stu, curStuList: ArrayList<Stu>): Boolean {
        val modelPrChanged = bindObs.pr != stuItem.pr
        if (modelPrChanged) {
            try {
                GslBuriedPointExpress.post(
                    "ui", "checkPrIsChanged",
                    "msg" to "model中的pr字段有变化",
                    "stuItem" to GsonUtils.toJson(stuItem),
                    "stuList" to GsonUtils.toJson(curStuList),
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return modelPrChanged
    }

    // 通知全部麦克风可用状态
    fun notifyAllAudioStatusChanged(available : Boolean) {
        (1 until viewBindList.size).forEach {
            // The loop starts at index 1, so the first entry of viewBindList is not updated. For
            // the local tile, the engine mic is switched as well.
            val viewBind = viewBindList[it]
            viewBind.frontLayout?.let { item ->
                item.model?.let{mode ->
                    if(mode.isSelf){
                        GslLiveManager.getInstance().liveEngine?.enableLocalAudio(available)
                        GslLiveManager.getInstance().liveEngine?.muteLocalAudioStream(!available)
                    }
                    mode.isAudioAvaiable = available
                }
            }
        }
    }

    // 通知学生麦克风可用状态
    fun notifyAudioStatusChanged(userId: String, available : Boolean) {
        viewBindList.firstOrNull { it.root.tag?.toString() == userId }?.let {
            it.frontLayout?.let { item ->
                item.model?.let{mode ->
                    mode.isAudioAvaiable = available
                }
            }
        }
    }

    /**
     * An empty id is never treated as self, even if the global id is also empty.
     */
    fun isSelf(userId : String) : Boolean { // 判断是否为自己
        return if(userId.isEmpty()) false else {
            userId == GslGlobalConfigurator.getInstance().globalInfo.userId
        }
    }

    /**
     * 有新人进入房间，创建一个布局
     */
    fun onMemberEnter(
        user: Stu,
        liveEngine: IGslLiveEngine? = GslLiveManager.getInstance().liveEngine
    ): GslSaasLayoutStuLinkContainerBinding? {
        // Returns the existing tile if the id is already present, so repeated enter events create
        // no duplicates. Returns null if init has not set a container.
        val uid = user.id
        if (uid.isEmpty()) return null

        viewBindList.firstOrNull { it.root.tag == uid }?.let {
            GslSaasLog.d("onMemberEnter|已存在用户：$uid")
            return it;
        }

        val binding = mContainer?.let { createLinkView(it, user) } ?: return null
        binding.frontLayout.model?.userId = uid
        val layout = binding.frontLayout.gsLiveview
        // The shared preview view is reused only with the default engine and for the local user in
        // separate mode, so the same live view moves between the preview and the on-stage tile.
        val view = if (liveEngine == GslLiveManager.getInstance().liveEngine &&
            shouldUseSelfSeparateContainer(uid)
        ) {
            selfPreviewView ?: GslLiveManager.getInstance().liveEngine
                ?.newLiveviewInstance(uid, mActivity)
                ?.also { selfPreviewView = it }
        } else {
            liveEngine?.newLiveviewInstance(uid, mActivity)
        }
        view?.let {
            it.parent?.let { parent ->
                (parent as? ViewGroup)?.removeView(it)
            }
            layout.removeAllViews()
            layout.addView(view)
        }
        return binding
    }

    /**
     * 获取老师的liveView
     */
    fun teaLiveView(userId: String): View? {
        // Returns the first child of the tile's live-view container, or null if the user has no
        // tile or the container is empty.
        viewBindList.firstOrNull { it.root.tag?.toString() == userId }?.let {
            if(it.frontLayout?.gsLiveview!!.childCount >= 1) {
                return it.frontLayout?.gsLiveview!!.getChildAt(0)
            }
        }
        return null
    }

    /**
     * 某人离开房间，移除该布局
     */
    fun onMemberLeave(userId: String) {
        // Does nothing before init. The tile is detached from whichever parent holds it, then
        // dropped from the list.
        if (mContainer == null) return

        viewBindList.firstOrNull { it.root.tag?.toString() == userId }?.let { viewBind ->
            viewBind.root.parent?.let { parent ->
                (parent as? ViewGroup)?.removeView(viewBind.root)
            }
        }

        viewBindList.firstOrNull { it.root.tag?.toString() == userId }?.let {
            viewBindList.remove(it)
        }
    }

    fun onMemberLeaveWithAll() {
        clearAllMemberViews()
    }

  
    /**
     * Iterates over a copy because the list is cleared afterwards. It also tears down the
     * standalone preview, so the next ensure call creates a new view and binding. Separate mode is
     * left as it is.
     */
    fun clearAllMemberViews() {
        viewBindList.toList().forEach { viewBind ->
            viewBind.frontLayout?.gsLiveview?.removeAllViews()
            viewBind.root.parent?.let { parent ->
                (parent as? ViewGroup)?.removeView(viewBind.root)
            }
        }
        viewBindList.clear()
        mContainer?.removeAllViews()
        selfPreviewView?.parent?.let { parent ->
            (parent as? ViewGroup)?.removeView(selfPreviewView)
        }
        selfPreviewBind?.frontLayout?.gsLiveview?.removeAllViews()
        selfPreviewBind?.root?.parent?.let { parent ->
            (parent as? ViewGroup)?.removeView(selfPreviewBind?.root)
        }
        mSelfContainer?.removeAllViews()
        selfPreviewView = null
        selfPreviewBind = null
        selfPreviewSilentPublishing = false
    }

    /**
     * 将指定成员的窗口移动到目标容器中铺满显示
     */
    fun moveMemberToContainer(userId: String, target: ViewGroup) {
        val viewBind = getStuRootView(userId) ?: return
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        ensureFrontLayoutInRoot(viewBind, lp)
        viewBind.frontLayout.root.layoutParams = lp
        viewBind.backLayout.root.layoutParams = lp
        viewBind.root.parent?.let { parent ->
            (parent as? ViewGroup)?.removeView(viewBind.root)
        }
        // If the target already holds two or more children, the last one is removed before adding,
        // so earlier children stay.
        if (target.childCount > 1) target.removeViewAt(target.childCount - 1)
        target.addView(viewBind.root, lp)
    }

    /**
     * 从上麦容器移除老师窗口
     */
    fun removeTeaView(rootView: View?) {
        rootView ?: return
        mContainer?.removeView(rootView)
    }

    /**
     * Sizes the binding and places it first in the row. viewBindList is not changed.
     */
    fun addTeaView(rootBind: GslSaasLayoutStuLinkContainerBinding) {
        rootBind.frontLayout.root.layoutParams = get3To4LayoutParams()
        rootBind.backLayout.root.layoutParams = get3To4LayoutParams()

        mContainer?.let {
            it.addView(rootBind.root, 0, getOriginalStuRootLp())
            beyondWithRequestLayout(it, 0)
        }
    }

    /**
     * Ignored when the local user has no tile. Unmuting restarts the preview in the tile's live
     * view if one exists, and the stream mute follows the argument either way.
     */
    fun muteLocalVideo(mute: Boolean){
        //判断是否上麦，上麦才需要摄影头
        if(!isSelfUpStage()){
            return
        }
        if(mute){
            GslLiveManager.getInstance().liveEngine?.stopPreview()
        }else{
            val userId = GslGlobalConfigurator.getInstance().globalInfo?.userId
            getStuRootView(userId ?: "")?.frontLayout?.gsLiveview?.getChildAt(0)?.let {  previewView ->
                GslLiveManager.getInstance().liveEngine?.startPreview(true,previewView)
            }
        }
        GslLiveManager.getInstance().liveEngine?.muteLocalVideoStream(mute)
    }


    /**
     * Records what to restore before stopping the camera. The stream is muted now only if it was
     * being published, so restoreLocalVideoAfterCamera knows to unmute it.
     */
    fun pauseLocalVideoForCamera(): LocalVideoPauseState {
        val pauseState = LocalVideoPauseState(
            shouldResumePreview = shouldResumeSelfPreview(),
            shouldUnmuteVideoStream = shouldPublishSelfVideo()
        )
        GslSaasLog.d("StuLinkManagerNew|pauseLocalVideoForCamera: $pauseState")
        GslLiveManager.getInstance().liveEngine?.stopPreview()
        if (pauseState.shouldUnmuteVideoStream) {
            GslLiveManager.getInstance().liveEngine?.muteLocalVideoStream(true)
        }
        return pauseState
    }

    /**
     * A null state does nothing. The preview goes to the live view of the on-stage or preview
     * binding, and otherwise to the saved selfPreviewView.
     */
    fun restoreLocalVideoAfterCamera(state: LocalVideoPauseState?) {
        state ?: return
        GslSaasLog.d("StuLinkManagerNew|restoreLocalVideoAfterCamera: $state")
        if (state.shouldResumePreview) {
            val previewView = getSelfLiveBind()?.frontLayout?.gsLiveview?.getChildAt(0)
                ?: selfPreviewView
            previewView?.let { liveView ->
                GslLiveManager.getInstance().liveEngine?.startPreview(true, liveView)
            }
        } else {
            GslLiveManager.getInstance().liveEngine?.stopPreview()
        }
        GslLiveManager.getInstance().liveEngine?.muteLocalVideoStream(!state.shouldUnmuteVideoStream)
    }

    /**
     * On stage, the preview resumes unless the model has video off without self preview during
     * mute, and a missing model counts as preview. Off stage, it resumes only in separate mode
     * with the local camera flag on.
     */
    private fun shouldResumeSelfPreview(): Boolean {
        val selfLiveBind = getSelfLiveBind()
        val selfModel = selfLiveBind?.frontLayout?.model
        return when {
            isSelfUpStage() -> {
                selfModel == null || selfModel.isVideoAvaiable || selfModel.isShowSelfPreviewWhenVideoMuted
            }
            isSelfSeparateMode -> selfPreviewVideoAvailable
            else -> false
        }
    }

    /**
     * Off stage, video counts as published only during silent publishing with the camera flag on.
     */
    private fun shouldPublishSelfVideo(): Boolean {
        val selfLiveBind = getSelfLiveBind()
        val selfModel = selfLiveBind?.frontLayout?.model
        return when {
            isSelfUpStage() -> selfModel?.isVideoAvaiable ?: selfPreviewVideoAvailable
            else -> selfPreviewSilentPublishing && selfPreviewVideoAvailable
        }
    }


    data class LocalVideoPauseState(
        val shouldResumePreview: Boolean,
        val shouldUnmuteVideoStream: Boolean
    )

    companion object {
        /**
         * Tiles per row used for sizing. Above this count, tiles shrink in
         * beyondWithRequestLayout.
         */
        const val MAX_USER = 8
        const val TAG = "StuLinkManagerNew"
        /**
         * Longest gap in milliseconds between a mark and its consume call for the consume call to
         * return true.
         */
        private const val SELF_SIGNAL_ECHO_TIMEOUT = 5000L
        var stuLinkManager : StuLinkManagerNew? = null

        /**
         * Created on the first call. After destroyStuVideoManager, the next call builds a new
         * instance with default state.
         */
        fun getInstance(): StuLinkManagerNew {
            if (stuLinkManager == null) {
                stuLinkManager = StuLinkManagerNew()
            }
            return stuLinkManager!!
        }

        fun destroyStuVideoManager() {
           stuLinkManager = null
        }
    }

    /**
     * Gates the pr comparison in checkLinkStu.
     */
    var isCheckPrIsChanged = true

}
