/*
 * Shows a full-screen, end-aligned dialog with five playback-speed options and reports the tapped
 * option's speed to a SwitchVideoSpeedCallBack. The caller sets speed, the select color and the
 * callbacks before showing it. onCreateView then builds each option's selected and unselected
 * background and text colors from mSelectColor, and marks the option that matches speed as
 * selected. A tap on an option sends that option's fixed speed to the callback. A tap on
 * dismissView closes the dialog and notifies OnDismissCallback, while mIsAlreadyShow stops show
 * from adding the dialog twice until it is dismissed or destroyed.
 */
package com.renvitix.alivideo

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.renvitix.alivideo.ext.ScreenUtils
import com.renvitix.alivideo.ext.withAlpha

class AxxVideoSpeedDialogFragment:DialogFragment() {

    /**
     * Speed whose option is marked selected; it is compared by exact Float equality against 0.5,
     * 0.75, 1.0, 1.25 and 1.5, so any other value leaves every option unselected.
     */
    var speed:Float = 0f
    private var callBack: SwitchVideoSpeedCallBack? = null
    private var rightGroup: RelativeLayout? = null
    private var tvZero5: TextView? = null//0.5倍速
    private var tvZero1: TextView? = null//1.0倍速
    private var tv1Point5: TextView? = null//1.25倍速
    private var tv2Point0: TextView? = null//1.5倍速
    private var tv2Point075: TextView? = null//0.75倍速
    private var dismissView: View? = null

    private var rightMenuGroup: LinearLayout? = null

    private var onDismissCallback: OnDismissCallback? = null
    /**
     * True from a successful show until dismiss or onDestroy; it blocks repeated show calls in
     * between.
     */
    private var mIsAlreadyShow: Boolean = false

    /**
     * Read only when the option drawables and text colors are built in onCreateView, so
     * setSelectColor affects only views created after it is called.
     */
    private var mSelectColor:Int = Color.parseColor("#4DFF6B00")

    /**
     * Created on first use in initListener and shared by all five options; it dispatches on view
     * id, so each id maps to one fixed speed value.
     */
    private val onClickListener: View.OnClickListener by lazy {
        View.OnClickListener {
            when (it?.id) {
                R.id.tv_2_point_075 -> {
                    callBack?.switchVideoSpeed(0.75f)
                }
                R.id.tv_zero_5 -> {
                    callBack?.switchVideoSpeed(0.5f)
                }
                R.id.tv_zero_1 -> {
                    callBack?.switchVideoSpeed(1.0f)
                }
                R.id.tv_1_point_5 -> {
                    callBack?.switchVideoSpeed(1.25f)
                }
                R.id.tv_2_point_0 -> {
                    callBack?.switchVideoSpeed(1.5f)
                }
            }
            // Reapplies the selected state from the speed field after the callback runs.
            changeTextColor()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The fullscreen flag and the no-title feature are set here, before the dialog's content
        // is added, because requestFeature is rejected once content exists.
        var window = dialog?.window
        window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN) //设置全屏
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setWindowAnimations(R.style.alivideo_dialogAnimLandscape)
        var root: ViewGroup =
            inflater.inflate(R.layout.alivideo_dialog_select_speed, container, false) as ViewGroup
        this.tvZero5 = root.findViewById<View>(R.id.tv_zero_5) as TextView
        this.tvZero1 = root.findViewById<View>(R.id.tv_zero_1) as TextView
        this.tv1Point5 = root.findViewById<View>(R.id.tv_1_point_5) as TextView
        this.tv2Point0 = root.findViewById<View>(R.id.tv_2_point_0) as TextView
        this.tv2Point075 = root.findViewById<View>(R.id.tv_2_point_075) as TextView

        // Each view gets its own drawable and color list instance rather than sharing one.
        tvZero5?.background = buildDrawable()
        tvZero1?.background = buildDrawable()
        tv1Point5?.background = buildDrawable()
        tv2Point0?.background = buildDrawable()
        tv2Point075?.background = buildDrawable()

        tvZero5?.setTextColor(buildColorStateList())
        tvZero1?.setTextColor(buildColorStateList())
        tv1Point5?.setTextColor(buildColorStateList())
        tv2Point0?.setTextColor(buildColorStateList())
        tv2Point075?.setTextColor(buildColorStateList())

        dismissView = root.findViewById(R.id.dismissView)
        // Marks the initial option; it must run after the five views are found, because its
        // null-safe calls would otherwise change nothing.
        changeTextColor()
        initListener()
        return root
    }

