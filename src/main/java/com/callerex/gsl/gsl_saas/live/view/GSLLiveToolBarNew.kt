/*
 * A floating live-class toolbar that inflates a top and a bottom bar, passes them to GSLBarAnim to
 * show and hide, and wires the hand-raise, refresh, settings, minimise and back buttons. A
 * hand-raise touch first passes a permission check. startClickEvent then swaps the icon for a
 * countdown and shows a hint popup, and startCountDown sends an apply message and runs a timer.
 * When the timer ends, timerFinish sends the cancel message and restores the icon. The settings
 * popup holds video, audio, eye-care and audio-only switches. Callers push state in through the
 * update and set methods and get events back through OnItemClickListener.
 */
package com.callerex.gsl.gsl_saas.live.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.vectordrawable.graphics.drawable.Animatable2Compat

import com.blankj.utilcode.util.ScreenUtils
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.utils.GslCommonUtils
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.databinding.GslSaasToolbarBottomImInputBinding
import com.callerex.gsl.gsl_saas.live.bean.GslHomeDataObs
import com.callerex.gsl.gsl_saas.live.control.IActByCloudEnjoyListener
import com.callerex.gsl.gsl_saas.live.control.StuLinkManagerNew
import com.callerex.gsl.gsl_saas.live.control.UIController
import com.callerex.gsl.gsl_saas.live.listener.GslLiveHandUpTouchListener
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.gsl_saas.utils.GslShortMusicPlayManager
import com.callerex.gsl.gsl_saas.utils.KeyBoardUtil
import com.callerex.gsl.gsl_saas.utils.ToastUtil
import com.callerex.gsl.gsl_saas.utils.animClick
import com.callerex.gsl.gsl_saas.utils.animWithEnter
import com.callerex.gsl.manager.live.GslLiveManager
import com.callerex.gsl.manager.room.GslRoomManager
import com.callerex.gsl.manager.room.constant.GslRoomState
import com.callerex.gsl.utils.PermissionTest
import com.github.penfeizhou.animation.apng.APNGDrawable

/**
 * @des: 悬浮工具条-新版UI
 */
