package com.callerex.gsl.gsl_saas.live

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import com.airbnb.lottie.LottieAnimationView
import com.renvitix.keyboard.AxxKeyboardManager
import com.renvitix.keyboard.utils.hide
import com.blankj.utilcode.util.ScreenUtils
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.databinding.GslSaasActivityLive1v6NewBinding
import com.callerex.gsl.gsl_saas.live.bean.GslHomeDataObs
import com.callerex.gsl.gsl_saas.live.bean.UserControlSignal
import com.callerex.gsl.gsl_saas.live.control.IActByCloudEnjoyListener
import com.callerex.gsl.gsl_saas.live.control.ILiveToolBarNewListener
import com.callerex.gsl.gsl_saas.live.control.StuLinkManagerNew
import com.callerex.gsl.gsl_saas.live.listener.ICloudEnjoyActView
import com.callerex.gsl.gsl_saas.live.present.GSLCloudEnjoyActPresent
import com.callerex.gsl.gsl_saas.live.view.GSLLiveToolBarNew
import com.callerex.gsl.gsl_saas.ms.MsPlusInteractFragment
import com.callerex.gsl.gsl_saas.utils.showTipsDialog
import com.callerex.gsl.gsl_saas.view.GslToastHelper
import com.callerex.gsl.gslcontract.GslRenderHandle
import com.callerex.gsl.manager.room.GslRoomManager
import com.callerex.gsl.manager.room.constant.GslRoomState
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.GslSignalMessageScope
import com.callerex.gsl.manager.signal.IGslSignalManager
import com.callerex.gsl.saas.view.DragFlutterContainerView

