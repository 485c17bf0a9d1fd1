/*
 * Shows a playback speed picker as a panel that slides in from the right with four speed labels.
 * onViewCreated looks up the labels, sets the top label's text from the debug flag, animates the
 * panel, colors the labels and wires their clicks. A click on a label passes the matching speed to
 * the SwitchVideoSpeedCallBack, logs a click event key and recolors the labels. The highlighted
 * label is chosen from the public speed property, and a tap on the panel group dismisses the
 * dialog.
 */
package com.renvitix.aicompanion.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.renvitix.aicompanion.R
import com.renvitix.aicompanion.databinding.AicompanionDialogSelectSpeedBinding
import com.blankj.utilcode.util.ClickUtils
import com.soldador.baselib.util.ext.click
import com.brararel.base.BaseDialogFragment
import com.brararel.base.STBaseConstants
import com.brararel.util.animWithEnter
import com.brararel.util.collectClickEvent

class VideoSpeedDialogFragment : BaseDialogFragment() {
    private lateinit var binding: AicompanionDialogSelectSpeedBinding
    /**
     * Null until onViewCreated looks them up, which is why every use goes through a safe call.
     */
    private var tvZero75: TextView? = null
    private var tvZero1: TextView? = null
    private var tv1Point25: TextView? = null
    private var tv1Point5: TextView? = null
    private var rightGroup: ConstraintLayout? = null
    /**
     * Read by changeTextColor to choose the highlighted label; it must equal 0.75, 1, 1.25, 1.5 or
     * 3 exactly, and the default 0 matches no branch, leaving the layout's own colors.
     */
    var speed = 0f
    private var mIsAlreadyShow = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //去除dialog默认样式
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = AicompanionDialogSelectSpeedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTouchOut(true)
        tvZero75 = view.findViewById(R.id.tv_zero_75) as TextView
        tvZero1 = view.findViewById(R.id.tv_zero_1) as TextView
        tv1Point25 = view.findViewById(R.id.tv_1_point_25) as TextView
        tv1Point5 = view.findViewById(R.id.tv_1_point_5) as TextView
        // The label text and the speed sent in the click handler both depend on this flag, so the
        // fourth label always names the speed it sends.
        if (STBaseConstants.isDebug) {
            tv1Point5?.text = "3.0X"
        } else { // 生产环境
            tv1Point5?.text = "1.5X"
        }
        rightGroup = view.findViewById(R.id.rightGroup)
        // This animation is cleared again in onDestroyView.
        rightGroup?.animWithEnter(R.anim.aicompanion_anim_right_to_left)
        // Must run after the lookups above; before them, every label is null and the recoloring
        // does nothing.
        changeTextColor()
        initListener()
    }

    /**
     * Highlight color for the selected label; requireContext throws if the fragment is detached,
     * so this is only reached while the view exists.
     */
    private fun getColor(): Int {
        return ContextCompat.getColor(
            requireContext(), R.color.mainColor
        )
    }

    /**
     * Each matched branch gives one label the highlight color and the other three the plain color;
     * for example, speed 1.25f highlights only tv1Point25, and an unmatched value changes nothing.
     */
    private fun changeTextColor() {
        when (speed) {
            0.75f -> {
                tvZero75?.setTextColor(getColor())
                tvZero1?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.padaicompanion_264F65
                    )
                )
                tv1Point25?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.padaicompanion_264F65
                    )
                )
                tv1Point5?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.padaicompanion_264F65
                    )
                )
            }

            1f -> {
                tvZero75?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.padaicompanion_264F65
                    )
                )
                tvZero1?.setTextColor(getColor())
                tv1Point25?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.padaicompanion_264F65
                    )
                )
                tv1Point5?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.padaicompanion_264F65
                    )
                )
            }

            1.25f -> {
                tvZero75?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.padaicompanion_264F65
                    )
                )
                tvZero1?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.padaicompanion_264F65
                    )
                )
                tv1Point25?.setTextColor(getColor())
                tv1Point5?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.padaicompanion_264F65
                    )
                )
            }

            // 3f shares the 1.5 branch because in debug builds the same label shows "3.0X", so
            // either value highlights tv1Point5.
            1.5f, 3f-> {
                tvZero75?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.padaicompanion_264F65
                    )
                )
                tvZero1?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.padaicompanion_264F65
                    )
                )
                tv1Point25?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.padaicompanion_264F65
                    )
                )
                tv1Point5?.setTextColor(getColor())
            }
        }
    }

    private fun initListener() {
        tvZero75?.let {
            it.setOnClickListener(onClickListener)
            // Blankj's ClickUtils widens each label's touch area by 30 on every side, making the
            // small text easier to hit.
            ClickUtils.expandClickArea(it, 30)
        }
        tvZero1?.let {
            it.setOnClickListener(onClickListener)
            ClickUtils.expandClickArea(it, 30)
        }
        tv1Point25?.let {
            it.setOnClickListener(onClickListener)
            ClickUtils.expandClickArea(it, 30)
        }
        tv1Point5?.let {
            it.setOnClickListener(onClickListener)
            ClickUtils.expandClickArea(it, 30)
        }
        // A tap on the panel group outside the labels closes the dialog.
        rightGroup?.click {
            dismiss()
        }
    }

    /**
     * One listener serves all four labels, is created on first use in initListener, and tells them
     * apart by view id.
     */
    private val onClickListener: View.OnClickListener by lazy {
        View.OnClickListener { v ->
            when (v?.id) {
                R.id.tv_zero_75 -> {// 点击0.75X
                    // With no callback set, a click only logs the event and recolors.
                    callBack?.switchVideoSpeed(0.75f)
                    collectClickEvent("gdd-learning-pad_199")
                }
                R.id.tv_zero_1 -> {
                    callBack?.switchVideoSpeed(1f)
                    collectClickEvent("gdd-learning-pad_133")
                }
                // 点击1.25X
                R.id.tv_1_point_25 -> {
                    callBack?.switchVideoSpeed(1.25f)
                    collectClickEvent("gdd-learning-pad_200")
                }
                // 点击1.5X
                R.id.tv_1_point_5 -> {
                    // 3.0X专门用来debug
                    val speed =if (STBaseConstants.isDebug) 3.0F else 1.5F
                    // Sends 3.0 in debug builds and 1.5 otherwise, matching the text set on this
                    // label in onViewCreated.
                    callBack?.switchVideoSpeed(speed)
                    collectClickEvent("gdd-learning-pad_135")
                }
            }
            // Runs after every click, including one on an unknown id, and recolors from the speed
            // property as it currently stands.
            changeTextColor()
        }
    }

    /**
     * The callback is a plain field, so it must be set again after the system recreates the
     * fragment.
     */
    fun setSwitchVideoSpeedCallBack(callBack: SwitchVideoSpeedCallBack?) {
        this.callBack = callBack
    }

    private var callBack: SwitchVideoSpeedCallBack? = null

    interface SwitchVideoSpeedCallBack {
        // 切换速度
        fun switchVideoSpeed(speed: Float)
    }

    /**
     * Stops the slide-in animation on the panel before the base class tears down the view.
     */
    override fun onDestroyView() {
        rightGroup?.clearAnimation()
        super.onDestroyView()
    }
}