class GSLLiveToolBarNew @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Shows and hides the top and bottom bars. release sets it to null, after which every ?. call
     * on it does nothing.
     */
    private var mBarAnim: GSLBarAnim? = null
    /**
     * Non-null while a permission dialog has been built, so repeated failed checks do not stack
     * dialogs. Only the negative button resets it to null.
     */
    private var mAlert: AlertDialog.Builder? = null
    /**
     * The hand-raise countdown. Null means no hand raise is in progress. startCountDown creates it
     * and timerFinish clears it, so this null check decides when apply and cancel messages are
     * sent.
     */
    private var countDownTimer: CountDownTimer? = null
    private var mHomeDataObs: GslHomeDataObs? = null
    /**
     * True during a long press. onTick then pins the text to "3" and onFinish returns early. A tap
     * or the long-press release clears it.
     */
    private var isLongEvent = false
    /**
     * The settings popup, built once in initSettingPopup. Whether it is showing decides if the
     * settings button opens or closes it.
     */
    private var popupWindow: PopupWindow? = null
    private var catorTimer: CountDownTimer? = null
    /**
     * Counts the stuck-network toasts already shown. setNetworkQuality compares it against the
     * configured stuckCount.
     */
    private var catorCount = 0 //卡顿弹窗提示次数统计
    /**
     * Last visibility computed by displayAudioAndVideoBtn. initSettingPopup applies it to the
     * freshly inflated switches.
     */
    private var audioAndVideoBtnVisible = false //音视频开关默认不显示
    /**
     * Stored by setClassStatus. setNetworkQuality acts only while this is ROOM_STATE_LIVING.
     */
    private var currentRoomStatus: GslRoomState = GslRoomState.ROOM_STATE_UNKONW //当前上课状态
    /**
     * Last value given to updateVideoStatus (default true). initSettingPopup applies it to the
     * switch.
     */
    private var currentVideoStatus = true //当前视频状态
    /**
     * Last value given to updateAudioStatus (default true). initSettingPopup applies it to the
     * switch.
     */
    private var currentAudioStatus = true //当前音频状态
    /**
     * Content view of the settings popup. Every switch lookup goes through it, so these lookups do
     * nothing until initSettingPopup has assigned it.
     */
    private var mPopLayout: View? = null
    /**
     * Hint popup above the hand-raise button. initHandUpPop creates it on first use, and it is
     * reused afterwards.
     */
    private var mHanUpPop: PopupWindow? = null
    /**
     * Wall-clock millis of the last apply message. It stays 0 until the first hand raise and is
     * read through getApplyMessageTime.
     */
    private var sendApplyMessageTime = 0L
    private var mOnItemClickListener: OnItemClickListener? = null
    /**
     * Wall-clock millis when eye-care mode was last recorded as opened. The close event reports
     * its duration from this value.
     */
    private var eyeCareModeOpenTime = 0L
    /**
     * Data binding for the IM input row. init attaches it to bottomImInputLayout and hides it.
     */
    private var bottomImInputBind: GslSaasToolbarBottomImInputBinding? = null

    companion object {
        /**
         * Countdown length in ms. startCountDown adds 500 ms, so a 3500 ms timer with 1000 ms
         * ticks shows 3, 2, 1 (3500/1000, 2500/1000, 1500/1000) before finishing.
         */
        const val COUNT_DOWN_TIME = 3000L
        const val MAX_CATOR_COUNT = 3
        const val MOD = "ui"
        const val TAG = "GSLLiveToolBarNew"
        /**
         * Message id posted 10 s after a refresh to end the reload button's cooldown.
         */
        const val WHAT_REFESH_TIME_FINISH = 100
    }

    /**
     * Main-thread handler. Its one case restores the reload button's alpha to 1, which the click
     * handler reads as the end of the cooldown.
     */
    private var mMainHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                WHAT_REFESH_TIME_FINISH -> {
                    findViewById<ImageView>(R.id.ivReloadH5)?.alpha = 1.0f
                }
            }
        }
    }

    /**
     * Order matters: the layout must be inflated before any findViewById, and initListener builds
     * the settings popup that later calls rely on.
     */
    init {
        // Inflating with this as parent attaches the layout to this FrameLayout, so findViewById
        // on this works from here on.
        val view = LayoutInflater.from(context).inflate(R.layout.gsl_saas_layout_toolbar_new, this)
        val topBar =
            view.findViewById<RelativeLayout>(R.id.topBarNew)//topBar
        val bottomBar = view.findViewById<LinearLayout>(R.id.bottomBarNew)//bottomBar
        mBarAnim = GSLBarAnim(context, topBar, bottomBar)
        // The bars start out visible.
        mBarAnim?.showBar()
        initListener()
        //初始化im输入布局
        bottomImInputBind = DataBindingUtil.inflate<GslSaasToolbarBottomImInputBinding>(
            LayoutInflater.from(context),
            R.layout.gsl_saas_toolbar_bottom_im_input,
            findViewById(R.id.bottomImInputLayout),
            true

        )
        // The IM input row stays hidden until showBottomImInputGroup(true) is called.
        bottomImInputBind?.root?.visibility = View.GONE
    }

    /**
     * 检查权限
     */
    private fun checkPermiss(): Boolean {
        // Returns true only when PermissionTest gives neither -2 nor -1. -2 shows a
        // device-unavailable toast and -1 opens the permission dialog.
        var result = false
        // PermissionTest reports device status as a number. Only -2 and -1 are treated as failures
        // here.
        var permission = PermissionTest.isDevicePermission(context)
        when (permission) {
            -2 -> {
                //摄像头不可用
                ToastUtil.toastCenter(context, "您的摄像头/麦克风不可用，无法参与连麦，请检查设备是否损坏或被占用！")
            }
            -1 -> {
                //没有权限
                if (mAlert == null) {
                    // The dialog is built only when none exists, so tapping again while it is up
                    // does nothing further.
                    mAlert = AlertDialog.Builder(context)
                        .setTitle("没有权限")
                        .setMessage("打开摄像头/麦克风权限参与直播学习互动")
                        .setCancelable(false)
                        .setPositiveButton(
                            "去开启"
                        ) { dialog, which ->
                            //跳转到应用设置界面
                            var intent = Intent()
                            // Opens this app's system details page, using a "package" URI built
                            // from the app's package name.
                            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            val uri = Uri.fromParts("package", context.packageName, null)
                            intent.data = uri
                            // After starting settings, the host is finished. This requires context
                            // to be an Activity, otherwise the cast throws.
                            context.startActivity(intent)
                            (context as Activity).finish()
                        }
                        .setNegativeButton("取消") { _, _ ->
                            mAlert = null
                        }
                    // The builder's show() creates and displays the dialog in one step.
                    mAlert?.show()
                }
            }
            else -> {
                // Any other status code counts as granted.
                result = true
            }
        }
        return result
    }

    /**
     * 初始化点击事件
     */
    private fun initListener() {
        findViewById<ImageView>(R.id.ivMinWindow).setOnClickListener {
            mOnItemClickListener?.onZoom()
        }
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            mOnItemClickListener?.onBack()
        }
        //设置举手按钮事件
        val handUpTouchLisnter = GslLiveHandUpTouchListener()
        // Every gesture follows the same flow: a permission check, then startClickEvent. A single
        // or double tap calls raiseHandAction, while a long press calls waveHandAction for the
        // current user.
        handUpTouchLisnter.setOnMutableClickListener(object : GslLiveHandUpTouchListener.OnMutableClickListener {
            override fun onSingleClick() {
                if (checkPermiss()) {
                    isLongEvent = false
                    startClickEvent()
                    StuLinkManagerNew.getInstance().raiseHandAction(GslGlobalConfigurator.getInstance().globalInfo.userId)
                }
                // The tracking event is posted whether or not the permission check passed.
                GslBuriedPointExpress.post(MOD, "handupAction", true, "type" to "tap")
            }

            override fun onDoubleClick() {
                if (checkPermiss()) {
                    isLongEvent = false
                    startClickEvent()
                    StuLinkManagerNew.getInstance().raiseHandAction(GslGlobalConfigurator.getInstance().globalInfo.userId)
                }
                GslBuriedPointExpress.post(MOD, "handupAction", true, "type" to "dbTap")
            }

            override fun onLongClick() {
                if (checkPermiss()) {
                    // Setting this true before startClickEvent freezes the countdown at 3 for as
                    // long as the finger is held.
                    isLongEvent = true
                    startClickEvent()
                    StuLinkManagerNew.getInstance().waveHandAction(GslGlobalConfigurator.getInstance().globalInfo.userId)
                }
                GslBuriedPointExpress.post(MOD, "handupAction", true, "type" to "long")
            }

            override fun onLongClickUp() {
                if (!checkPermiss()) {
                    return
                }
                // On release, isLongEvent is cleared before startClickEvent restarts the timer. A
                // normal countdown, and later timerFinish, then follow.
                isLongEvent = false
                startClickEvent()
            }

        })
        //handUp_fl
        findViewById<FrameLayout>(R.id.handUp_fl).setOnTouchListener(handUpTouchLisnter)
        //刷新课堂
        findViewById<ImageView>(R.id.ivReloadH5).animClick {
            // Alpha below 1 means the 10-second cooldown set by startRefeshCountDown is still
            // running. Only the handler message restores it.
            if (it.alpha != 1.0f) {
                ToastUtil.toastCenter(context, "你点击的太快了，请10秒后再次重试")
                return@animClick
            }
            ToastUtil.toastCenter(context, "正在刷新，请稍候")
            // The cooldown starts before the listener is told to refresh, so a second tap during
            // the refresh is rejected.
            startRefeshCountDown()
            mOnItemClickListener?.refesh()
        }
        val ivSetting = findViewById<ImageView>(R.id.ivSetting)
        // The popup is built once here. The click handler below only shows or dismisses it.
        initSettingPopup(ivSetting)
        //打开设置小窗
        findViewById<ImageView>(R.id.ivSetting)?.setOnClickListener { view ->
            if (popupWindow?.isShowing == true) {
                // Closing: dismiss the popup. After the bars are dismissed, the callback also
                // closes the hand-raise hint if it is showing.
                popupWindow?.dismiss().also {}
                mBarAnim?.dismissBar {
                    mHanUpPop?.let {
                        if (it.isShowing) {
                            mHanUpPop?.dismiss().also {}
                        }
                    }
                }
                findViewById<ImageView>(R.id.ivSetting).isSelected = false
                GslBuriedPointExpress.post(MOD, "settingCloseAction")
            } else {
                GslBuriedPointExpress.post(MOD, "settingOpenAction")
                findViewById<ImageView>(R.id.ivSetting).isSelected = true
                // Opening cancels mBarAnim's pending delay (the same call startClickEvent makes)
                // before the popup appears.
                mBarAnim?.cancelTimerDelay().also {}

                popupWindow?.let {
                    // Aligns the popup's right edge with the button's right edge. Example: popup
                    // width 216, button 48 gives offset -168.
                    val offsetX = -(it.width - view.measuredWidth) //计算X轴偏移量
                    // Drops the popup 10 dp below the button.
                    val offsetY = GslCommonUtils.dp2px(context, 10) //计算Y轴偏移量
                    it.showAsDropDown(view, offsetX, offsetY)
                }

            }
        }
    }

    /**
     *  设置私聊按钮状态
     */
    fun setBarPriMsgIv(roomMute: Boolean) {
        // Half opacity marks a muted room, full opacity an unmuted one.
        findViewById<ImageView>(R.id.barPrivateIv).alpha = if (roomMute) 0.5f else 1.0f
    }

    /**
     * Sets the model and listener on the IM input binding, which data binding then uses for that
     * row.
     */
    fun setHomeData(homeData: GslHomeDataObs, listener: IActByCloudEnjoyListener) {
        bottomImInputBind?.model=homeData
        bottomImInputBind?.listener=listener
    }

    /**
     * 发送互动组
     */
    fun showBottomImInputGroup(show: Boolean) {
        // GONE rather than INVISIBLE, so the hidden row takes no layout space.
        bottomImInputBind?.root?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * 重新加载按钮倒计时{@link WHAT_REFESH_TIME_FINISH}
     */
    fun startRefeshCountDown() {
        // Half alpha marks the cooldown. Removing the pending message first means a repeat call
        // restarts the 10-second window instead of letting an earlier message end it early.
        findViewById<ImageView>(R.id.ivReloadH5)?.alpha = 0.5f
        mMainHandler.removeMessages(WHAT_REFESH_TIME_FINISH)
        mMainHandler.sendEmptyMessageDelayed(WHAT_REFESH_TIME_FINISH, 10000)
    }

    /**
     * 点击事件 3秒倒计时
     */
    private fun startClickEvent() {
        // Shows the countdown text and white background in place of the icon, opens the hint
        // popup, then starts or restarts the countdown.
        mBarAnim?.cancelTimerDelay()
        findViewById<ImageView>(R.id.ivHandUp).visibility = View.GONE
        findViewById<TextView>(R.id.tvHandUp).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.handUp_fl).setBackgroundResource(R.drawable.gsl_saas_circle_white)
        findViewById<FrameLayout>(R.id.handUp_fl)?.let {
            initHandUpPop(it)
        }
        startCountDown()
    }

    /**
     * 打开设置框
     */
    private fun initSettingPopup(view: View) {
        //设置弹窗宽度为屏幕的1/5
        popupWindow = PopupWindow(ScreenUtils.getScreenWidth().let { it * 0.2 }.toInt(), -2)
        val inflate =
            LayoutInflater.from(context).inflate(R.layout.gsl_saas_live_stu_a_v_new, null, false)
        mPopLayout = inflate

        mPopLayout?.findViewById<CustomSwitchView>(R.id.video_switch)
            ?.setSwitchListener(object : CustomSwitchView.SwitchListener {
                override fun onSwitch(status: CustomSwitchView.Status) {
                    // Switch ON maps to true, which is passed to openVideo.
                    val open = status == CustomSwitchView.Status.ON
                    mOnItemClickListener?.openVideo(open)
                    GslBuriedPointExpress.post(
                        MOD,
                        "info",
                        "msg" to if (open) "关闭本地摄像头开关" else "打开本地摄像头开关"
                    )
                }
            })

        mPopLayout?.findViewById<CustomSwitchView>(R.id.audio_switch)
            ?.setSwitchListener(object : CustomSwitchView.SwitchListener {
                override fun onSwitch(status: CustomSwitchView.Status) {
                    // Switch ON maps to true, which is passed to openAudio.
                    val open = status == CustomSwitchView.Status.ON
                    mOnItemClickListener?.openAudio(open)
                    GslBuriedPointExpress.post(
                        MOD,
                        "info",
                        "msg" to if (open) "关闭本地音频开关" else "打开本地音频开关"
                    )
                }
            })
        //护眼模式
        mPopLayout?.findViewById<CustomSwitchView>(R.id.eye_switch)
            ?.setSwitchListener(object : CustomSwitchView.SwitchListener {
                override fun onSwitch(status: CustomSwitchView.Status) {
                    //关闭为打开状态，开启为关闭状态
                    var open = if (status == CustomSwitchView.Status.OFF) true else false
                    //调整样式
                    if (open) {
                        mPopLayout?.findViewById<CustomSwitchView>(R.id.eye_switch)?.turnOn()
                    } else {
                        mPopLayout?.findViewById<CustomSwitchView>(R.id.eye_switch)?.turnOff()
                    }
                    // eyeShield is evaluated first on every change. Only when it returns above 0
                    // and open is true is the open time recorded; every other case posts a close
                    // event.
                    if (UIController.eyeShield(this@GSLLiveToolBarNew.context) > 0 && open) {
                        GslBuriedPointExpress.post(MOD, "info", "msg" to "eyeCareOpenAction")
                        eyeCareModeOpenTime = System.currentTimeMillis()
                    } else {
                        // Milliseconds since eyeCareModeOpenTime was last set.
                        var closeTime = System.currentTimeMillis() - eyeCareModeOpenTime
                        GslBuriedPointExpress.post(
                            MOD,
                            "info",
                            *arrayOf("msg" to "eyeCareCloseAction", "duration" to closeTime)
                        )
                    }
                }
            })
        //only_audio_switch
        mPopLayout?.findViewById<CustomSwitchView>(R.id.only_audio_switch)
            ?.setSwitchListener(object : CustomSwitchView.SwitchListener {
                override fun onSwitch(status: CustomSwitchView.Status) {
                    //关闭为打开状态，开启为关闭状态
                    var open = if (status == CustomSwitchView.Status.OFF) true else false
                    //调整样式
                    if (open) {
                        mPopLayout?.findViewById<CustomSwitchView>(R.id.only_audio_switch)?.turnOn()
                    } else {
                        mPopLayout?.findViewById<CustomSwitchView>(R.id.only_audio_switch)?.turnOff()
                    }
                    // The resulting flag goes straight to StuLinkManagerNew.
                    StuLinkManagerNew.getInstance().setOnlyAudioMode(open)
                    GslBuriedPointExpress.post(
                        MOD,
                        "info",
                        "msg" to if (open) "打开流畅模式" else "关闭流畅模式"
                    )
                }
            })
        //音视频开关
        displayAudioAndVideoBtn(audioAndVideoBtnVisible)
        updateVideoStatus(currentVideoStatus)
        updateAudioStatus(currentAudioStatus)
        // The content view is assigned after all switches are configured, then given its enter
        // animation.
        popupWindow?.contentView = mPopLayout
        popupWindow?.contentView?.animWithEnter(R.anim.gsl_saas_anim_enter_from_top_20)

        val location = IntArray(2)
        view.getLocationInWindow(location)
    }

    /**
     * @param open 视频是否开启
     * 修改视频开关状态
     */
    fun updateVideoStatus(open: Boolean) {
        // Caches the value first. The switch is only turned and logged when its current status
        // differs, so repeat calls with the same value do nothing.
        currentVideoStatus = open
        if (open) {
            var videoStatus = mPopLayout?.findViewById<CustomSwitchView>(R.id.video_switch)?.currentStatus
            if (videoStatus != CustomSwitchView.Status.ON) {
                mPopLayout?.findViewById<CustomSwitchView>(R.id.video_switch)?.turnOn()
                GslSaasLog.d("$TAG|updateVideoStatus:open=$open")
            }
        } else if (!open) {
            var videoStatus = mPopLayout?.findViewById<CustomSwitchView>(R.id.video_switch)?.currentStatus
            if (videoStatus != CustomSwitchView.Status.OFF) {
                mPopLayout?.findViewById<CustomSwitchView>(R.id.video_switch)?.turnOff()
                GslSaasLog.d("$TAG|updateVideoStatus:open=$open")
            }
        }
    }

    /**
     * @param open 音频是否打开
     * 修改音频开关状态
     */
    fun updateAudioStatus(open: Boolean) {
        // Same pattern as updateVideoStatus, applied to the audio switch.
        currentAudioStatus = open
        if (open) {
            var audioStaus = mPopLayout?.findViewById<CustomSwitchView>(R.id.audio_switch)?.currentStatus
            if (audioStaus != CustomSwitchView.Status.ON) {
                mPopLayout?.findViewById<CustomSwitchView>(R.id.audio_switch)?.turnOn()
                GslSaasLog.d("$TAG|updateAudioStatus:open=$open")
            }
        } else if (!open) {
            var audioStaus = mPopLayout?.findViewById<CustomSwitchView>(R.id.audio_switch)?.currentStatus
            if (audioStaus != CustomSwitchView.Status.OFF) {
                mPopLayout?.findViewById<CustomSwitchView>(R.id.audio_switch)?.turnOff()
                GslSaasLog.d("$TAG|updateAudioStatus:open=$open")
            }
        }
    }

    /**
     * @param visible true 可见，false 不可见
     * 是否显示音视频按钮
     */
    fun displayAudioAndVideoBtn(visible: Boolean) {
        // If roomInfo exists and englishClass is 1, the buttons are hidden whatever is passed in.
        // Otherwise, including a null roomInfo, visible is used.
        var isVisible =
            (if (GslRoomManager.getInstance().roomInfo == null) visible else if (GslRoomManager.getInstance().roomInfo.englishClass == 1) false else visible)
        // Cached so initSettingPopup can apply it if the popup is rebuilt.
        audioAndVideoBtnVisible = isVisible
        if (isVisible) {
            mPopLayout?.findViewById<TextView>(R.id.tv_video_status)?.visibility = View.VISIBLE
            mPopLayout?.findViewById<TextView>(R.id.tv_audio_status)?.visibility = View.VISIBLE
            mPopLayout?.findViewById<CustomSwitchView>(R.id.audio_switch)?.visibility = View.VISIBLE
            mPopLayout?.findViewById<CustomSwitchView>(R.id.video_switch)?.visibility = View.VISIBLE
        } else {
            mPopLayout?.findViewById<TextView>(R.id.tv_video_status)?.visibility = View.GONE
            mPopLayout?.findViewById<TextView>(R.id.tv_audio_status)?.visibility = View.GONE
            mPopLayout?.findViewById<CustomSwitchView>(R.id.audio_switch)?.visibility = View.GONE
            mPopLayout?.findViewById<CustomSwitchView>(R.id.video_switch)?.visibility = View.GONE
        }
    }

    /**
     * 举手pop
     */
    private fun initHandUpPop(view: View) {
        // The anchor's window position is read on every call. The popup is placed at its left
        // edge, 50 dp above its top.
        val location = IntArray(2)
        view.getLocationInWindow(location)
        // The first call creates and shows the popup. Later calls reuse it and show it only if it
        // is not already showing.
        if (null == mHanUpPop) {
            mHanUpPop = PopupWindow(-2, -2)
            mHanUpPop?.let {
                it.contentView =
                    LayoutInflater.from(context).inflate(R.layout.gsl_saas_live_handup_pop, null, false)
                it.showAtLocation(
                    view,
                    Gravity.NO_GRAVITY,
                    location[0],
                    location[1] + GslCommonUtils.dp2px(context, -50)
                )
            }
        } else {
            mHanUpPop!!.let {
                if (!it.isShowing)
                    it.showAtLocation(
                        view,
                        Gravity.NO_GRAVITY,
                        location[0],
                        location[1] + GslCommonUtils.dp2px(context, -50)
                    )
            }
        }
    }

    /**
     * 3秒倒计时
     */
    private fun startCountDown() {
        // The first call toasts, sends the apply message and starts a 3500 ms timer. Calls while
        // it runs restart the timer without sending another apply message, so repeated taps extend
        // the countdown.
        if (null == countDownTimer) {
            ToastUtil.toastCenter(context, "举手成功")
            // The apply result is ignored here.
            startHandUp { }
            countDownTimer = object : CountDownTimer(COUNT_DOWN_TIME + 500, 1000L) {
                override fun onFinish() {
                    //隐藏tips
                    if (isLongEvent) return
                    timerFinish()
                }

                override fun onTick(millisUntilFinished: Long) {
                    if (isLongEvent) {
                        findViewById<TextView>(R.id.tvHandUp).text =
                            "3"
                    } else {
                        findViewById<TextView>(R.id.tvHandUp).text =
                            (millisUntilFinished / 1000).toString()
                    }
                }

            }.start()
        } else {
            // Restarts from the full 3500 ms.
            countDownTimer!!.cancel()
            countDownTimer!!.start()
        }
    }

    /**
     * Returns early when no hand raise is active, so the cancel message and state reset happen
     * once per raise.
     */
    fun timerFinish() {
        if (null == countDownTimer) return
        // Sends the cancel message, then discards the timer so the next tap sends a fresh apply.
        cancleHandUp { }
        countDownTimer!!.cancel()
        countDownTimer = null
        findViewById<ImageView>(R.id.ivHandUp).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvHandUp).visibility = View.GONE
        findViewById<FrameLayout>(R.id.handUp_fl).setBackgroundResource(R.drawable.gsl_saas_circle_black)
        // After the bars are dismissed, any showing settings popup or hand-raise hint is closed
        // and the settings button is deselected.
        mBarAnim?.dismissBar {
            popupWindow?.let {
                if (it.isShowing) {
                    popupWindow?.dismiss().also {}
                    findViewById<ImageView>(R.id.ivSetting).isSelected = false
                }
            }
            mHanUpPop?.let {
                if (it.isShowing) {
                    mHanUpPop?.dismiss().also {}
                }
            }
        }
        // Also tells StuLinkManagerNew that the current user's hand is lowered.
        StuLinkManagerNew.getInstance()
            .cancelHandUpAction(GslGlobalConfigurator.getInstance().globalInfo.userId)
    }

    /**
     * 举手
     */
    private fun startHandUp(action: (Boolean) -> Unit) {
        // Recorded before the message is sent, so getApplyMessageTime reflects when the attempt
        // began.
        sendApplyMessageTime = System.currentTimeMillis()
        GslLiveManager.getInstance().sendApplyMessage {
            action(it)
        }
    }

    /**
     * Returns 0 until the first hand raise.
     */
    fun getApplyMessageTime(): Long = sendApplyMessageTime

    /**
     * 取消举手
     */
    private fun cancleHandUp(action: (Boolean) -> Unit) {
        // The cancel result is ignored by every caller in this class.
        GslLiveManager.getInstance().sendCancelApplyMessage {
            action(it)
        }
    }

    /**
     * 设置按钮点击事件
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    /**
     * Callbacks for the toolbar. openVideo and openAudio receive true when their switch is ON,
     * whatever the parameter name says.
     */
    interface OnItemClickListener {
        fun onZoom()

        fun onBack()

        fun refesh()

        fun onSend(msg: String)

        fun openVideo(isClose: Boolean)

        fun openAudio(isClose: Boolean)
    }

    /**
     * 停止播放动画
     */
    fun release() {
        // Cancels the bar animator, the countdown and every pending handler message. Afterwards
        // mBarAnim calls do nothing and the reload alpha is never restored.
        mBarAnim?.destory()
        mBarAnim = null
        countDownTimer?.cancel()
        countDownTimer = null
        mMainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * On ACTION_UP the bars are shown and, in the callback, any open settings or hand-raise popup
     * is closed. The return value is left to FrameLayout.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            when (it.action) {
                MotionEvent.ACTION_UP -> {
                    mBarAnim?.showBar {
                        popupWindow?.let {
                            if (it.isShowing) {
                                popupWindow?.dismiss().also {}
                                findViewById<ImageView>(R.id.ivSetting).isSelected = false
                            }
                        }
                        mHanUpPop?.let {
                            if (it.isShowing) {
                                mHanUpPop?.dismiss().also {}
                            }
                        }
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     *@desc: 设置上课状态
     */
    fun setClassStatus(state: GslRoomState) {
        // Cached for setNetworkQuality. Each known state sets the label's text, colour, background
        // and leading icon, and the minimise button is hidden in all of them.
        currentRoomStatus = state
        findViewById<TextView>(R.id.tv_network_quality).visibility = View.VISIBLE
        when (state) {
            GslRoomState.ROOM_STATE_WAITING -> {
                findViewById<TextView>(R.id.tv_network_quality).text = "未开始"
                findViewById<TextView>(R.id.tv_network_quality).setTextColor(
                    resources.getColor(R.color.gsl_saas_white)
                )
                findViewById<TextView>(R.id.tv_network_quality).setBackgroundResource(R.drawable.gsl_saas_network_quality_bg)
                findViewById<TextView>(R.id.tv_network_quality).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.mipmap.gsl_saas_icon_status_waiting,
                    0,
                    0,
                    0
                )
                findViewById<ImageView>(R.id.ivMinWindow).visibility = View.GONE
            }
            GslRoomState.ROOM_STATE_LIVING -> {
                findViewById<TextView>(R.id.tv_network_quality).text = "上课中"
                findViewById<TextView>(R.id.tv_network_quality).setTextColor(
                    resources.getColor(R.color.gsl_saas_white)
                )
                findViewById<TextView>(R.id.tv_network_quality).setBackgroundResource(R.drawable.gsl_saas_network_quality_bg)
                findViewById<TextView>(R.id.tv_network_quality).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.mipmap.gsl_saas_network_quality_icon_good2,
                    0,
                    0,
                    0
                )
                findViewById<ImageView>(R.id.ivMinWindow).visibility = View.GONE
            }
            GslRoomState.ROOM_STATE_END -> {
                findViewById<TextView>(R.id.tv_network_quality).text = "已结束"
                findViewById<TextView>(R.id.tv_network_quality).setTextColor(
                    resources.getColor(R.color.gsl_saas_white)
                )
                findViewById<TextView>(R.id.tv_network_quality).setBackgroundResource(R.drawable.gsl_saas_course_state_bg_light_gray)
                findViewById<TextView>(R.id.tv_network_quality).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.mipmap.gsl_saas_icon_status_end2,
                    0,
                    0,
                    0
                )
                findViewById<ImageView>(R.id.ivMinWindow).visibility = View.GONE
            }
            GslRoomState.ROOM_STATE_SUSPEND -> {
                findViewById<TextView>(R.id.tv_network_quality).text = "课休中"
                findViewById<TextView>(R.id.tv_network_quality).setTextColor(
                    resources.getColor(R.color.gsl_saas_0099E5)
                )
                findViewById<TextView>(R.id.tv_network_quality).setBackgroundResource(R.drawable.gsl_saas_network_quality_bg)
                findViewById<TextView>(R.id.tv_network_quality).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.mipmap.gsl_saas_status_suspend2,
                    0,
                    0,
                    0
                )
                findViewById<ImageView>(R.id.ivMinWindow).visibility = View.GONE
            }
            GslRoomState.ROOM_STATE_UNKONW -> {
                // Unknown state hides the status label entirely.
                findViewById<TextView>(R.id.tv_network_quality).visibility = View.GONE
                findViewById<ImageView>(R.id.ivMinWindow).visibility = View.GONE
            }
            else -> {

            }
        }
    }

    fun setTrophyNum(num: Int) {
        // Display is capped: 1200 shows "999+", but the raw count is posted.
        findViewById<TextView>(R.id.tvTrophy).text = if (num > 999) "999+" else num.toString()
        GslBuriedPointExpress.post(MOD, "trophyCountChangedAction", "trophyCount" to num)
    }

    /**
     * 设置获得国王奖杯并且播放动画
     * @param rootView rootView
     * @param num 国王奖杯数量
     */
    fun setTrophyNumWithAnim(num: Int, rootView: ViewGroup) {
        // Zero or negative counts change nothing and play no animation.
        if (num <= 0) {
            return
        }
        setTrophyNum(num)
        showTrophyAnim(rootView)
        GslBuriedPointExpress.post(MOD, "trophyAnimationAction")
    }

    /**
     * 显示奖杯动画
     */
    private fun showTrophyAnim(rootView: ViewGroup) {
        // A square 39% of screen width (1080 px gives 421), centred in rootView.
        val params =
            FrameLayout.LayoutParams(
                ScreenUtils.getScreenWidth().let { it * 0.39 }.toInt(),
                ScreenUtils.getScreenWidth().let { it * 0.39 }.toInt()
            )
        params.gravity = Gravity.CENTER
        val imgView = ImageView(context)
        imgView.scaleType = ImageView.ScaleType.FIT_CENTER
        imgView.layoutParams = params
        val apngDrawable = APNGDrawable.fromAsset(context, "gsl_saas/gsl_saas_jiangbei.png")
        apngDrawable.let { it ->
            it.setAutoPlay(false)
            it.setLoopLimit(1)
            it.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                override fun onAnimationEnd(drawable: Drawable?) {
                    it.clearAnimationCallbacks()
                    it.stop()
                    rootView.removeView(imgView)
                }
            })
            imgView.setImageDrawable(it)
            rootView.addView(imgView)
            //播放提示音
            GslShortMusicPlayManager.getInstance()
                .playSound(context, "music/receive_trophy.ogg")
            // Started only after the view is added to rootView and the sound has been requested.
            it.start()
        }
    }

    /**
     * 网络质量
     */
    enum class NetworkQuality {
        GOOD, //网络好
        POOR, //网络差 - 差
        BAD, //网络差 - 很差
        NONE //空值
    }

    /**
     *@desc: 网络质量
     */
    fun setNetworkQuality(quality: NetworkQuality) {
        //上课中 状态 时才显示网络情况
        if (currentRoomStatus == GslRoomState.ROOM_STATE_LIVING) {
            // Outside ROOM_STATE_LIVING every quality is ignored and the label keeps its
            // class-state look.
            when (quality) {
                NetworkQuality.GOOD -> {
                    findViewById<TextView>(R.id.tv_network_quality).setTextColor(
                        resources.getColor(R.color.gsl_saas_white)
                    )
                    findViewById<TextView>(R.id.tv_network_quality).setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.mipmap.gsl_saas_network_quality_icon_good2,
                        0,
                        0,
                        0
                    )
                }
                NetworkQuality.POOR -> {
                    findViewById<TextView>(R.id.tv_network_quality).setTextColor(
                        resources.getColor(R.color.gsl_saas_70788C)
                    )
                    findViewById<TextView>(R.id.tv_network_quality).setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.mipmap.gsl_saas_network_quality_icon_poor2,
                        0,
                        0,
                        0
                    )
                }
                NetworkQuality.BAD -> {
                    findViewById<TextView>(R.id.tv_network_quality).setTextColor(
                        resources.getColor(R.color.gsl_saas_70788C)
                    )
                    findViewById<TextView>(R.id.tv_network_quality).setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.mipmap.gsl_saas_network_quality_icon_bad2,
                        0,
                        0,
                        0
                    )
                    //请求卡顿服务
                    GslLiveManager.getInstance().requestForStuckReportConfig {
                        // stuckCount comes from the fetched config and defaults to 3. With the
                        // default, the first three BAD reports toast and later ones only log.
                        var stuckCount = it?.reportConfig?.stuck?.stuckCount ?: 3
                        //统计卡顿提示个数
                        if (catorCount < stuckCount) {
                            catorCount += 1
                            ToastUtil.toastCenter(
                                context,
                                it?.reportConfig?.stuck?.stuckTips ?: "当前网络情况不佳，为了不影响学习体验，建议切换网络或重启路由器"
                            )
                        } else {
                            GslSaasLog.d("卡顿提示超过：${catorCount}次了，不在提示")
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     *@description: 注销软键盘监听
     */
    fun unregisterSoftInputChangedListener(activity: Activity) {
        // Delegates to KeyBoardUtil for the given activity.
        KeyBoardUtil.unregisterSoftInputChangedListener(activity)
    }

    /**
     * GONE, so the icon takes no layout space while disabled.
     */
    fun setHandsUpToolEnable(enable: Boolean) {
        if (enable) {
            findViewById<ImageView>(R.id.ivHandUp).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.ivHandUp).visibility = View.GONE
        }
    }

    /**
     * Shows or hides the gold-coin container as a whole.
     */
    fun setGoldToolEnable(enable: Boolean) {
        if (enable) {
            findViewById<FrameLayout>(R.id.ll_gold_coin).visibility = View.VISIBLE
        } else {
            findViewById<FrameLayout>(R.id.ll_gold_coin).visibility = View.GONE
        }
    }
}