class GSLLiveActivityByCloudEnjoy : GSLLiveBaseActivity(),
    IActByCloudEnjoyListener,ICloudEnjoyActView{

    private lateinit var mHomeBind: GslSaasActivityLive1v6NewBinding
    private val mPresent = GSLCloudEnjoyActPresent(this)
    private val mHomeDataObs = GslHomeDataObs()
    /**
     * This stays 0 until initView reads the room's additional live content type.
     */
    private var mLiveType = 0

    private var llVideoStu: LinearLayout?=null

    companion object

    private var msPlusFragment: MsPlusInteractFragment? = null
    private var mRenderFlutterHander: GslRenderHandle? = null



    private fun hideMsPlusInteractFrag() {
        closeLoopAction()
        val transaction = supportFragmentManager.beginTransaction()
        val fragments = supportFragmentManager.fragments
            .filter { it.id == R.id.msPlusContainer || it.id == R.id.xssContainer }
            .toMutableList()
        fragments.forEach { transaction.remove(it) }
        if (fragments.isNotEmpty()) {
            // commitAllowingStateLoss lets the removal go through even after the activity state
            // has been saved, where a plain commit would throw. It commits only when at least one
            // fragment matched.
            transaction.commitAllowingStateLoss()
            GslBuriedPointExpress.timeline("msPlus", "hideMsPlusInteractFrag", "关闭原生容器页面:hideMsPlusInteractFrag")
        }
        msPlusFragment = null
        // The render handle is released before being dropped, so a later show starts from a fresh
        // handle.
        mRenderFlutterHander?.release()
        mRenderFlutterHander = null
        findViewById<DragFlutterContainerView>(R.id.cdContainer).hide()
    }

    /**
     * This cancels the single-step timer, closes the keyboard and refreshes the trophy count
     * whenever the interactive page closes.
     */
    private fun closeLoopAction() {
        cancelSingleStepResultTimer()
        AxxKeyboardManager.getInstance().close(this)
        mPresent.getTrophyCount()
    }

    private fun initView() {
        GslToastHelper.getInstance().setMaxShow(2)
        mHomeDataObs.faceToFacePlus = GslRoomManager.getInstance().roomInfo?.faceToFacePlus ?: 0

        llVideoStu = mHomeBind.liveSit.llVideoStu
        findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).setHomeData(mHomeDataObs, this)
        mLiveType =
            GslRoomManager.getInstance().roomConfigInfo.additionalLiveContentType //直播互动类型

        getWhiteBoardView().setClassType(mLiveType)
        // The loading animation plays only before the room is live. Type 1 uses dt_load, type 2
        // uses ai_load, and other types show none.
        if (GslRoomManager.getInstance().roomState != GslRoomState.ROOM_STATE_LIVING) {
            mHomeDataObs.classType = mLiveType
            if (mLiveType == 1 || mLiveType == 2) {
                findViewById<LottieAnimationView>(R.id.lottieView).setAnimation(if (mLiveType == 1) R.raw.dt_load else R.raw.ai_load)
                findViewById<LottieAnimationView>(R.id.lottieView).playAnimation()
            }
        }
        getWhiteBoardView().setWhiteBoardCallBack(getMWhiteBoardCallback())
        getWhiteBoardView().setLiveToolBarListener(object : ILiveToolBarNewListener {
            override fun onClickAlignProgress() {
                findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).startRefeshCountDown()
            }
        })
        findViewById<FrameLayout>(R.id.sitLeftLiveContainer).addView(
                getWhiteBoardView(),
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )

        // The floating IM view takes 27% of screen width and 38% of height. On 1920x1080 that is
        // 518x410 after truncation.
        val layoutParams = FrameLayout.LayoutParams((ScreenUtils.getScreenWidth() * 0.27).toInt(), (ScreenUtils.getScreenHeight() * 0.38).toInt())
        layoutParams.gravity = Gravity.END or Gravity.BOTTOM
        findViewById<FrameLayout>(R.id.leftContainerFl).addView(getFloatImView(), layoutParams)
        findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).setOnItemClickListener( //点击事件
            object : GSLLiveToolBarNew.OnItemClickListener {
                override fun onZoom() { //切换到悬浮小窗，无悬浮窗权限时先提示开启
                    // Without overlay permission a dialog offers to open this package's overlay
                    // settings page, and the mini window is not started.
                    if (Settings.canDrawOverlays(this@GSLLiveActivityByCloudEnjoy)) {
                        // The task is moved to the back before the mini window is created from the
                        // current layout mode.
                        this@GSLLiveActivityByCloudEnjoy.moveTaskToBack(true)
                        GslMiniLiveManager.getInstance().initMini(
                            this@GSLLiveActivityByCloudEnjoy,
                            mHomeDataObs.layoutMode
                        )
                    } else {
                        this@GSLLiveActivityByCloudEnjoy.showTipsDialog(
                            content = "为了提供更好的服务，我们需要获取悬浮窗权限。这将允许我们在屏幕上方显示浮动窗口。",
                            cancelText = "取消",
                            confirmText = "去开启",
                            callback = { _ ->
                                startActivity(
                                    Intent(
                                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                        Uri.parse("package:$packageName")
                                    )
                                )
                            }
                        )
                    }
                }

                override fun onBack() { //收起页面
                    GslBuriedPointExpress.timeline("ui", "onBack", "关闭页面:from=button")
                    finishPage()
                }

                override fun onSend(msg: String) { //发消息
                    sendIMMessage(msg)
                }

                override fun openVideo(isClose: Boolean) {  //打开关闭视频
                    // A true result means the presenter took over the toggle, so no signal is sent
                    // from here.
                    if (mPresent.handleXssGroupVideoToggle(!isClose)) return
                    if (isFaceToFacePlusLayout3()) {
                        val targetOpen = !isClose
                        // The toolbar and self signal state change only when the preview switch
                        // succeeds; otherwise this falls through and sends the signal alone.
                        if (StuLinkManagerNew.getInstance().setSelfPreviewVideoAvailable(targetOpen)) {
                            findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).updateVideoStatus(targetOpen)
                            StuLinkManagerNew.getInstance().markSelfVideoSignal(targetOpen)
                            sendMultimediaSignal(isClose, true)
                            return
                        }
                    }
                    sendMultimediaSignal(isClose, true)
                }

                override fun openAudio(isClose: Boolean) {  //打开关闭音频
                    if (mPresent.handleXssGroupAudioToggle(!isClose)) return
                    if (isFaceToFacePlusLayout3()) {
                        val targetOpen = !isClose
                        if (StuLinkManagerNew.getInstance().setSelfPreviewAudioAvailable(targetOpen)) {
                            findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).updateAudioStatus(targetOpen)
                            StuLinkManagerNew.getInstance().markSelfAudioSignal(targetOpen)
                            sendMultimediaSignal(isClose, false)
                            return
                        }
                    }
                    sendMultimediaSignal(isClose, false)
                }

                override fun refesh() {
                    //直播刷新课件
                    if (mLiveType == 1) {
                        // For type 1 the player progress is corrected before the whiteboard
                        // reloads.
                        getWhiteBoardView().getPlayerView()?.correntProgress()
                        GslBuriedPointExpress.post("ui", "reloadRoomAction")
                    }
                    getWhiteBoardView().reload()
                    GslBuriedPointExpress.timeline("ui", "refesh", "点击刷新课件h5")
                }
            }
        )

        findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).setClassStatus(GslRoomManager.getInstance().roomState)

        //初始化连麦的view
        llVideoStu?.let {
            StuLinkManagerNew.getInstance().init(it,this)
        }
        StuLinkManagerNew.getInstance().bindSelfContainer(findViewById<CardView>(R.id.myLiveViewLL))
        refreshSelfPreviewMode()
    }

    /**
     * Video and audio use separate signal event codes. The same method builds both.
     */
    private fun sendMultimediaSignal(isClose: Boolean, isVideo: Boolean) {
        val signalEvent =
            if (isVideo) {
                1012111
            } else {
                1012112
            }
        val signal = GslSignalMessage<Any>(signalEvent).apply {
            // The body carries 1 for open and 0 for close, the inverse of isClose.
            body = UserControlSignal(if (!isClose) 1 else 0)
            // With no teacher id the switch is broadcast to the whole room; otherwise it goes only
            // to the teacher.
            if (mPresent.getTeaUserId().isEmpty()) {
                scope = GslSignalMessageScope.ROOM
            } else {
                scope = GslSignalMessageScope.USER
                receiveUserList = arrayListOf(mPresent.getTeaUserId())
            }
        }
        IGslSignalManager.sendMessage(signal)
    }

}
