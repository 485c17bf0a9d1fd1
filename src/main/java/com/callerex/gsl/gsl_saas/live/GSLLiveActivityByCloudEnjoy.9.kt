package com.callerex.gsl.gsl_saas.live

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.KeyboardUtils
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.im.view.GSLNoticeView
import com.callerex.gsl.gsl_saas.live.bean.GslHomeDataObs
import com.callerex.gsl.gsl_saas.live.control.IActByCloudEnjoyListener
import com.callerex.gsl.gsl_saas.live.control.StuLinkManagerNew
import com.callerex.gsl.gsl_saas.live.control.UIController
import com.callerex.gsl.gsl_saas.live.listener.ICloudEnjoyActView
import com.callerex.gsl.gsl_saas.live.present.GSLCloudEnjoyActPresent
import com.callerex.gsl.gsl_saas.live.view.GSCloudEnjoyWebGroup
import com.callerex.gsl.gsl_saas.live.view.GSLLiveToolBarNew
import com.callerex.gsl.gsl_saas.ms.PlusOrMinusCoinsFeedbackView
import com.callerex.gsl.gsl_saas.plugin.PluginManager
import com.callerex.gsl.gsl_saas.plugin.gold.GoldPlugin
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.gsl_saas.utils.ToastUtil
import com.callerex.gsl.gsl_saas.view.GSLInputSoftWindow
import com.callerex.gsl.gsl_saas.view.GslToastHelper
import com.callerex.gsl.manager.live.GslLiveManager
import com.callerex.gsl.manager.room.beans.GslAssSceneBean
import com.callerex.gsl.manager.room.beans.GslLiveStateCache
import com.callerex.gsl.manager.room.beans.GslTrophyData

