package com.callerex.gsl.gslsaascore.live.base

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import com.callerex.gaosil.live.GslLiveImp
import com.callerex.gaosil.live.entity.GslDef
import com.callerex.gaosil.live.entity.User
import com.callerex.gaosil.live.interfaces.GslLive
import com.callerex.gaosil.live.interfaces.InterfaceRoomListener
import com.callerex.gaosil.signal.GslSignalCenter
import com.callerex.gaosil.signaling.IGslSignalCallBack
import com.callerex.gaosil.signaling.entity.GslWebConfig
import com.callerex.gaosil.signaling.entity.Signal
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.gslsaascore.R
import com.callerex.gsl.gslsaascore.live.GSLLiveActivity
import com.callerex.gsl.gslsaascore.live.base.view.GsLiveView
import com.callerex.gsl.gslsaascore.live.skin.RoomVariable
import com.callerex.gsl.gslsaascore.router.GslRouterActivity
import com.callerex.gsl.gslsaascore.router.LiveParams
import com.callerex.gsl.gslsaascore.utils.log
import com.tencent.trtc.TRTCStatistics

/**
 * Base of the legacy 1VN web class: joins the web signal (the courseware page in webContainer)
 * and the RTC room of the launch params, and turns their events into the screen's hooks
 * (loading, errors, chat, hand-up, class state, network quality …), which the skin overrides.
 */
open class GslLiveBaseActivity : GSLLiveActivity(), IGslSignalCallBack, InterfaceRoomListener {

    /** Launch params of the class, from the intent. */
    lateinit var params: LiveParams
    /** The RTC room; null before onCreate. */
    var mGslLive: GslLive? = null
    /** Users linked (on stage) in the room. */
    val mStuLinks = mutableListOf<String>()
    /** Audio-only mode: remote videos are not shown. */
    var mIsAudioMode = false
    /** The web signal is connected. */
    var isSignalSuccess = false
    /** Camera and microphone check result (1 usable, -1 no permission, -2 not available). */
    var deviceState = 0
    /** The full-screen button. */
    protected val flFullScreen: View?
        get() = findViewById(R.id.tv_fullscreen)

