/*
 * Binds each chat message into two TextViews for the live panel. The header holds an optional
 * private-message title, a fixed "[二讲]" role title and the sender name. The message content comes
 * from Tools.getFace with no color added. getSpannableString builds the two-color header, and the
 * private title is then recolored on top of it.
 */
package com.renvitix.aicompanion.live

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.renvitix.aicompanion.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.callerex.gsl.gsl_saas.im.model.GSLIMMessage
import com.callerex.gsl.gsl_saas.utils.Tools
import com.callerex.gsl.manager.signal.GslSignalMessageScope

class LivePanelImAdapter : BaseQuickAdapter<GSLIMMessage, BaseViewHolder>(R.layout.aicompanion_item_live_panel_im_view_layout) {

    // 名字颜色
    private val nameColor by lazy { Color.parseColor("#8CFFFFFF") }

    // 标题颜色
    private val titleColor by lazy { Color.parseColor("#FFA011") }

    // 私信标题颜色
    private val priMsgColor by lazy { Color.parseColor("#00C2FF") }

    override fun convert(helper: BaseViewHolder, item: GSLIMMessage) {
        // 用户名称
        val tvName = helper.getView<TextView>(R.id.teacherNameTv)

        // 内容
        val tvContent = helper.getView<TextView>(R.id.chatContentTv)

        // 设置名字
        val title = if (item.scope == GslSignalMessageScope.USER) {
            GSLIMMessage.priMsgTitle + " "
        } else {
            ""
        }
        // Unlike the full-screen adapter, no self title is used here, so every message gets the
        // same role title.
        val userTitle = title + "[二讲]"
        val mContent = getSpannableString(userTitle, titleColor, item.sendUserName, nameColor)

        // 设置内容，添加表情
        val chatContent = Tools.getFace(mContext, item.content)

        // 私信标题变色（固定4个字符）
        val msgIndex: Int = mContent.indexOf(GSLIMMessage.priMsgTitle)
        if (msgIndex != -1) {
            // The end is msgIndex + 4, so exactly four characters from the match are recolored
            // whatever the title's actual length.
            mContent.setSpan(ForegroundColorSpan(priMsgColor), msgIndex, msgIndex + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        tvName.text = mContent
        tvContent.text = chatContent
    }

    /**
     * Example: text1 "[二讲]" (4 chars) and text2 "Amy" give "[二讲] Amy"; color1 covers 0..4 and
     * color2 covers 4..8, so the joining space takes color2, and null parts become empty strings.
     */
    private fun getSpannableString(text1: String?, color1: Int, text2: String?, color2: Int): SpannableString {
        val mText1 = text1 ?: ""
        val mText2 = text2 ?: ""
        val spannableString = SpannableString("$mText1 $mText2")

        // 设置前景色
        spannableString.setSpan(
            ForegroundColorSpan(color1),
            0,
            mText1.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 设置后段文字颜色
        spannableString.setSpan(
            ForegroundColorSpan(color2),
            mText1.length,
            spannableString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spannableString
    }
}