class GSLLiveActivityByCloudEnjoy : GSLLiveBaseActivity()
    , IActByCloudEnjoyListener, ICloudEnjoyActView {

    private var llVideoStu: LinearLayout? = null
    private var curAssSceneBean: GslAssSceneBean? = null
    private var isShowingInputWindow = false
    internal var isGroupPhotoSelfPreviewOccupying = false
    internal var isLiveJoined = false
    /** 主页顶部的各种标题类内容数据统一管理，及时刷新
     * 所有的当前需要显示的视频小画面，在大画面，以及各种消息框等的出现与隐藏
     * 的统一管理
     */
    internal val mHomeDataObs = GslHomeDataObs()
    /** 老师、助教的视频缓存以便快速获取 */
    internal val mVideoStateMap = HashMap<String, GslLiveStateCache>()
    /** 老师、助教的音频缓存以便快速获取 */
    internal val mAudioStateMap = HashMap<String, GslLiveStateCache>()
    /**辅分屏(麦位)状态*/
    internal val mSubVideoStateMap = HashMap<String, GslLiveStateCache>()
    internal lateinit var mPresent: GSLCloudEnjoyActPresent

    override fun onRemoteUserJoined(businessUserId: String, isTeacher: Boolean) {
        if (isTeacher) {
            //设置老师无视频时，界面显示
            val anchorLayout = StuLinkManagerNew.getInstance().anchorRootView
            if (anchorLayout != null) {
                val frontVideoLayout = anchorLayout.frontLayout
                if (frontVideoLayout != null) {
                    val model = frontVideoLayout.model
                    if (model != null) {
                        // Marks the teacher's video unavailable so the no-video state and "teacher
                        // entered" name show until video arrives.
                        model.videoAvaiable = false
                        val stringHolder = StringBuilder()
                        stringHolder.append(StuLinkManagerNew.getInstance().getUserInfo(businessUserId)?.userName)
                        stringHolder.append("(老师已进入)")
                        model.name = stringHolder.toString()
                    }
                }
            }
        }
    }

    override fun onGroupLeft() {
        StuLinkManagerNew.getInstance().onMemberLeaveWithAll()
        findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).displayAudioAndVideoBtn(false)
        var anchorId: String? = null
        // rtcUidList is a HashSet, so with several anchors the one found first is not fixed. Its
        // remote audio is unmuted after the group is left.
        val list: HashSet<String> = GslLiveManager.getInstance().rtcUidList
        for (s in list) {
            if (isAnchor(s)) {
                anchorId = s
                break
            }
        }
        if (anchorId != null) {
            val engine = GslLiveManager.getInstance().liveEngine
            engine?.muteRemoteAudio(anchorId, false)
        }
        var room = getString(R.string.gsl_saas_room_id_info)
        // If globalInfo is null, Kotlin's nullable toString yields the text "null" as the room id.
        room = String.format(room, GslGlobalConfigurator.getInstance().globalInfo?.roomId.toString())
        mHomeDataObs.roomInfo = room
    }

    override fun getHomeDataObs(): GslHomeDataObs {
        return mHomeDataObs
    }

    override fun getNoticeView(): GSLNoticeView {
        return findViewById<GSLNoticeView>(R.id.notice_view)
    }

    override fun getSubVideoStateMap(): HashMap<String, GslLiveStateCache> {
        return mSubVideoStateMap
    }

    override fun getVideoStateMap(): HashMap<String, GslLiveStateCache> {
        return mVideoStateMap
    }

    override fun getAudioStateMap(): HashMap<String, GslLiveStateCache> {
        return mAudioStateMap
    }

    override fun getSubContainer(): ViewGroup {
        return findViewById<FrameLayout>(R.id.sitLeftLiveContainer)
    }

    override fun getAnchorContainer(): ViewGroup {
        return findViewById<FrameLayout>(R.id.teaViewLL)
    }

    override fun updateMsCoin(coin: Int) {
        PlusOrMinusCoinsFeedbackView(this).showAnim(
            coin,
            getSubContainer()
        )
        // After the coin animation, the trophy count is fetched again so the toolbar and gold
        // plugin catch up.
        mPresent.getTrophyCount()
    }

    /**更新学生奖杯数和金币到 ui 及 gold 插件*/
    override fun updateTrophyAndCoin(data: GslTrophyData) {
        // 更新奖杯数量显示
        val trophyNum = data.trophyInfos
        // An empty trophy list leaves the toolbar count untouched. A list without the current user
        // shows 0.
        if (trophyNum.isNotEmpty()) {
            val myTrophyInfo = trophyNum.firstOrNull {
                it.userId == GslGlobalConfigurator.getInstance().globalInfo?.userId
            }
            // 更新界面
            findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).trophyNum = myTrophyInfo?.trophyCount ?:0
        }
        // 更新金币数量显示
        val plugin = PluginManager.getInstance().getPlugin("pluginGold") as? GoldPlugin
        // If the gold plugin is not registered, the coin count is not passed on.
        plugin?.initialGoldCoinCount = data.goldCoinNum
    }

    override fun getWbView(): GSCloudEnjoyWebGroup? {
        return whiteBoardView
    }

    override fun getVideoWallPlace(): ViewGroup {
        return findViewById<FrameLayout>(R.id.videoWallPlace)
    }

    override fun getCurAssSceneBean(): GslAssSceneBean? {
        return curAssSceneBean
    }

    override fun showMsg(msg: String) {
        GslToastHelper.getInstance().addToast(this, msg)
    }

    override fun showMsg(msg: String, showTime: Long) {
        GslToastHelper.getInstance().addToast(this, msg, showTime)
    }

    override fun showSysMsg(msg: String) {
        ToastUtil.toastCenter(this@GSLLiveActivityByCloudEnjoy, msg)
    }

    override fun getPointExpress() = GslBuriedPointExpress

    /**控制布局模式*/
    override fun controlLayoutMode(mode: Int) {
        when (mode) {
            1 -> {
                addLinkAreaToFront()
                mHomeDataObs.isHideIMArea = true
                floatImView.show(1)
            }
            2 -> {
                addLinkAreaToBack()
                mHomeDataObs.isFullScreen = true
                floatImView.show(2)
            }
            3 -> {
                addLinkAreaToFront()
                mHomeDataObs.isHideIMArea = false
                mHomeDataObs.isFullScreen = false
                floatImView.hide()
            }
            else -> {
                addLinkAreaToFront()
                mHomeDataObs.isHideIMArea = false
                mHomeDataObs.isFullScreen = false
                floatImView.hide()
            }
        }
        // The layout mode must be stored before refreshSelfPreviewMode runs, because
        // isFaceToFacePlusLayout3 reads mHomeDataObs.layoutMode. Swapping these lines would decide
        // separate-preview mode from the previous layout.
        mHomeDataObs.layoutMode = mode
        mPresent.updateAnchorView(mode)
        refreshSelfPreviewMode()
        // The bottom input group shows whenever the IM area is hidden or the layout is full
        // screen, since the side IM input is then not visible.
        findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).showBottomImInputGroup(
            mHomeDataObs.isFullScreen ||
                mHomeDataObs.isHideIMArea
        );
        // The web whiteboard is told the new mode so its layout follows the native one.
        whiteBoardView.nativeCallJs("TO_WEB_EVENT_LAYOUT_MODE", "mode", mode)
        // Closes any open soft keyboard, since the layout it was attached to may have moved.
        KeyboardUtils.hideSoftInputByToggle(this)

    }

    override fun updateVideoStatus(open: Boolean) {
        findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).updateVideoStatus(open)
    }

    override fun updateAudioStatus(open: Boolean) {
        findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).updateAudioStatus(open)
    }

    override fun displayAudioAndVideoBtn(visible: Boolean) {
        // In face-to-face layout 3 the visible flag is ignored. The buttons always show and mirror
        // the self-preview audio and video state.
        if (isFaceToFacePlusLayout3()) {
            findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).displayAudioAndVideoBtn(true)
            findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).updateVideoStatus(
                StuLinkManagerNew.getInstance().isSelfPreviewVideoAvailable()
            )
            findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).updateAudioStatus(
                StuLinkManagerNew.getInstance().isSelfPreviewAudioAvailable()
            )
            return
        }
        findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).displayAudioAndVideoBtn(visible)
    }

    override fun isSelfLiveViewSeparated(): Boolean {
        return isFaceToFacePlusLayout3()
    }

    override fun ensureSelfPreviewView() {
        // While the group photo holds the local preview, restoring the original preview view here
        // would take the preview away from it.
        if (isGroupPhotoSelfPreviewOccupying) {
            GslSaasLog.d("GroupPhoto|ensureSelfPreviewView|大合照正在接管本地预览，跳过原视图恢复")
            return
        }
        if (!isFaceToFacePlusLayout3() || !isLiveJoined) {
            return
        }
        StuLinkManagerNew.getInstance().ensureSelfPreview()
    }

    override fun startSelfPreviewSilentPublish(audioAvailable: Boolean): Boolean {
        // Returns true while the group photo owns the local preview, so callers treat the publish
        // as handled and don't switch views under it. It returns false only when not in
        // face-to-face layout 3 or not yet joined.
        if (isGroupPhotoSelfPreviewOccupying) {
            GslSaasLog.d("GroupPhoto|startSelfPreviewSilentPublish|大合照正在接管本地预览，跳过静默推流视图切换")
            return true
        }
        if (!isFaceToFacePlusLayout3() || !isLiveJoined) {
            return false
        }
        return StuLinkManagerNew.getInstance().startSelfPreviewSilentPublish(audioAvailable)
    }

    /**
     * True only when faceToFacePlus is 1 and the layout mode is 3.
     */
    private fun isFaceToFacePlusLayout3(): Boolean {
        return mHomeDataObs.getFaceToFacePlus() == 1 &&
            mHomeDataObs.layoutMode == 3
    }

    /**
     * In separate mode the preview is ensured only after joining; before joining nothing happens.
     * Leaving separate mode stops the self preview unless the student is on stage.
     */
    internal fun refreshSelfPreviewMode() {
        val separated = isFaceToFacePlusLayout3()
        StuLinkManagerNew.getInstance().setSelfSeparateMode(separated)
        if (separated && isLiveJoined) {
            StuLinkManagerNew.getInstance().ensureSelfPreview()
        } else if (!separated) {
            StuLinkManagerNew.getInstance().stopSelfPreviewIfNotUpStage()
        }
    }

    override fun addLinkAreaToBack() {
        val count = findViewById<FrameLayout>(R.id.backLinkAreaGroup).childCount
        // Moves the link area only when the back group is still empty, so repeated calls with the
        // same mode do nothing.
        if (count <= 0) {
            if (mPresent.subView != null) {
                StuLinkManagerNew.getInstance().refeshAllLiveView(false)
            }
            // 如果VideoLiveContainer在没脱离Parent容器情况下是不允许
            // 继续add到另外的容器去的
            llVideoStu?.apply {
                (parent as? ViewGroup)?.removeView(llVideoStu)
            }
            findViewById<FrameLayout>(R.id.backLinkAreaGroup).addView(llVideoStu)
        }
    }

    override fun addLinkAreaToFront() {
        val count = findViewById<FrameLayout>(R.id.frontLinkAreaGroup).childCount
        // Same empty-group guard as addLinkAreaToBack. Here the live views are always refreshed,
        // not only when a sub view exists.
        if (count <= 0) {
            StuLinkManagerNew.getInstance().refeshAllLiveView(true)
            llVideoStu?.apply {
                (parent as? ViewGroup)?.removeView(llVideoStu)
            }

            findViewById<FrameLayout>(R.id.frontLinkAreaGroup).addView(llVideoStu)

        }
    }

    override fun imInputOnClick(view: View) {
        if (mHomeDataObs.isRoomMute && !mHomeDataObs.isSendPrivate) {
            // 老师已关闭IM功能
            val teaDisalbe = getString(R.string.gsl_saas_teacher_close_im)
            showSysMsg(teaDisalbe)
        } else {
            isShowingInputWindow = true
            GslSaasLog.d("显示原生的评论键盘")
            UIController.showInputWindow(
                findViewById<TextView?>(R.id.im_input_tv),
                this,
                object : GSLInputSoftWindow.onClickSendListener {
                    override fun onSend(content: String) {
                        // Mute is checked again on send because the teacher may close IM while the
                        // input window is open. Private sending stays allowed when the room is
                        // muted.
                        if (mHomeDataObs.isRoomMute && !mHomeDataObs.isSendPrivate) {
                            // 老师已关闭IM功能
                            val teaDisable = getString(R.string.gsl_saas_teacher_close_im)
                            showSysMsg(teaDisable)
                            return
                        } else {
                            sendIMMessage(content)
                            // The draft is cleared only after a send; on dismiss, onSoftDiss keeps
                            // the unsent text as the draft.
                            mHomeDataObs.inputText = ""
                        }
                    }

                    override fun onSoftDiss(preInputText: String) {
                        isShowingInputWindow = false
                        GslSaasLog.d("隐藏了原生的评论键盘")
                        mHomeDataObs.inputText = preInputText
                    }
                }
            )
        }
    }
}
