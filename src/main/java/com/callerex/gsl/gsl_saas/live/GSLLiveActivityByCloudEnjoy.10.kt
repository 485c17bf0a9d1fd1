package com.callerex.gsl.gsl_saas.live

import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.utils.mainHandler
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.im.GSLIMDataBinding
import com.callerex.gsl.gsl_saas.im.view.GSLNoticeView
import com.callerex.gsl.gsl_saas.live.bean.GslHomeDataObs
import com.callerex.gsl.gsl_saas.live.bean.UserDeviceStateChange
import com.callerex.gsl.gsl_saas.live.control.IActByCloudEnjoyListener
import com.callerex.gsl.gsl_saas.live.control.StuLinkManagerNew
import com.callerex.gsl.gsl_saas.live.control.UIController
import com.callerex.gsl.gsl_saas.live.listener.ICloudEnjoyActView
import com.callerex.gsl.gsl_saas.live.present.GSLCloudEnjoyActPresent
import com.callerex.gsl.gsl_saas.live.view.GSLLiveToolBarNew
import com.callerex.gsl.gsl_saas.ms.MsPlusInteractFragment
import com.callerex.gsl.gsl_saas.plugin.PluginManager
import com.callerex.gsl.gsl_saas.utils.SoftKeyBoardListener
import com.callerex.gsl.gsl_saas.utils.animateWidth
import com.callerex.gsl.gsl_saas.view.GslToastHelper
import com.callerex.gsl.gsl_saas.view.WarnDialog
import com.callerex.gsl.manager.im.IGslImManager
import com.callerex.gsl.manager.live.GslLiveManager
import com.callerex.gsl.manager.room.GslRoomManager
import com.callerex.gsl.manager.room.beans.GslLiveStateCache
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.GslSignalMessageScope
import com.callerex.gsl.manager.signal.IGslSignalManager
import com.callerex.gsl.whiteboard.picture.ImagePickerHelper
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class GSLLiveActivityByCloudEnjoy : GSLLiveBaseActivity(), IActByCloudEnjoyListener,
    ICloudEnjoyActView {

    companion object

    /** 是否从后台返回 */
    private var isBackRun = false

    private val mHomeDataObs = GslHomeDataObs()

    /**
     * Keyed by String and cleared in onDestroy.
     */
    private val mVideoStateMap = HashMap<String, GslLiveStateCache>()
    private val mAudioStateMap = HashMap<String, GslLiveStateCache>()
    private val mSubVideoStateMap = HashMap<String, GslLiveStateCache>()

    private val mPresent = GSLCloudEnjoyActPresent(this)

    private var imagePickerHelper: ImagePickerHelper? = null

    private var imDataBinding: GSLIMDataBinding? = null

    private var mChangeLivePlatformDialog: WarnDialog? = null

    private lateinit var mSoftKeyBoardListener: SoftKeyBoardListener

    private var msPlusFragment: MsPlusInteractFragment? = null

    /**
     * 热世界
     */
    override fun hotWorldOnClick(view: View) {
        // While the room is muted, hot words are blocked unless private sending is switched on.
        if (mHomeDataObs.isRoomMute && !mHomeDataObs.isSendPrivate) {
            //房间禁言了
            showSysMsg(getString(R.string.gsl_saas_teacher_close_im))
        } else {
            UIController.showHotWorldDialog(this) { message ->
                sendIMMessage(message)
            }
        }
    }

    override fun sendPrivateOnClick(view: View) {
        mHomeDataObs.isSendPrivate = !mHomeDataObs.isSendPrivate
    }

    var inputLayoutWidth = 0
    override fun controlInputView(view: View) {
        //计算下聊天区域的宽度
        if (findViewById<LinearLayout>(R.id.inputLayout).width != 0) {
            inputLayoutWidth = findViewById<LinearLayout>(R.id.inputLayout).width
        }

        // Both animations read inputClosed before it is flipped below. Closed slides back to 0 and
        // expands to the saved width; open does the reverse.
        getFloatImView().animate().translationX(if (mHomeDataObs.inputClosed) 0f else inputLayoutWidth.toFloat()).setDuration(300L)

        findViewById<LinearLayout>(R.id.inputLayout).animateWidth(if (mHomeDataObs.inputClosed) inputLayoutWidth else 0, 300L)

        mHomeDataObs.inputClosed = !mHomeDataObs.inputClosed
    }


    override fun fullScreenOnClick(view: View) {
        mHomeDataObs.isFullScreen = !mHomeDataObs.isFullScreen
    }

    override fun imTabOnClick(view: View) {
        if (!mHomeDataObs.isImTabEnable) return
        // The IM tab counts as selected only when tab_im itself was clicked. Any other tab scrolls
        // the notice list to the bottom.
        mHomeDataObs.isSelectTabIm = findViewById<TextView>(R.id.tab_im).id == view.id
        if (!mHomeDataObs.isSelectTabIm) {
            findViewById<GSLNoticeView>(R.id.notice_view)?.scrollToBottom()
        }
    }

    private var isKickOff = false

    /**
     * 发送设备状态改变信令
     */
    private fun sendDevicesStateSignal(state: Int) {
        val signal = GslSignalMessage<UserDeviceStateChange>(1012201)
        signal.body = UserDeviceStateChange(state)
        // With no teacher id, the state change is broadcast to the whole room. Otherwise it goes
        // only to the teacher.
        if (mPresent.getTeaUserId().isEmpty()) {
            //发房间
            signal.scope = GslSignalMessageScope.ROOM
        } else {
            //发老师
            signal.scope = GslSignalMessageScope.USER
            signal.receiveUserList = arrayListOf(mPresent.getTeaUserId())
        }
        IGslSignalManager.sendMessage(signal)
    }

    //小程序容器
    val msContainer: ViewGroup
        get() = findViewById<FrameLayout>(R.id.msPlusContainer)


    //是否全屏
    fun isFullScreen()= mHomeDataObs.isFullScreen

    fun fullScreenStatusChange(isFullScreen: Boolean){
        // The native callback and the whiteboard web page are both notified so that they stay in
        // sync.
        getMWhiteBoardCallback().onFullScreenStatusChange(isFullScreen)
        getWhiteBoardView().nativeCallJs("FULL_SCREEN", "isFull", isFullScreen)
    }

    fun finishPage() {
        finish()
    }

    override fun handleQuickWitAnswerEnd(progressContext: String): Boolean {
        // Returns false without touching H5 when the presenter declines. Returns true even if
        // msPlusFragment is null or the JS call throws, since failures are only logged.
        if (!mPresent.shouldOpenQuickWitTreasureBox(progressContext)) {
            GslBuriedPointExpress.timeline("msPlus", "handleQuickWitAnswerEnd", "shouldOpenQuickWitTreasureBox == false")
            return false
        }
        runCatching {
            msPlusFragment?.callJsMethod("openTreasureBox", JSONObject())
            GslBuriedPointExpress.timeline("msPlus", "handleQuickWitAnswerEnd", "准备执行：openTreasureBox")
        }.onFailure {
            GslBuriedPointExpress.timeline("msPlus", "handleQuickWitAnswerEnd", "调用H5开宝箱失败: $it")
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // The device-state signal goes out only when returning from a pause, so the first resume
        // after creation sends nothing. The flag is then cleared either way.
        if (isBackRun) {
            sendDevicesStateSignal(1)
            GslBuriedPointExpress.timeline("ui", "onResume", "用户回到前台")
        }
        isBackRun = false
    }


    override fun onPause() {
        super.onPause()
        // Set before signalling so that the next onResume knows the user is coming back from the
        // background. State 0 here pairs with state 1 in onResume.
        isBackRun = true
        findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar).timerFinish()
        sendDevicesStateSignal(0)
        GslBuriedPointExpress.timeline("ui", "onPause", "用户退到后台")
    }

    override fun onBackPressed() {
        super.onBackPressed()
        GslBuriedPointExpress.timeline("ui", "onBackPressed", "物理手势返回")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picker result is always handled on the main thread. A posted result is dropped if
        // onDestroy clears mainHandler before it runs.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post {
                imagePickerHelper?.onActivityResult(requestCode, resultCode, data) { }
            }
        } else {
            imagePickerHelper?.onActivityResult(requestCode, resultCode, data) { }
        }
    }


    override fun setStatusBar() {
        window.decorView.setBackgroundColor(Color.BLACK)
        window.navigationBarColor = Color.BLACK
    }


    override fun onDestroy() {

        GslBuriedPointExpress.timeline("ui", "onDestroy", "直播页面销毁")

        mPresent.destroyXssGroup()
        mVideoStateMap.clear()
        mSubVideoStateMap.clear()
        mAudioStateMap.clear()

        getWhiteBoardView().release()

        // Logout is skipped when kicked off, but the room manager is destroyed in every case.
        if(!isKickOff){
            GslRoomManager.getInstance().logout()
        }
        GslRoomManager.getInstance().destroy()
        GslGlobalConfigurator.getInstance().release()
        findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar)?.unregisterSoftInputChangedListener(this)
        findViewById<GSLLiveToolBarNew>(R.id.gslLiveToolBar)?.release()
        PluginManager.getInstance().destroy()
        StuLinkManagerNew.destroyStuVideoManager()
        imDataBinding?.destroy()
        GslLiveManager.getInstance().destroy()
        IGslSignalManager.recycle()
        IGslImManager.recycle()
        GslToastHelper.getInstance().release()
        UIController.release()
        mChangeLivePlatformDialog?.dismiss()
        mChangeLivePlatformDialog = null
        // This clears every pending main-thread callback, including posted picker results.
        mainHandler.removeCallbacksAndMessages(null)
        mSoftKeyBoardListener.unregisterListener()
        EventBus.getDefault().unregister(this)
        // The parent is destroyed last, after all managers and listeners are released.
        super.onDestroy()
    }

    private data class StreamConfigValues(
        val fr: Int,
        val br: Int,
        val res: Int,
        val lbr: Int,
        val qos: Int,
        val ap: Int
    )
}
