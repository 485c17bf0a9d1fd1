/*
 * Runs the student's live class screen on top of GslLiveBaseActivity. It builds the chat list and
 * routes each media toolbar callback to the matching base-class action, such as raising a hand,
 * full screen, reload, sending text or switching between audio and video. Base-class callbacks
 * flow the other way and update the toolbar's hand, live, ban, network and error state. onCreate
 * sets the window flags first, then calls super, builds the views and listeners, and checks camera
 * and microphone access; analytics events mark room entry, mode switches and room close.
 */
package com.callerex.gsl.gslsaascore.live.skin

import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog

import com.callerex.gaosil.live.entity.GslDef
import com.callerex.gaosil.signaling.entity.Signal
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.gslsaascore.R
import com.callerex.gsl.gslsaascore.logD
import com.callerex.gsl.gslsaascore.toastCenter
import com.callerex.gsl.gslsaascore.live.base.GslLiveBaseActivity
import com.callerex.gsl.gsl_saas.utils.KeyBoardUtil
import com.callerex.gsl.gsl_saas.utils.Tools
import com.callerex.gsl.manager.room.GslRoomManager
import com.callerex.gsl.utils.PermissionTest
import com.tencent.trtc.TRTCStatistics

class GslLiveSkinActivity : GslLiveBaseActivity() {

    /**
     * Module tag passed to GslBuriedPointExpress.post for this screen's analytics events.
     */
    private val MOD = "GslLiveSkinActivity"
    /**
     * Compared with a signal's subType in onSignalReceived, together with parentType 9999.
     */
    val ACTION_ONTAP = "ACTION_ONTAP"

    /**
     * Created in init and used through safe calls, so callbacks or onDestroy before init do
     * nothing to it.
     */
    private var messageListView: MessageListView?=null

