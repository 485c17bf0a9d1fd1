package com.callerex.gsl.gsl_saas.live

import android.view.ViewGroup
import android.widget.FrameLayout
import com.renvitix.keyboard.utils.hide
import com.renvitix.keyboard.utils.show
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.live.control.IActByCloudEnjoyListener
import com.callerex.gsl.gsl_saas.live.control.StuLinkManagerNew
import com.callerex.gsl.gsl_saas.live.groupphoto.GroupPhotoDialogFragment
import com.callerex.gsl.gsl_saas.live.groupphoto.GroupPhotoMember
import com.callerex.gsl.gsl_saas.live.listener.ICloudEnjoyActView
import com.callerex.gsl.gsl_saas.live.present.GSLCloudEnjoyActPresent
import com.callerex.gsl.gsl_saas.ms.BaseDialogFragment
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.gslcontract.GslHostRequest
import com.callerex.gsl.gslcontract.GslHostResponder
import com.callerex.gsl.gslcontract.GslLiveHostRegistry
import com.callerex.gsl.gslcontract.GslRenderHandle
import com.callerex.gsl.gslsaascore.common.EventFlutterBean
import com.callerex.gsl.manager.live.GslLiveManager
import com.callerex.gsl.manager.room.beans.GslLiveStateCache
import com.callerex.gsl.saas.view.DragFlutterContainerView
import com.callerex.gsl.service.live.enums.GslLiveViewMode
import java.util.UUID
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GSLLiveActivityByCloudEnjoy : GSLLiveBaseActivity(), IActByCloudEnjoyListener, ICloudEnjoyActView {
    companion object

    lateinit var mPresent: GSLCloudEnjoyActPresent

    private var isGroupPhotoStreamConfigRequired = false
    private var groupPhotoDialog: GroupPhotoDialogFragment? = null
    private var isGroupPhotoSelfPreviewOccupying = false
    private val mVideoStateMap = HashMap<String, GslLiveStateCache>()

    private var mRenderFlutterHander : GslRenderHandle? = null

    // Opens a host Flutter page embedded in the draggable container
    fun mountHostFlutter(route : String, paramsJson:String, tag:String) {

        // Without a registered renderer, the attempt is recorded and nothing is opened. The
        // existing handle is left as it is.
        val renderer = GslLiveHostRegistry.current()
        if (renderer == null) {
            GslBuriedPointExpress.post(
                "ui", "error", arrayOf(
                "desc" to "宿主未注册 Flutter Renderer，route:${route}"
                )
            )
            return
        }
        val requestId = UUID.randomUUID().toString()
        // The container becomes visible only in onSuccess, so a failed open leaves it hidden.
        mRenderFlutterHander = renderer.openEmbedPage(
            GslHostRequest(requestId, "page.embedFlutter", route, paramsJson),container = findViewById<DragFlutterContainerView>(R.id.cdContainer).flutterContainer,
            object : GslHostResponder {
                override fun onSuccess(resultJson: String?) {
                    findViewById<DragFlutterContainerView>(R.id.cdContainer).show()
                }

                override fun onError(code: String, message: String, detailsJson: String?) {
                    GslBuriedPointExpress.post(
                        "ui", "error", arrayOf(
                            "desc" to "mountHostFlutter异常：${code}:${message}, route:${route}"
                        )
                    )
                }

                override fun onEvent(eventJson: String?) {
                }

                override fun onCancel() {
                }

                override fun onComplete() {
                }
            }
        )
        // This is recorded as soon as the request is made, before success or error is known.
        GslBuriedPointExpress.timeline("ui", "mountHostFlutter", "打开宿主页面，tag:$tag")
    }

    override fun showGroupPhotoDialog(tid: String) {
        mPresent.loadGroupPhotoMembers { members ->
            if (members.isEmpty()) {
                GslBuriedPointExpress.timeline("ui", "showGroupPhotoDialog", "成员为空，跳过大合照")
                showMsg("没有成员可以合照哦~")
                return@loadGroupPhotoMembers
            }

            // At most the first nine members are shown. Fewer than nine pass through unchanged.
            val selectedMembers = members
                .take(9)
            // This is true only when the local user is among the shown members, because their
            // preview view is about to be moved into the grid.
            isGroupPhotoSelfPreviewOccupying = selectedMembers.any { StuLinkManagerNew.instance.isSelf(it.userId) }
            if (isGroupPhotoSelfPreviewOccupying) {
                GslSaasLog.d("GroupPhoto|showGroupPhotoDialog|大合照开始接管自己的本地预览")
            }
            // A dialog that is still added or showing is reused, so a repeat call only updates the
            // template and members. Otherwise a new dialog is created with its dismiss callback.
            val dialog = groupPhotoDialog?.takeIf { it.isAdded || it.isShowing }
                ?: GroupPhotoDialogFragment.create(tid).also {
                    groupPhotoDialog = it
                    // Any dismissal, by the user or by dismissGroupPhotoDialog, clears the dialog
                    // reference and both group-photo flags, then restores the normal stream
                    // config. This is the only reset path while a dialog is shown.
                    it.setOnDismissCallback(BaseDialogFragment.OnDismissCallback {
                        groupPhotoDialog = null
                        isGroupPhotoSelfPreviewOccupying = false
                        isGroupPhotoStreamConfigRequired = false
                        restoreNormalStreamConfigIfNeeded()
                    })
                }
            dialog.setTargetTemplateId(tid)
                .setLiveViewBinder(object : GroupPhotoDialogFragment.LiveViewBinder {
                    override fun bindLiveView(member: GroupPhotoMember, container: FrameLayout) {
                        bindGroupPhotoLiveView(member, container)
                    }

                    override fun refreshLiveView(member: GroupPhotoMember, container: FrameLayout) {
                        refreshGroupPhotoLiveView(member, container)
                    }

                    override fun unbindLiveView(member: GroupPhotoMember, container: FrameLayout) {
                        unbindGroupPhotoLiveView(member, container)
                    }
                })
                .updateMembers(selectedMembers)

            // The dialog is shown only once. Later calls on a live dialog refresh it in place.
            if (!dialog.isAdded && !dialog.isShowing) {
                dialog.showDialog(this)
            }
            GslBuriedPointExpress.timeline("ui", "showGroupPhotoDialog", "大合照人数：${members.size}")
        }
    }

    internal fun bindGroupPhotoLiveView(member: GroupPhotoMember, container: FrameLayout) {
        // For the local user, the existing preview view is moved and the method returns early, so
        // no remote fill mode or setupRemoteView is applied to it.
        val liveView = if (StuLinkManagerNew.instance.isSelf(member.userId)) {
            // 自己的话，直接把原直播 View 从原容器移出，迁移到大合照宫格中
            val oldLiveView = StuLinkManagerNew.instance.selfLiveViewForGroupPhoto
            (oldLiveView?.parent as? ViewGroup)?.removeView(oldLiveView)
            container.addView(oldLiveView)
            GslSaasLog.d("GroupPhoto|bindGroupPhotoLiveView|获取自己的原直播 View 并迁移到大合照宫格容器中。")
            return
        } else if (member.isTeacher) {
            // The teacher's existing view is moved rather than recreated. Other members get a new
            // view from the live engine.
            StuLinkManagerNew.instance.anchorRootView?.frontLayout?.gsLiveview?.getChildAt(0)
        } else {
            GslLiveManager.getInstance().getLiveEngine()?.newLiveviewInstance(member.userId, this)
        }
        // 注意：必须先从原 parent 中移除，否则会抛：already has a parent
        liveView?.let { (it.parent as? ViewGroup)?.removeView(it) }

        // The liveId is looked up by userId. If there is no entry, null is passed to the engine.
        val curStateCache = mVideoStateMap[member.userId]

        // 进入大合照时统一用 FILL，使视频充满窗口（居中裁剪，可能一边截掉一点），不留白边
        GslLiveManager.getInstance().getLiveEngine()?.setRemoteViewFillMode(curStateCache?.liveId, GslLiveViewMode.GSL_LIVE_VIEW_MODE_FILL)
        GslLiveManager.getInstance().getLiveEngine()?.setupRemoteView(curStateCache?.liveId,liveView)
        GslSaasLog.d("GroupPhoto|bindGroupPhotoLiveView|已绑定可用远端成员，userId:${curStateCache?.liveId}")
        container.addView(liveView)

    }

    internal fun refreshGroupPhotoLiveView(member: GroupPhotoMember, container: FrameLayout) {
        // 重复拍照时自己的预览 View 保持复用，不重建。
        if (StuLinkManagerNew.instance.isSelf(member.userId)) {
            GslSaasLog.d("GroupPhoto|refreshGroupPhotoLiveView|自己的预览 View 保持复用，userId:${member.userId}")
            return
        }

        // On a repeat photo, the view already in the cell is re-bound. An empty cell falls back to
        // a full bind.
        val currentView = container.getChildAt(0)
        if (currentView == null) {
            GslSaasLog.d("GroupPhoto|refreshGroupPhotoLiveView|当前宫格无直播 View，重新绑定，userId:${member.userId}")
            bindGroupPhotoLiveView(member,container)
        } else {

            val curStateCache = mVideoStateMap[member.userId]
            // 进入大合照时统一用 FILL，使视频充满窗口（居中裁剪，可能一边截掉一点），不留白边
            GslLiveManager.getInstance().getLiveEngine()?.setRemoteViewFillMode(curStateCache?.liveId, GslLiveViewMode.GSL_LIVE_VIEW_MODE_FILL)
            GslLiveManager.getInstance().getLiveEngine()?.setupRemoteView(curStateCache?.liveId, currentView)
            GslSaasLog.d(
                "GroupPhoto|refreshGroupPhotoLiveView|重复拍照刷新直播 View，" +
                        "userId:${member.userId}，liveId:${curStateCache?.liveId}，isTeacher:${member.isTeacher}"
            )

        }

    }

    internal fun unbindGroupPhotoLiveView(member: GroupPhotoMember, container: FrameLayout) {

        // The view is detached and kept in liveView so it can be handed back to its normal
        // container below.
        val liveView = container.getChildAt(0)
        liveView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        // 释放成员 View 前必须清空当前宫格，防止同一个直播 View 同时挂载在大合照容器和普通直播容器中。
        container.removeAllViews()

        if (StuLinkManagerNew.instance.isSelf(member.userId)) {
            // 退出大合照时把自己的直播 View 放回独立预览容器，并检查独立预览是否需要重新显示。
            isGroupPhotoSelfPreviewOccupying = false
            // The local user's preview container is emptied first, so the returned view is its
            // only child.
            var previewContainer =
                StuLinkManagerNew.instance.getStuRootView(member.userId)?.frontLayout?.gsLiveview
            previewContainer?.removeAllViews()
            previewContainer?.addView(liveView)
            ensureSelfPreviewView()
            GslSaasLog.d("GroupPhoto|unbindGroupPhotoLiveView|解绑自己的临时预览，恢复我的独立预览")
        } else if (member.isTeacher) {
            // The teacher's view goes back to the anchor container and is re-bound to the stream
            // with FILL mode.
            val frontLayout = StuLinkManagerNew.instance.anchorRootView?.frontLayout?.gsLiveview
            frontLayout?.removeAllViews()
            frontLayout?.addView(liveView)


            val curStateCache = mVideoStateMap[member.userId]
            GslLiveManager.getInstance().getLiveEngine()?.setRemoteViewFillMode(curStateCache?.liveId, GslLiveViewMode.GSL_LIVE_VIEW_MODE_FILL)
            GslLiveManager.getInstance().getLiveEngine()?.setupRemoteView(curStateCache?.liveId,liveView)

            GslSaasLog.d(
                "GroupPhoto|restoreTeacherGroupPhotoLiveView|解绑老师临时视图，恢复原视图，" +
                        "childCount:${frontLayout?.childCount}，liveId:${curStateCache?.liveId}，avaiable:${curStateCache?.avaiable}"
            )
        }
    }

    /**
     * The flag must be set before the call, because the IfNeeded variant depends on it.
     */
    override fun applyGroupPhotoStreamConfigBeforePublish() {
        isGroupPhotoStreamConfigRequired = true
        applyGroupPhotoStreamConfigIfNeeded()
    }

    override fun dismissGroupPhotoDialog() {
        // The field is cleared before dismissing. When a dialog exists, the dismiss callback
        // registered at creation resets the flags and restores the stream config, so this branch
        // does not repeat that work.
        val dialog = groupPhotoDialog
        groupPhotoDialog = null
        // 没有合照弹窗时直接重置合照状态，并恢复正常推流配置。
        if (dialog == null) {
            isGroupPhotoSelfPreviewOccupying = false
            isGroupPhotoStreamConfigRequired = false
            restoreNormalStreamConfigIfNeeded()
        } else {
            // dismissAllowingStateLoss lets this run even after the activity state has been saved.
            dialog.dismissAllowingStateLoss()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFlutterEvent(bean: EventFlutterBean) {
        // 关闭flutter
                when(bean.what) {
                    109 -> {
                        // The handle is released before the reference is dropped, and then the
                        // container is hidden.
                        mRenderFlutterHander?.release()
                        mRenderFlutterHander = null
                        findViewById<DragFlutterContainerView>(R.id.cdContainer).hide()
                    }
                }
    }
}
