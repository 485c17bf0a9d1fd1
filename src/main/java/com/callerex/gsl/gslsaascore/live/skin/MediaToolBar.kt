/*
 * Provides a toolbar overlay for a live room, inflated from one layout into a top bar and a bottom
 * bar whose showing is driven by a BarAnim. The bars are shown again on each ACTION_UP that
 * reaches this view. Button clicks become calls on a single OnItemClickListener, after local
 * checks such as the mute flag and the current live status. The host pushes state the other way
 * through setters for the title, live status, hand-raise state, network quality and the network
 * error tip. Those setters look views up in the inflated layout, so they depend on init having
 * run.
 */
package com.callerex.gsl.gslsaascore.live.skin

import com.callerex.gsl.gsl_saas.live.view.GSLBarAnim as BarAnim
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.gslsaascore.R
import com.callerex.gsl.gslsaascore.logD
import com.callerex.gsl.gslsaascore.toastCenter
import com.callerex.gsl.gslsaascore.view.RunTextView
import com.callerex.gsl.gslsaascore.windows.InputSoftWindow

class MediaToolBar : FrameLayout {
    constructor(context: Context) : super(context) {
    }

    /**
     * Only this constructor calls init, so only views built through it inflate the toolbar layout
     * and get click handlers.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    }

    /**
     * Inflates the layout with this view as parent, keeps both bars for BarAnim and shows them at
     * once, then wires each button; the !! on both bars throws if the layout lacks topBar or
     * bottomBar.
     */
    fun init(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.gsl_sass_core_layout_toolbar, this)

        mTopBar = view.findViewById<RelativeLayout>(R.id.topBar)
        mBottomBar = view.findViewById<LinearLayout>(R.id.bottomBar)