    private var signalCenter: GslSignalCenter? = null
    private var classStatus = RoomVariable.LIVESTATUS_UNSTART
    private var liveConnected = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        params = (intent.getSerializableExtra(GslRouterActivity.LIVING_PARAMS) as LiveParams?) ?: run {
            Toast.makeText(this, "页面启动参数为null", Toast.LENGTH_LONG).show()
            finish()
            return
        }
        if (params.status > 0) classStatus = params.status
        setContentView(R.layout.gsl_sass_core_activity_live_skin)
        onLoadingShow(true)
        mGslLive = GslLiveImp.newInstance(this).apply {
            setListener(this@GslLiveBaseActivity.log(InterfaceRoomListener::class))
        }
        signalCenter = GslSignalCenter().apply {
            init(
                this@GslLiveBaseActivity,
                params.appId,
                params.token,
                params.userId,
                params.roomId,
                params.liveId,
                mapOf("userName" to params.userName, "isApp" to "1"),
                this@GslLiveBaseActivity.log(IGslSignalCallBack::class),
                GslWebConfig().apply { useLocalResource = params.isUseLocalResource }
            )
            getWebview()?.let { findViewById<LinearLayout>(R.id.webContainer).addView(it) }
        }
    }

    override fun onDestroy() {
        mGslLive?.exitRoom()
        mGslLive?.destroy()
        signalCenter?.exit()
        super.onDestroy()
    }

    // ----- hooks of the skin -----
    open fun onLoadingShow(isShow: Boolean) {}
    open fun onErrorShow(isShow: Boolean) {}
    open fun onBanMsg(isBan: Boolean) {}
    open fun onHandStatus(handStatus: String?) {}
    open fun onRecieveMsg(userId: String?, nickName: String?, userRole: String?, content: String?) {}
    open fun onLineStatus(isLined: Boolean) {}
    open fun getClassStatus(): Int = classStatus
    open fun getLiveTitle(): String = params.liveTitle ?: ""
    open fun getRoomid(): String = params.roomId ?: ""
    open fun goBack() = finish()

    /** Raises the hand: asks the teacher for a link. */
    open fun handUp() {
        mGslLive?.applyLink()
    }

    open fun cancelHandup() {
        mGslLive?.cancelApplyLink()
    }

    open fun switchFullScreen(isFullScreen: Boolean) {
        findViewById<View>(R.id.ll_im)?.visibility = if (isFullScreen) View.GONE else View.VISIBLE
    }

    /** Loads the courseware page again. */
    open fun reload() {
        signalCenter?.getWebview()?.reload()
    }

    /** Sends a chat text to the room as a TEXT signal (parent type 1), which is what the others receive. */
    open fun sendMsg(msg: String?) {
        if (msg.isNullOrEmpty()) return
        val body = mapOf("message" to msg, "userFlag" to params.userId, "userName" to params.userName, "userRole" to "student")
        signalCenter?.sendCommonSignal(Signal(1, "TEXT", "all", null, body))
    }

    /** Whether the touch is on a student's video; the skin has no student area. */
    open fun isInStuArea(event: MotionEvent?): Boolean = false

    /** Audio only: remote videos are hidden. */
    fun switchToAudioMode() {
        findViewById<GsLiveView>(R.id.glv_teacher)?.visibility = View.INVISIBLE
    }

    fun switchToVideoMode() {
        findViewById<GsLiveView>(R.id.glv_teacher)?.visibility = View.VISIBLE
    }

    // ----- web signal -----
    override fun onSignalConnected(isConnected: Boolean) {
        isSignalSuccess = isConnected
        runOnUiThread {
            onLoadingShow(false)
            onErrorShow(!isConnected)
            val center = signalCenter
            if (isConnected && !liveConnected && center != null) {
                liveConnected = true
                mGslLive?.enterRoom(center, params.appId, params.userId, params.token, params.liveId)
            }
        }
    }

    override fun onSignalReceived(entity: Signal) {
        // Chat texts of others go to the chat list.
        if (entity.parentType == 1 && entity.subType == "TEXT") {
            val body = runCatching { org.json.JSONObject(entity.content.toString()) }.getOrNull() ?: return
            val userId = body.optString("userFlag")
            if (mGslLive?.isSelf(userId) == true) return
            runOnUiThread {
                onRecieveMsg(userId, body.optString("userName"), body.optString("userRole"), body.optString("message"))
            }
        }
    }

    override fun onSignalError(code: Int, msg: String) {
        GslSaasLog.e("GslLiveBaseActivity|signal error $code|$msg")
        runOnUiThread { onErrorShow(true) }
    }

    override fun onSignalUserJoin(userFlag: String, groupFlag: String, role: String, bodyMessage: String) {}

    override fun onSignalUserLeave(userId: String, groupFlag: String, role: String, bodyMessage: String) {}

    // ----- RTC room -----
    override fun onEnterRoom(elapsed: Long) {
        runOnUiThread { mGslLive?.startRemoteView(mGslLive?.anchor ?: return@runOnUiThread, findViewById(R.id.glv_teacher)) }
    }

    override fun onExitRoom(reason: Int) {}
    override fun onError(errCode: Int, errMsg: String) {
        GslSaasLog.e("GslLiveBaseActivity|rtc error $errCode|$errMsg")
    }
    override fun onWarning(errCode: Int, errMsg: String) {}
    override fun onNetworkQuality(localQuality: GslDef.TRTCQuality, remoteQuality: ArrayList<GslDef.TRTCQuality>) {}
    override fun onUserVideoAvailable(userId: String, available: Boolean, isAnchor: Boolean) {}
    override fun onFirstVideoFrame(userId: String?, streamType: Int, width: Int, height: Int) {}
    override fun onFirstAudioFrame(userId: String) {}
    override fun onUserAudioAvailable(userId: String, available: Boolean) {}
    override fun onUserSubStreamAvailable(userId: String, available: Boolean, isAnchor: Boolean) {}
    override fun onRefuseApply(isRefuse: Boolean) {
        runOnUiThread { onHandStatus(null) }
    }
    override fun onInviteLink() {
        runOnUiThread { onLineStatus(true) }
    }
    override fun onBreakLine(userId: String) {
        mStuLinks.remove(userId)
        runOnUiThread { onLineStatus(false) }
    }
    override fun onSwitchRole(errorCode: Int, errorMsg: String) {}
    override fun onClassStatus(status: Int) {
        classStatus = status
    }
    override fun onUserEnter(userId: String, isAnchor: Boolean) {}
    override fun onUserExit(userId: String, reason: Int, isAnchor: Boolean) {
        mStuLinks.remove(userId)
    }
    override fun onBanAudio(userId: String, isMute: Boolean) {}
    override fun onBanVideo(userId: String, isMute: Boolean) {}
    override fun onGetUserList(users: MutableList<User>?) {}
    override fun onStatistics(info: TRTCStatistics) {}
    override fun onConnectionLost() {
        runOnUiThread { onErrorShow(true) }
    }
    override fun onConnectionRecovery() {
        runOnUiThread { onErrorShow(false) }
    }
    override fun onUserVoiceVolume(userVolumes: ArrayList<GslDef.TRTCVolumeInfo>, totalVolume: Int) {}
    override fun onGetMuteChatStatus(isMute: Boolean) {
        runOnUiThread { onBanMsg(isMute) }
    }
}
