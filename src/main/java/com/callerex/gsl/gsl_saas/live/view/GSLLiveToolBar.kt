/*
 * A FrameLayout that inflates the classroom's top and bottom bars and wires their buttons:
 * eye-care toggle, chat input, back, raise hand and hot-word phrases. Chat text, chosen hot words
 * and back presses all go to the one OnItemClickListener set by the host. The room state given to
 * setClassStatus gates both hand raising and the network-quality label. Raising a hand sends an
 * apply message and starts a one-minute CountDownTimer whose finish sends a cancel, while
 * setHandStatus draws states 0, 1 and 2 on the hand button.
 */
package com.callerex.gsl.gsl_saas.live.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.CountDownTimer
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog

import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.im.view.GSLHotWordDialog
import com.callerex.gsl.gsl_saas.live.control.UIController
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.gsl_saas.utils.KeyBoardUtil
import com.callerex.gsl.gsl_saas.utils.ToastUtil
import com.callerex.gsl.gsl_saas.utils.Tools
import com.callerex.gsl.gsl_saas.view.GSLInputSoftWindow
import com.callerex.gsl.manager.live.GslLiveManager
import com.callerex.gsl.manager.room.constant.GslRoomState
import android.widget.ImageView
import android.widget.TextView

/**
 * 功能详述：课堂顶部和底部工具栏
 */
class GSLLiveToolBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Each view property is a getter that calls findViewById on every access instead of caching
     * the view, so it always resolves against the currently inflated toolbar layout.
     */
    private val ivEye: ImageView get() = findViewById(R.id.ivEye)
    private val ivInput: ImageView get() = findViewById(R.id.ivInput)
    private val ivBack: ImageView get() = findViewById(R.id.ivBack)
    private val ivHandUp: ImageView get() = findViewById(R.id.ivHandUp)
    private val ivHotWord: ImageView get() = findViewById(R.id.ivHotWord)
    private val tvHandStatus: TextView get() = findViewById(R.id.tvHandStatus)
    /**
     * Nullable so that setTitle does nothing when the layout has no room-name view.
     */
    private val tvRoomName: TextView? get() = findViewById(R.id.tvRoomName)
    private val tv_network_quality: TextView get() = findViewById(R.id.tv_network_quality)
    private val flHandUp: View get() = findViewById(R.id.flHandUp)
    private val ll_gold: View get() = findViewById(R.id.ll_gold)
    private val bottomGroup: View get() = findViewById(R.id.bottomGroup)


    private var mOnItemClickListener: OnItemClickListener? = null
    /**
     * Holds the last value passed to setHandStatus: 0 idle, 1 hand raised and waiting, 2 the
     * disabled state drawn with the linked image.
     */
    internal var curHandUpStatus: Int = 0
    /**
     * Created on the first hot-word click and reused after that; it is hidden whenever isMute
     * becomes true.
     */
    internal var imHotwordDialog: GSLHotWordDialog? = null
    var countDownTimer: CountDownTimer? = null
    /**
     * Set when eye care is turned on; at turn-off the difference in milliseconds is posted as the
     * duration.
     */
    var eyeCareModeOpenTime: Long = 0//打开护眼模式的时间戳
    var sendApplyMessageTime: Long = 0//发送申请连麦消息的时间戳
    /**
     * Read only by the hand-raise click: -1 shows the permission dialog, -2 shows a toast, and any
     * other value lets the request go on.
     */
    var deviceState: Int = 1 //1 正常  -1 没权限   -2 没有提供相机和麦克风
    /**
     * Only setting it to true changes the UI, by closing the hot-word dialog and input window;
     * setting it to false closes nothing and reopens nothing.
     */
    var isMute = false // 是否被禁言
        set(value) {
            field = value
            updateIMMuteUI()
        }
    /**
     * Starts as unknown, so hand raising is refused and network quality is ignored until
     * setClassStatus reports LIVING.
     */
    var currentRoomStatus: GslRoomState = GslRoomState.ROOM_STATE_UNKONW
    private val MOD: String = "GSLLiveToolBar"
    var mTopBar: View? = null
    var mBottomBar: View? = null
    private var mBarAnim: GSLBarAnim? = null

    init {
        val v = LayoutInflater.from(context).inflate(R.layout.gsl_saas_layout_toolbar, this)
        mTopBar = v.findViewById<RelativeLayout>(R.id.topBar)
        mBottomBar = v.findViewById<LinearLayout>(R.id.bottomBar)
        // The non-null assertions require the inflated layout to contain both topBar and
        // bottomBar; the bars are shown once at construction.
        mBarAnim  = GSLBarAnim(context, mTopBar!!, mBottomBar!!)
        mBarAnim?.showBar()

        ivEye.setOnClickListener {
            // UIController.eyeShield returns an index, and the button is marked selected when that
            // index is positive.
            val index = UIController.eyeShield(context)
            ivEye.isSelected = index > 0

            if(ivEye.isSelected){
                GslBuriedPointExpress.post(MOD, "onEyeCareModeOpen")
                eyeCareModeOpenTime = System.currentTimeMillis()
            }else{
                val time : Long  = System.currentTimeMillis() - eyeCareModeOpenTime
                GslBuriedPointExpress.post(MOD, "onEyeCareModeClose", Pair("duration", time))
            }

        }
        ivInput.setOnClickListener {
            // While muted, a toast replaces the input window; otherwise each sent message is
            // forwarded to the listener's onSend.
            if (isMute)
                ToastUtil.toastCenter(context.applicationContext, context.getString(R.string.gsl_saas_teacher_close_im))
            else //这个时候弹起聊天框
                UIController.showInputWindow(ivInput, context,
                        object : GSLInputSoftWindow.onClickSendListener {
                            override fun onSend(msg: String) {
                                mOnItemClickListener?.onSend(msg)
                            }

                            override fun onSoftDiss(preInputText: String) {}
                        })
        }

        ivBack.setOnClickListener {
            mOnItemClickListener?.onBack()
        }

        // A local captured by the click lambda that throttles the permission dialog to once per 3
        // seconds: clicks at 0 s and 2 s show one dialog, and a click at 3.5 s shows another.
        var handUpClickTime = 0L
        ivHandUp.setOnClickListener {
            if (deviceState == -1) {
                if (System.currentTimeMillis() - handUpClickTime > 3 * 1000) {
                    handUpClickTime = System.currentTimeMillis()
                    AlertDialog.Builder(context)
                            .setTitle("没有权限")
                            .setMessage("打开摄像头/麦克风权限参与直播学习互动")
                            .setPositiveButton("去开启") { dialog, which ->
                                val intent = Intent()
                                // Opens this app's details page in system settings, then finishes
                                // the host; the cast needs the view's context to be an Activity.
                                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                val uri: Uri = Uri.fromParts("package", context.packageName, null)
                                intent.data = uri
                                context.startActivity(intent)
                                (context as Activity).finish()
                            }
                            .show()
                }
                return@setOnClickListener
            }

            if (deviceState == -2) {
                ToastUtil.toastCenter(context, "您的摄像头/麦克风不可用，无法参与连麦，请检查设备是否损坏或被占用！")
                return@setOnClickListener
            }

            GslSaasLog.d("点击 举手 currentRoomStatus：${currentRoomStatus}")
            // In any room state other than LIVING the click only shows a toast, and the selection
            // is left unchanged.
            if (currentRoomStatus != GslRoomState.ROOM_STATE_LIVING) { //判断老师上课了吗
                ToastUtil.toastCenter(context, "上课时举手老师才能看得见哦！")
                return@setOnClickListener
            }
            // The selection is flipped before any request is sent, so the new status (1 = raise, 0
            // = lower) comes from the button's own state.
            it.isSelected = !it.isSelected //更改状态,用于显示按钮最新的状态
            var status = if (it.isSelected) 1 else 0
            setHandStatus(status)

            if (status == 1) { // 发起连麦请求
                GslBuriedPointExpress.post("live", "onApplyAgreeMessage")
                countDownOneMinus()
                // setHandStatus(1) has just enabled the button, so it is disabled here until the
                // sendApplyMessage callback answers. On failure, the timer is cancelled and both
                // the selection and the status are rolled back to 0.
                ivHandUp.isEnabled = false
                GslLiveManager.getInstance().sendApplyMessage { success ->
                    ivHandUp.isEnabled = true
                    if (success) {
                        GslSaasLog.d("点击 举手 调用发送申请连麦接口成功")
                    } else {
                        GslSaasLog.d("点击 举手 调用发送申请连麦接口失败")
                        countDownTimer?.cancel()
                        ivHandUp.isSelected = false
                        setHandStatus(0)
                    }
                }
                GslBuriedPointExpress.post("live", "handupAction", true)
               sendApplyMessageTime = System.currentTimeMillis()
            } else {
                // A manual lowering cancels the timer and sends the cancel with isAutoCancle
                // false. The UI is already reset by setHandStatus(0) above, so a successful cancel
                // changes nothing.
                countDownTimer?.cancel()
                cancleHandUp(false)
                GslBuriedPointExpress.post("live", "sendCancelApplyMessage")
            }

        }
        ivHotWord.setOnClickListener {
            if (isMute) {
                ToastUtil.toastCenter(context.applicationContext, context.getString(R.string.gsl_saas_teacher_close_im))
            } else {
                // The dialog is built once, and every word picked in it is forwarded through the
                // same onSend as typed chat.
                if (null == imHotwordDialog) {
                    imHotwordDialog = GSLHotWordDialog(context)
                    imHotwordDialog?.setOnClickListener(object : GSLHotWordDialog.OnClickListener {
                        override fun onClick(word: String) {
                            mOnItemClickListener?.onSend(word)
                        }
                    })
                }
                imHotwordDialog?.show()
            }
        }
    }

    /**
     * Acts only when muting; unmuting leaves the dialog and input window closed until the user
     * opens them again.
     */
    private fun updateIMMuteUI() {
        if (isMute) {
            if (imHotwordDialog != null && imHotwordDialog!!.isShowing()) {
                imHotwordDialog?.hide()
            }
            UIController.hideInputWindow()
        }
    }

    /**
     * @param isAutoCancle true 自动取消，false 非自动取消
     */
    private fun cancleHandUp(isAutoCancle: Boolean) {
        // On success, only the automatic path resets the button to idle, since the manual path
        // already did. On failure, status 1 is restored, and the automatic path starts a fresh
        // one-minute timer to retry: a cancel that fails at 60 s is tried again at 120 s.
        GslLiveManager.getInstance().sendCancelApplyMessage { success ->
            if (success) {
                GslSaasLog.d("点击 举手 调用取消连麦接口成功")
                if (isAutoCancle) {
                    ivHandUp.isSelected = false
                    setHandStatus(0)
                }
            } else {
                GslSaasLog.d("点击 举手 调用取消连麦接口失败 isAutoCancle :${isAutoCancle}")
                setHandStatus(1)
                if (isAutoCancle) { //如果自动取消的话，倒计时1分钟后自动再取消
                    countDownOneMinus()
                }
            }
        }
    }

    /**
     * Builds a 60-second timer ticking every second; the ticks do nothing, and only onFinish
     * matters, where it triggers an automatic cancel. The new timer is stored in countDownTimer,
     * where the failure path and releaseCountDown can cancel it.
     */
    private fun countDownOneMinus() {
        countDownTimer = object : CountDownTimer(60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                cancleHandUp(true)
            }
        }
        countDownTimer?.start()
    }

    /**
     * Any value other than 0, 1 or 2 only updates curHandUpStatus and leaves the views untouched;
     * state 2 disables the button and hides the status text.
     */
    fun setHandStatus(state: Int) {  //设置状态
        this.curHandUpStatus = state
        GslSaasLog.d("setHandStatus #curHandUpStatus ："+curHandUpStatus)
        when (state) {
            0 -> {
                tvHandStatus.visibility = View.GONE
                ivHandUp.isEnabled = true
                ivHandUp.setImageResource(R.mipmap.gsl_saas_core_ic_tool_bar_handup_normal)
            }
            1 -> {
                tvHandStatus.visibility = View.VISIBLE
                tvHandStatus.text = context.getString(R.string.gsl_saas_handing)
                ivHandUp.isEnabled = true
                ivHandUp.setImageResource(R.mipmap.gsl_saas_core_ic_tool_bar_handup_ing)
            }
            2 -> {
                ivHandUp.isEnabled = false
                tvHandStatus.visibility = View.GONE
                ivHandUp.setImageResource(R.mipmap.gsl_saas_core_ic_tool_bar_handup_linked)
            }
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    /**
     * Cancels any pending timer and drops the reference, so no automatic cancel fires afterwards.
     */
    fun releaseCountDown(){
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * A finger lifted outside both bars shows them again through GSLBarAnim, while touches inside
     * the bars are ignored here; the event always goes on to the superclass.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_UP) {
            if(!Tools.isInView(event, mTopBar) && !Tools.isInView(event, mBottomBar)) {
                mBarAnim?.showBar()
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * A null title is shown as an empty string.
     */
    fun setTitle(title: String?) {
        tvRoomName?.run {
            this.text = title ?: ""
        }
    }

    enum class NetworkQuality {
        GOOD, POOR, BAD, NONE
    }

    /**
     * Stores the state used by hand raising and by setNetworkQuality. LIVING falls into the empty
     * branch, so the label keeps its current content until setNetworkQuality updates it.
     */
    fun setClassStatus(state: GslRoomState) {
        this.currentRoomStatus = state
        when (state) {
            GslRoomState.ROOM_STATE_UNKONW -> {
                tv_network_quality.visibility = View.GONE
            }
            GslRoomState.ROOM_STATE_WAITING -> { //未开始
                tv_network_quality.visibility = View.VISIBLE
                tv_network_quality.text = "未开始"
                tv_network_quality.setTextColor(resources.getColor(R.color.gsl_saas_white))
                tv_network_quality.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.mipmap.gsl_saas_icon_status_waiting, 0, 0, 0)

            }
            GslRoomState.ROOM_STATE_SUSPEND -> { //课间休息中
                tv_network_quality.visibility = View.VISIBLE
                tv_network_quality.text = "课间休息中"
                tv_network_quality.setTextColor(resources.getColor(R.color.gsl_saas_class_suspend))
                tv_network_quality.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.mipmap.gsl_saas_status_suspend, 0, 0, 0)
            }
            GslRoomState.ROOM_STATE_END -> { //已结束
                tv_network_quality.visibility = View.VISIBLE
                tv_network_quality.text = "已结束"
                tv_network_quality.setTextColor(resources.getColor(R.color.gsl_saas_class_end))
                tv_network_quality.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.mipmap.gsl_saas_icon_status_end, 0, 0, 0)
            }
            else -> {
            }
        }
    }

    /**
     * Ignored unless the room is LIVING, so network readings never overwrite the waiting, break or
     * ended labels; NONE hides the label.
     */
    fun setNetworkQuality(quality: NetworkQuality) {
        if (currentRoomStatus == GslRoomState.ROOM_STATE_LIVING) {
            when (quality) {
                NetworkQuality.GOOD -> {
                    tv_network_quality.visibility = View.VISIBLE
                    tv_network_quality.text = "网络 | 优"
                    tv_network_quality.setTextColor(resources.getColor(R.color.gsl_saas_network_good))
                    tv_network_quality.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.gsl_saas_network_quality_icon_good, 0, 0, 0)
                }
                NetworkQuality.POOR -> {
                    tv_network_quality.visibility = View.VISIBLE
                    tv_network_quality.text = "网络 | 一般"
                    tv_network_quality.setTextColor(resources.getColor(R.color.gsl_saas_network_poor))
                    tv_network_quality.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.gsl_saas_network_quality_icon_poor, 0, 0, 0)
                }
                NetworkQuality.BAD -> {
                    tv_network_quality.visibility = View.VISIBLE
                    tv_network_quality.text = "网络 | 差"
                    tv_network_quality.setTextColor(resources.getColor(R.color.gsl_saas_network_bad))
                    tv_network_quality.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.gsl_saas_network_quality_icon_bad, 0, 0, 0)
                }
                NetworkQuality.NONE -> {
                    tv_network_quality.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Implemented by the host to receive back presses and every outgoing chat or hot-word message.
     */
    interface OnItemClickListener {
        fun onBack()

        fun onSend(msg: String)
    }
    /**
     * Delegates to KeyBoardUtil for the given activity; the toolbar keeps no state of its own for
     * this.
     */
    fun unregisterSoftInputChangedListener(activity: Activity) {
        KeyBoardUtil.unregisterSoftInputChangedListener(activity)
    }

    /**
     * GONE removes the hand-raise group from layout entirely, instead of only hiding it.
     */
    fun setHandsUpToolEnable(enable: Boolean) {
        if (enable) {
            flHandUp.visibility = View.VISIBLE
        } else {
            flHandUp.visibility = View.GONE
        }
    }

    /**
     * Hides or shows the hot-word button; hiding it leaves any open hot-word dialog as it is.
     */
    fun setHotWordToolEnable(enable: Boolean) {
        if (enable) {
            ivHotWord.visibility = View.VISIBLE
        } else {
            ivHotWord.visibility = View.GONE
        }
    }

    /**
     * Shows or removes the gold group by the same VISIBLE/GONE switch as the other tool toggles.
     */
    fun setGoldToolEnable(enable: Boolean) {
        if (enable) {
            ll_gold.visibility = View.VISIBLE
        } else {
            ll_gold.visibility = View.GONE
        }
    }
}