        mBarAnim = BarAnim(context, mTopBar!!, mBottomBar!!).apply {
            showBar()
        }
        findViewById<ImageView>(R.id.ivEye).setOnClickListener {
            // The eye shield state comes back as a number from UIController, and the icon counts
            // as selected when it is above zero; opening stores a timestamp that the closing
            // branch subtracts to report how long the mode stayed on.
            val eyeShield = UIController.eyeShield(context)
            findViewById<ImageView>(R.id.ivEye).isSelected = eyeShield > 0
            if (findViewById<ImageView>(R.id.ivEye).isSelected) {
                GslBuriedPointExpress.post(MOD, "onEyeCareModeOpen")
                eyeCareModeOpenTime = System.currentTimeMillis()
            } else {
                val duration = System.currentTimeMillis() - eyeCareModeOpenTime
                GslBuriedPointExpress.post(MOD, "onEyeCareModeClose", "duration" to duration)
            }
        }
        findViewById<ImageView>(R.id.ivInput).setOnClickListener {
            // When muted, the click only shows a toast, and neither the chat callback nor the
            // input window runs.
            if (isForbidden) {
                toastCenter(context.applicationContext, "已被禁言")
                return@setOnClickListener
            }
            onClickChatListener?.invoke()
            // The input window is anchored to the input icon, and any text it sends is forwarded
            // unchanged to onSend.
            UIController.showInputWindow(
                findViewById<ImageView>(R.id.ivInput),
                context,
                object : InputSoftWindow.onClickSendListener {
                    override fun onSend(msg: String) {
                        mOnItemClickListener?.onSend(msg)
                    }
                })
        }
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            mOnItemClickListener?.onBack()
        }
        findViewById<ImageView>(R.id.ivHandUp).setOnClickListener {
            // mCurrentLiveStatus starts as LIVESTATUS_UNSTART, so hand raising is refused with a
            // toast until setLiveStatus reports LIVESTATUS_LIVING.
            if (mCurrentLiveStatus != RoomVariable.LIVESTATUS_LIVING) {
                toastCenter(context, "上课时举手老师才能看得见哦！")
                return@setOnClickListener
            }
            // The new selection state is reported as 1 when raised and 0 when lowered;
            // setHandStatus may later overwrite the icon and enabled state from outside.
            it.isSelected = !it.isSelected
            mOnItemClickListener?.onHandUp(if (it.isSelected) 1 else 0)
        }
        findViewById<ImageView>(R.id.ivModeSwitch).setOnClickListener {
            // Toggles first and then reports the new value, so a click on an unselected switch
            // sends onSwitch(true).
            it.isSelected = !it.isSelected
            mOnItemClickListener?.run {
                mOnItemClickListener?.onSwitch(it.isSelected)
            }
        }
    }

    private var mBarAnim: BarAnim? = null

    /**
     * Read only by the hand-up click check and written only by setLiveStatus.
     */
    private var mCurrentLiveStatus = RoomVariable.LIVESTATUS_UNSTART

    fun setHandUpEnable(enable: Boolean) {
        findViewById<FrameLayout>(R.id.flHandUp).visibility = if (enable) View.VISIBLE else View.GONE
    }

    fun setVoiceModeBtnVisible(enable: Boolean) {
        findViewById<ImageView>(R.id.ivModeSwitch).visibility = if (enable) View.VISIBLE else View.GONE
    }

    fun setVoiceModeBtnEnable(enable: Boolean) {
        GslSaasLog.d("setVoiceModeBtnEnable:${enable}")
        // This sets the selection state, not whether the button can be clicked; the next click
        // toggles from the value set here.
        findViewById<ImageView>(R.id.ivModeSwitch).isSelected = enable
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The bars are re-shown before the event reaches the children, and the return value of the
        // normal dispatch is kept, so taps still work as usual.
        if (ev?.action == MotionEvent.ACTION_UP) {
            mBarAnim?.showBar()
        }
        return super.dispatchTouchEvent(ev)
    }

    var mTopBar: View? = null
    var mBottomBar: View? = null

    /**
     * Checked only when the input icon is clicked; setting it does not change how the icon looks.
     */
    open var isForbidden = false
    private var onClickChatListener: (() -> Unit)? = null
    private var mOnItemClickListener: OnItemClickListener? = null
    open var handState = 0
    var eyeCareModeOpenTime: Long = 0
    private val MOD = "MediaToolBar"

    /**
     * Shows the bars through the same BarAnim call used on touch; it does nothing if init never
     * ran.
     */
    open fun controlBar() {
        mBarAnim?.showBar()
    }

    open fun setTitle(title: String?) {
        findViewById<RunTextView>(R.id.tvRoomName)?.let {
            it.text = title ?: ""
        }
    }

    /**
     * State 0 resets the icon to normal and clickable; 1 shows the status text and the in-progress
     * icon without touching the selection; 2 disables the icon and shows the linked image. Any
     * other value is stored in handState but leaves the views unchanged.
     */
    open fun setHandStatus(state: Int) {
        handState = state
        when (state) {
            0 -> {
                findViewById<ImageView>(R.id.ivHandUp).isSelected = false
                findViewById<TextView>(R.id.tvHandStatus).visibility = View.GONE
                findViewById<ImageView>(R.id.ivHandUp).isEnabled = true
                findViewById<ImageView>(R.id.ivHandUp)
                    .setImageResource(R.mipmap.gsl_sass_core_ic_tool_bar_handup_normal)
            }
            1 -> {
                findViewById<TextView>(R.id.tvHandStatus).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvHandStatus).text = context.getString(
                    R.string.gsl_sass_core_handing
                )
                findViewById<ImageView>(R.id.ivHandUp).isEnabled = true
                findViewById<ImageView>(R.id.ivHandUp)
                    .setImageResource(R.mipmap.gsl_sass_core_ic_tool_bar_handup_ing)
            }
            2 -> {
                findViewById<ImageView>(R.id.ivHandUp).isEnabled = false
                findViewById<TextView>(R.id.tvHandStatus).visibility = View.GONE
                findViewById<ImageView>(R.id.ivHandUp)
                    .setImageResource(R.mipmap.gsl_sass_core_ic_tool_bar_handup_linked)
            }
        }
    }

    open fun setLiveStatus(status: Int) {
        mCurrentLiveStatus = status
        logD("currentLiveStatus==$mCurrentLiveStatus")
    }


    /**
     * The tip text and its spans are rebuilt on every call with true; a call with false hides the
     * error layout.
     */
    open fun setNetError(isError: Boolean) {
        if (isError) {
            findViewById<LinearLayout>(R.id.errorLayout).visibility = View.VISIBLE
            // Indices in the spans below count characters of this text: 0 to 7 is the first line
            // before the newline, and 20 to 24 is its last four characters, after the space.
            val ssb = SpannableStringBuilder("咦？加载失败了\n请检查网络设施，或尝试 刷新页面")
            // The first line gets a dark color and a 14 dip size, since AbsoluteSizeSpan is given
            // true for dip units.
            ssb.setSpan(
                ForegroundColorSpan(
                    Color.parseColor("#222222")
                ), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            ssb.setSpan(
                AbsoluteSizeSpan(14, true),
                0,
                7,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Only the last four characters are clickable, and a click there asks the listener to
            // refresh.
            ssb.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    mOnItemClickListener?.run { mOnItemClickListener?.onRefresh() }
                }

                override fun updateDrawState(ds: TextPaint) {
                    // 不调用 super，不加链接色和下划线
                }
            }, 20, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // A green color is applied to the same range so the clickable part looks different
            // without the default link styling.
            ssb.setSpan(
                ForegroundColorSpan(
                    Color.parseColor("#75C82B")
                ), 20, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Without LinkMovementMethod the TextView does not send touches to the ClickableSpan,
            // and onClick would never fire.
            findViewById<TextView>(R.id.tvNetErrorTip).movementMethod = LinkMovementMethod.getInstance()

            //点击时的高亮色
            val color: Int =
                ContextCompat.getColor(context, R.color.gsl_sass_core_transparent)
            // A transparent highlight stops the clicked range from flashing a color on touch.
            findViewById<TextView>(R.id.tvNetErrorTip).highlightColor = color
            findViewById<TextView>(R.id.tvNetErrorTip).text = ssb
        } else {
            findViewById<LinearLayout>(R.id.errorLayout).visibility = View.GONE
        }
    }

    open fun setNetworkQuality(quality: NetworkQuality) {
        // GOOD, POOR and BAD each make the label visible and set its text, color and a leading
        // icon; NONE only hides it and leaves the last text in place.
        when (quality) {
            NetworkQuality.GOOD -> {
                findViewById<TextView>(R.id.tv_network_quality).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_network_quality).text = "网络 | 优"
                findViewById<TextView>(R.id.tv_network_quality).setTextColor(
                    resources.getColor(
                        R.color.gsl_sass_core_network_good
                    )
                )
                findViewById<TextView>(R.id.tv_network_quality).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.gsl_sass_core_network_quality_icon_good,
                    0,
                    0,
                    0
                )
            }
            NetworkQuality.POOR -> {
                findViewById<TextView>(R.id.tv_network_quality).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_network_quality).text = "网络 | 一般"
                findViewById<TextView>(R.id.tv_network_quality).setTextColor(
                    resources.getColor(
                        R.color.gsl_sass_core_network_poor
                    )
                )
                findViewById<TextView>(R.id.tv_network_quality).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.gsl_sass_core_network_quality_icon_poor,
                    0,
                    0,
                    0
                )
            }
            NetworkQuality.BAD -> {
                findViewById<TextView>(R.id.tv_network_quality).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_network_quality).text = "网络 | 差"
                findViewById<TextView>(R.id.tv_network_quality).setTextColor(
                    resources.getColor(
                        R.color.gsl_sass_core_network_bad
                    )
                )
                findViewById<TextView>(R.id.tv_network_quality).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.gsl_sass_core_network_quality_icon_bad,
                    0,
                    0,
                    0
                )
            }
            NetworkQuality.NONE -> {
                findViewById<TextView>(R.id.tv_network_quality).visibility = View.GONE
            }
        }

    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    open fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    /**
     * Runs before the input window opens, and only when the user is not muted.
     */
    open fun setOnClickChatListener(callback: () -> Unit) {
        onClickChatListener = callback
    }

    /**
     * The toolbar calls onRefresh from the error tip, onBack, onSend, onHandUp with 1 or 0, and
     * onSwitch with the new switch selection.
     */
    interface OnItemClickListener {
        fun onRefresh()
        fun onFullScreen(isFull: Boolean)
        fun onBack()
        fun onSend(msg: String)
        fun onHandUp(currentStatus: Int)
        fun onSwitch(changeToAudio: Boolean)
    }

    enum class NetworkQuality {
        GOOD,
        POOR,
        BAD,
        NONE
    }
}