    /**
     * Sets isSelected on exactly one option matching speed, which switches both its background and
     * its text color through the state lists; e.g. speed 1.25f selects tv1Point5 and clears the
     * other four.
     */
    private fun changeTextColor() {
        when (speed) {
            0.75f -> {
                tvZero1?.isSelected = false
                tvZero5?.isSelected = false
                tv1Point5?.isSelected = false
                tv2Point0?.isSelected = false
                tv2Point075?.isSelected = true
            }
            0.5f -> {
                tvZero1?.isSelected = false
                tvZero5?.isSelected = true
                tv1Point5?.isSelected = false
                tv2Point0?.isSelected = false
                tv2Point075?.isSelected = false
            }
            1.0f -> {
                tvZero1?.isSelected = true
                tvZero5?.isSelected = false
                tv1Point5?.isSelected = false
                tv2Point0?.isSelected = false
                tv2Point075?.isSelected = false
            }
            1.25f -> {
                tvZero1?.isSelected = false
                tvZero5?.isSelected = false
                tv1Point5?.isSelected = true
                tv2Point0?.isSelected = false
                tv2Point075?.isSelected = false
            }
            1.5f -> {
                tvZero1?.isSelected = false
                tvZero5?.isSelected = false
                tv1Point5?.isSelected = false
                tv2Point0?.isSelected = true
                tv2Point075?.isSelected = false
            }
        }
    }

    private fun initListener() {
        tvZero5?.setOnClickListener(onClickListener)
        tvZero1?.setOnClickListener(onClickListener)
        tv1Point5?.setOnClickListener(onClickListener)
        tv2Point0?.setOnClickListener(onClickListener)
        tv2Point075?.setOnClickListener(onClickListener)

        // Dismisses without the state-saved check, then notifies the listener; on this path
        // mIsAlreadyShow is reset in onDestroy.
        dismissView?.setOnClickListener {
            //隐藏
            this.dismissAllowingStateLoss()
            onDismissCallback?.onDismiss()
        }
    }

    fun setSelectColor(color: Int){
        this.mSelectColor = color
    }

    /**
     * The selected state uses mSelectColor passed through withAlpha with 0.3f, the unselected
     * state a fixed translucent white, and both have 10px corners; each call returns a new
     * drawable.
     */
    private fun buildDrawable(): StateListDrawable {
        val selectedColor = withAlpha(mSelectColor, 0.3f)
        val drawable = StateListDrawable()
        val selectDrawable = GradientDrawable()
        selectDrawable.cornerRadius = 10f
        selectDrawable.setColor(selectedColor)

        val unSelectDrawable = GradientDrawable()
        unSelectDrawable.cornerRadius = 10f
        unSelectDrawable.setColor(Color.parseColor("#4DFFFFFF"))
        drawable.addState(intArrayOf(android.R.attr.state_selected), selectDrawable)
        drawable.addState(intArrayOf(-android.R.attr.state_selected), unSelectDrawable)

        return drawable
    }

    /**
     * Selected text uses mSelectColor as given, without the 0.3f alpha applied to the background;
     * unselected text is white.
     */
    private fun buildColorStateList(): ColorStateList {
        val states = arrayOf(
            intArrayOf(android.R.attr.state_selected),
            intArrayOf(-android.R.attr.state_selected)
        )
        val colors = intArrayOf(mSelectColor, Color.parseColor("#FFFFFF"))

        return ColorStateList(states, colors)
    }

    /**
     * Resizes the window to the screen size reported by ScreenUtils, pins it to the end edge and
     * sets a 0.3 dim; this runs on every resume, once the dialog's window exists.
     */
    override fun onResume() {
        super.onResume()
        val dialog = dialog
        val window = dialog?.window
        if (window != null) {
            val params = window.attributes
            params.width = ScreenUtils.getWidth(requireContext())
            params.height = ScreenUtils.getHeight(requireContext())
            params.gravity = Gravity.END
            params.dimAmount = 0.3f
            window.attributes = params
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    fun setSwitchVideoSpeedCallBack(callBack: SwitchVideoSpeedCallBack) {
        this.callBack = callBack
    }

    fun setOnDismissCallback(onDismissCallback: OnDismissCallback){
        this.onDismissCallback = onDismissCallback
    }

    /**
     * A call while the flag is set returns without showing; if super.show throws, the flag is
     * cleared and the exception is swallowed, so a later call can try again.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            if (mIsAlreadyShow) {
                return
            }
            mIsAlreadyShow = true
            super.show(manager, tag)
        } catch (e: Exception) {
            mIsAlreadyShow = false
        }
    }

    /**
     * Clears the flag after the fragment is dismissed so the dialog can be shown again.
     */
    override fun dismiss() {
        super.dismiss()
        mIsAlreadyShow = false
    }

    override fun onDestroy() {
        super.onDestroy()
        mIsAlreadyShow = false
    }

    /**
     * Receives the speed of the tapped option: 0.5, 0.75, 1.0, 1.25 or 1.5.
     */
    interface SwitchVideoSpeedCallBack {
        fun switchVideoSpeed(speed: Float)
    }

    interface OnDismissCallback{
        fun onDismiss()
    }

}
