/*
 * Binds each chat message into one spannable line for the full-screen live view: a prefix made of
 * an optional private-message title and a self or role title, then the sender name, then the
 * message content. Every row shows the same avatar from teaAvatar, so that field must be set
 * before rows are bound. Colors are placed by searching the built prefix with indexOf, so only the
 * first match of each title or name gets colored.
 */
package com.renvitix.aicompanion.live

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView
import com.renvitix.aicompanion.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.callerex.gsl.gsl_saas.im.model.GSLIMMessage
import com.callerex.gsl.gsl_saas.utils.Tools
import com.callerex.gsl.manager.signal.GslSignalMessageScope
import com.brararel.util.loadNetImage
import com.brararel.util.setRound

class LiveFullScreenImAdapter :
    BaseQuickAdapter<GSLIMMessage, BaseViewHolder>(R.layout.aicompanion_item_live_full_screen_im_view_layout) {

    // 名字颜色
    private val nameColor by lazy { Color.parseColor("#8CFFFFFF") }

    // 标题颜色
    private val titleColor by lazy { Color.parseColor("#FFA011") }

    // 私信标题颜色
    private val priMsgColor by lazy { Color.parseColor("#00C2FF") }

    /**
     * Read on every bind rather than per message, so a new value shows only on rows that are bound
     * again.
     */
    var teaAvatar = ""

    override fun convert(helper: BaseViewHolder, item: GSLIMMessage) {
        // 头像
        val teaAvatarIv = helper.getView<ImageView>(R.id.teaAvatarIv)
        teaAvatarIv.setRound(500f)
        teaAvatarIv.loadNetImage(teaAvatar)

        // 名字
        val tvName = helper.getView<TextView>(R.id.tvName)

        // Only USER-scope messages get the private-message title, and its trailing space separates
        // it from the self or role title that follows.
        val title = if (item.scope == GslSignalMessageScope.USER) {
            GSLIMMessage.priMsgTitle + " "
        } else {
            ""
        }

        val userTitle = if (item.isCurrentUser) {
            // 是本人的话 加上本人标题
            title + GSLIMMessage.currentUserTitle
        } else {
            // 是老师-用二讲作为老师标题
            title + "[二讲]"
        }

        val content = Tools.getFace(mContext, item.content)

        // Makes the message text white whatever the TextView's own text color is, while the prefix
        // keeps the colors set below.
        content.setSpan(ForegroundColorSpan(Color.WHITE), 0, content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // 名字
        val span = SpannableStringBuilder("$userTitle ${item.sendUserName}：")

        // 私信标题变色
        val msgIndex: Int = span.indexOf(GSLIMMessage.priMsgTitle)
        if (msgIndex != -1) {
            span.setSpan(
                ForegroundColorSpan(priMsgColor),
                msgIndex,
                GSLIMMessage.priMsgTitle.length + msgIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // 人名变色
        val itemIndex: Int = span.indexOf(item.sendUserName ?: "")
        // A null sender name searches for an empty string, which matches at index 0 and gives a
        // zero-length range.
        if (itemIndex != -1) {
            span.setSpan(
                ForegroundColorSpan(nameColor),
                itemIndex,
                (item.sendUserName ?: "").length + itemIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // 标题变色
        val userTitleIndex: Int = span.indexOf(GSLIMMessage.teacherRoleTitle)
        // Colored only when the prefix contains teacherRoleTitle; otherwise the title part keeps
        // the TextView's own color.
        if (userTitleIndex != -1) {
            span.setSpan(
                ForegroundColorSpan(titleColor),
                userTitleIndex,
                GSLIMMessage.teacherRoleTitle.length + userTitleIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // 设置表情
        span.append(content)

        tvName.text = span
    }
}
