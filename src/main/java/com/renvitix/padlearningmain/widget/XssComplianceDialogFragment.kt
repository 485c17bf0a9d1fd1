/*
 * Shows a booking-rules dialog whose confirm action works only after its checkbox is ticked. A
 * caller builds it with create() and attaches a confirm callback through the chainable setter. In
 * onViewCreated the rules text is filled and the corners are rounded before three click handlers
 * are wired. The isCheckBtn flag flips on each tap of the check group and sets both the check icon
 * and the confirm button's alpha. Confirm ignores taps while the flag is false; otherwise it runs
 * the callback and then dismisses.
 */
package com.renvitix.padlearningmain.widget

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.renvitix.padlearningmain.R
import com.renvitix.padlearningmain.databinding.FoxmainXssComplianceDialogLayoutBinding
import com.soldador.baselib.util.ext.click
import com.brararel.base.BaseDialogFragment
import com.brararel.util.loadLocalImage
import com.brararel.util.radiusSizeWith32
import com.brararel.util.setRound

/**
 * 预约规则确认弹窗，勾选复选框后才能确认
 */
class XssComplianceDialogFragment : BaseDialogFragment() {

    /**
     * Set in getLayoutView and read by onViewCreated and setContent.
     */
    private lateinit var binding: FoxmainXssComplianceDialogLayoutBinding

    companion object {
        fun create(): XssComplianceDialogFragment {
            return XssComplianceDialogFragment()
        }
    }

    private var isCheckBtn: Boolean = false  //是否选中复选按钮
    private var mOnPopupConfirmListener: (() -> Unit)? = null

    /**
     * Returns this so calls can chain, as in create().setOnPopupConfirmListener { ... }. If no
     * listener is set, confirm just dismisses.
     */
    fun setOnPopupConfirmListener(popupConfirmListener: () -> Unit): XssComplianceDialogFragment {
        this.mOnPopupConfirmListener = popupConfirmListener
        return this
    }

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FoxmainXssComplianceDialogLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /**
         * 设置显示内容
         */
        setContent()

        /**
         * 设置整体布局圆角
         */
        binding.contentView.setRound(radiusSizeWith32)


        //选中
        binding.checkGroup.click{
            // Each tap flips the flag, so two taps return it to unchecked, with the icon and 0.5
            // alpha restored.
            isCheckBtn = !isCheckBtn
            if(isCheckBtn){
                //已选中
                binding.checkIv.loadLocalImage(R.mipmap.foxmain_blue_check)
                binding.btnConfim.alpha = 1F
            }else{
                //未选中
                binding.checkIv.loadLocalImage(R.mipmap.foxmain_blue_un_check)
                binding.btnConfim.alpha = 0.5F
            }
        }

        // 确定按钮
        binding.btnConfim.click {
            // The lowered alpha is only visual: the button still receives taps, and this guard is
            // what blocks confirming while unchecked.
            if(!isCheckBtn) return@click

            // The callback runs before the dialog is dismissed.
            mOnPopupConfirmListener?.invoke()
            dismissAllowingStateLoss()
        }

        // 左侧按钮，关闭弹窗
        binding.btnLeft.click{
            dismissAllowingStateLoss()
        }
    }

    //设置显示内容
    private fun setContent() {
        // 创建 SpannableStringBuilder 用于拼接内容
        val spannableString = SpannableStringBuilder()
        val orangeColor = Color.parseColor("#FF8200")

        // 拼接第一部分文字
        spannableString.append("• 当周")
        // Builds three bullet lines separated by blank lines, each with one phrase colored through
        // appendOrange.
        appendOrange(spannableString, orangeColor, "至少预约3个时段")
        spannableString.append("，多约不限\n\n• 距离开课")

        // 拼接第二部分文字
        appendOrange(spannableString, orangeColor, "48小时以上")
        spannableString.append("才能取消，不足48小时不能取消\n\n• 当月需要")

        // 拼接第三部分文字
        appendOrange(spannableString, orangeColor, "完成13次")
        spannableString.append("课程")

        // 设置内容
        binding.tvContent.text = spannableString
    }


    // 拼接文字并设置颜色
    private fun appendOrange(
        spannable: SpannableStringBuilder,
        color: Int,
        text: String
    ) {
        // The span runs from the length before the append to the length after it. For the first
        // phrase the builder holds "• 当周" (4 chars), so 8 chars of text get the span [4, 12).
        // EXCLUSIVE_EXCLUSIVE keeps later appends at that boundary uncolored.
        val start = spannable.length
        spannable.append(text)
        spannable.setSpan(
            ForegroundColorSpan(color),
            start,
            spannable.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

}