    var audio: AudioManager?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature must run before content is added, so these flags are set ahead of
        // super.onCreate; any exception is swallowed and the default window is kept.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE)//隐藏标题栏
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)//隐藏状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)//保持屏幕常亮
        } catch (e: Exception) {

        }
        super.onCreate(savedInstanceState)

        // init looks up views by id, so it runs after super.onCreate.
        init()// 界面初始化
        initListener()
        checkDevice()
        // Paired with the closeRoomAction event posted in onDestroy.
        GslBuriedPointExpress.post("ui", "entryRoomAction")
    }

    fun init(){
        messageListView = MessageListView(this)
        messageListView?.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        findViewById<LinearLayout>(R.id.ll_im).addView(messageListView)
        messageListView?.setRoomId(getRoomid())
        findViewById<MediaToolBar>(R.id.mediaToolBar).setTitle(getLiveTitle())
        findViewById<MediaToolBar>(R.id.mediaToolBar).setLiveStatus(getClassStatus())
        findViewById<MediaToolBar>(R.id.mediaToolBar).setOnItemClickListener(object : MediaToolBar.OnItemClickListener {

            override fun onBack() {
                this@GslLiveSkinActivity.goBack()
            }

            override fun onSend(msg: String) {
                //发送文本
                messageListView?.putMessage(Message.obtain(mGslLive?.self, params.userName, "student", msg, true))
                sendMsg(msg)
            }

            override fun onHandUp(currentStatus: Int) {
                // The toolbar shows the new state first; 0 cancels and 1 raises, while any other
                // value only changes what the toolbar shows.
                findViewById<MediaToolBar>(R.id.mediaToolBar).setHandStatus(currentStatus)
                when(currentStatus){
                    0->cancelHandup()
                    1->handUp()
                }

            }

            override fun onFullScreen(isFull: Boolean) {
                switchFullScreen(isFull)
            }

            override fun onRefresh() {
                logD("刷新页面啊")
                reload()
            }

            override fun onSwitch(changeToAudio: Boolean) {
                GslSaasLog.d("onSwitch:#changeToAudio:$changeToAudio,,,linkList:${mStuLinks}")
                // Both branches post playMode, with sAction "1" for audio and "2" for video, and
                // audienceNum as the size of mStuLinks; for example three links give "3" and an
                // empty list gives "0".
                mIsAudioMode = changeToAudio
                if(changeToAudio){
                    switchToAudioMode()
                    val map = HashMap<String, String>().apply {
                        put("sAction", "1")
                        if (this@GslLiveSkinActivity.mStuLinks.isEmpty()){
                            put("audienceNum", "0")
                        }else{
                            put("audienceNum", "${this@GslLiveSkinActivity.mStuLinks?.size}")
                        }
                    }
                    GslBuriedPointExpress.post(MOD, "playMode", map)
                }else{
                    switchToVideoMode()
                    val map = HashMap<String, String>().apply {
                        put("sAction", "2")
                        if (this@GslLiveSkinActivity.mStuLinks.isEmpty()){
                            put("audienceNum", "0")
                        }else{
                            put("audienceNum", "${this@GslLiveSkinActivity.mStuLinks?.size}")
                        }
                    }
                    GslBuriedPointExpress.post(MOD, "playMode", map)
                }
            }
        })
    }

    private fun initListener() {
        // Tapping the tip hides it, switches to audio, turns on the toolbar's voice button and
        // sets the flag, then posts pureAudioTip with the current link count.
        findViewById<View>(R.id.ll_switch_mode)?.setOnClickListener {
            findViewById<View>(R.id.ll_switch_mode)?.visibility = View.GONE
            switchToAudioMode()
            findViewById<MediaToolBar>(R.id.mediaToolBar).setVoiceModeBtnEnable(true) //转换为语音模式
            mIsAudioMode = true
            val map = HashMap<String, String>().apply {
                put("sAction", "2")
                if (mStuLinks.isEmpty()){
                    put("audienceNum", "0")
                }else{
                    put("audienceNum", mStuLinks?.size?.toString()!!)
                }
            }
            GslBuriedPointExpress.post(MOD, "pureAudioTip", map)
        }
    }

    /**
     * True only when the touch lies inside webContainer and isSignalSuccess is false.
     */
    private fun isWebControl(ev:MotionEvent): Boolean {
        return Tools.isInView(ev,findViewById<LinearLayout>(R.id.webContainer))&&!isSignalSuccess
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // touches outside the bars, student area, web view and full screen view,
        // or on the web view while it has control, are passed to the toolbar
        if (Tools.isInView(ev,findViewById<RelativeLayout>(R.id.topBar))||Tools.isInView(ev,findViewById<LinearLayout>(R.id.bottomBar))||isInStuArea(ev)||Tools.isInView(ev,findViewById<LinearLayout>(R.id.webContainer))||Tools.isInView(ev,flFullScreen)){
            // For example, a touch on the top bar returns here and never reaches the toolbar,
            // while a touch on webContainer before the signal succeeds falls through.
            if (!isWebControl(ev)) return super.dispatchTouchEvent(ev)
        }
        GslSaasLog.e("dispatchTouchEvent showbar")
        // The toolbar sees the event first, but normal dispatch still runs, and its result is what
        // this method returns.
        findViewById<MediaToolBar>(R.id.mediaToolBar).dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onDestroy() {
        super.onDestroy()
        GslSaasLog.d("GslLiveSkinAct     onDestroy")
        // Clears the audio-mode flag, frees the chat list and drops the soft-input listener
        // registered elsewhere for this activity.
        mIsAudioMode = false
        messageListView?.release()
        KeyBoardUtil.unregisterSoftInputChangedListener(this)
        GslBuriedPointExpress.post("ui", "closeRoomAction")
    }

    override fun onLoadingShow(isShow: Boolean) {
        // A request to show reaches UIController.loading; any other hides the dialog.
        if (isShow) {
            UIController.loading(this)
        } else {
            UIController.hideLoading()
        }
    }

    override fun onErrorShow(isShow: Boolean) {
        //TODO 判断 loading是否隐藏
        findViewById<MediaToolBar>(R.id.mediaToolBar).setNetError(isShow)

    }

    override fun onBanMsg(isBan: Boolean) {
        super.onBanMsg(isBan)
        // Makes the toolbar reflect whether the student is banned from sending messages.
        findViewById<MediaToolBar>(R.id.mediaToolBar)?.isForbidden = isBan
    }

    override fun onNetworkQuality(localQuality: GslDef.TRTCQuality, remoteQuality: ArrayList<GslDef.TRTCQuality>) {
    }

    override fun onHandStatus(handStatus: String?) {
        super.onHandStatus(handStatus)

        // Any hand-status update first drops a raised hand (state 1) back to 0 and cancels it.
        // Then "start" shows the invitation toast, and any other value, including null, shows the
        // round-ended toast.
        val handUp = findViewById<MediaToolBar>(R.id.mediaToolBar)?.handState==1
        if (handUp) {
            findViewById<MediaToolBar>(R.id.mediaToolBar).setHandStatus(0)
            cancelHandup()
        }

        if(handStatus.equals("start")){
            toastCenter("老师发起举手了，踊跃报名吧")
        }else{
            toastCenter("本轮举手已结束")
        }
    }

    override fun onRecieveMsg(userId: String?, nickName: String?, userRole: String?, content: String?) {
        super.onRecieveMsg(userId, nickName, userRole, content)
        messageListView?.putMessage(Message.obtain(userId, nickName, userRole, content))
    }

    override fun onLineStatus(isLined: Boolean) {
        // Being linked shows hand state 2; otherwise the toolbar returns to 0.
        findViewById<MediaToolBar>(R.id.mediaToolBar).setHandStatus(if (isLined) 2 else 0)
    }

    /**
     * These overrides only delegate to the base class.
     */
    override fun getClassStatus(): Int {
        return super.getClassStatus()
    }

    override fun onClassStatus(status: Int) {
        super.onClassStatus(status)
        // Posted with runOnUiThread so the toolbar is changed on the main thread, whichever thread
        // delivers the status.
        runOnUiThread {
            findViewById<MediaToolBar>(R.id.mediaToolBar)?.setLiveStatus(status)
        }
    }

    override fun getLiveTitle(): String {
        return super.getLiveTitle()
    }

    override fun getRoomid(): String {
        return super.getRoomid()
    }

    override fun goBack() {
        super.goBack()
    }

    override fun handUp() {
        super.handUp()
    }

    override fun cancelHandup() {
        super.cancelHandup()
    }

    override fun switchFullScreen(isFullScreen: Boolean) {
        super.switchFullScreen(isFullScreen)
    }

    override fun reload() {
        super.reload()
    }

    override fun sendMsg(msg: String?) {
        super.sendMsg(msg)
    }

    override fun isInStuArea(event: MotionEvent?): Boolean {
        return super.isInStuArea(event)
    }

    private fun checkDevice() {
        var context = this
        // A state of 1 posts result true; any other value posts result false with "no permission".
        deviceState = PermissionTest.isDevicePermission(context);
        if (deviceState == 1) {
            //当前设备支持视频录制功能。
            GslBuriedPointExpress.post(MOD, "onFinished", "result" to true)
        } else {
            //视频录制权限被禁用。
            GslBuriedPointExpress.post(
                MOD,
                "onFinished",
                "result" to false,
                "message" to "no permission"
            )

        }
        //设备信息收集
        GslRoomManager.getInstance().addDeviceInfo(context, null)

        // -1 offers the app settings page and -2 reports a busy or blocked device; both dialogs
        // finish the activity, and other values show no dialog.
        if (deviceState == -1) {
            AlertDialog.Builder(context)
                .setTitle("没有权限")
                .setMessage("打开摄像头/麦克风权限参与直播学习互动")
                .setPositiveButton("去开启") { _, _ ->
                    finish()
                    // Opens this app's details page in system settings, identified by a package
                    // URI built from packageName.
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.data = Uri.fromParts("package", packageName, null)
                    startActivity(intent)
                    finish()
                }
                .show()
        } else if(deviceState == -2){
            AlertDialog.Builder(context)
                .setTitle("设备不可用")
                .setMessage("您的摄像头/麦克风不可用，无法参与连麦，请检查设备是否未获取权限或被占用！")
                .setPositiveButton("确定") { _, _ ->
                    finish()
                }
                .show()
        }
    }

    override fun onSignalReceived(entity: Signal) {
        super.onSignalReceived(entity)
        // Calling Integer.equals on 9999 also handles a null parentType; only the pair 9999 and
        // ACTION_ONTAP toggles the toolbar bar on the UI thread.
        if (Integer.valueOf(9999).equals(entity.parentType) && ACTION_ONTAP.equals( entity.subType )){
            GslSaasLog.e("signal showbar")
            runOnUiThread {
                findViewById<MediaToolBar>(R.id.mediaToolBar)?.controlBar()
            }
        }

    }

    override fun onStatistics(info: TRTCStatistics) {
        // Logs each remote stream's frame rate before quality is judged.
        for (remoteStat in info.remoteArray) {
            GslSaasLog.d("frameRate：" + remoteStat.frameRate)
        }
        // With no remote streams the toolbar shows NONE, and the base onStatistics is not called.
        if (info.remoteArray.size==0){
            findViewById<MediaToolBar>(R.id.mediaToolBar).setNetworkQuality(MediaToolBar.NetworkQuality.NONE)
        }else{
            super.onStatistics(info)
            val upLoss = info.upLoss
            val downLoss = info.downLoss
            GslSaasLog.d("downLoss：" + downLoss)
            GslSaasLog.d("rtt：" + info.rtt)
            // Any download loss counts as BAD. Otherwise upload loss of 0 is GOOD, 1 to 5 is POOR
            // and above 5 is BAD; for example, downLoss 0 with upLoss 3 gives POOR.
            if (downLoss > 0) {
                findViewById<MediaToolBar>(R.id.mediaToolBar).setNetworkQuality(MediaToolBar.NetworkQuality.BAD)
            } else if (upLoss == 0) {
                findViewById<MediaToolBar>(R.id.mediaToolBar).setNetworkQuality(MediaToolBar.NetworkQuality.GOOD)
            } else if (upLoss <= 5) {
                findViewById<MediaToolBar>(R.id.mediaToolBar).setNetworkQuality(MediaToolBar.NetworkQuality.POOR)
            } else {
                findViewById<MediaToolBar>(R.id.mediaToolBar).setNetworkQuality(MediaToolBar.NetworkQuality.BAD)
            }
        }
    }

}
