/*
 * Shows student cards where a click records the selected position and reports it to the listener.
 * One card gets a tag that depends on mode: in mode 1 it is the card whose userId equals the
 * stored lastLoginUserId, otherwise the card matching STBaseConstants.businessUserId. In mode 1 a
 * click also stores the clicked userId under that same key. mSelectPosition makes a repeated click
 * on the already selected card do nothing.
 */
package com.renvitix.padlearninglogin.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldador.baselib.util.ScreenUtil
import com.brararel.base.STBaseConstants
import com.brararel.bean.StudentInfo
import com.brararel.util.animaClick
import com.brararel.util.strokeWidth
import com.brararel.view.UserHeaderView
import com.renvitix.padlearninglogin.R

class StudentIdListAdapter(private val clickListener: OnSelectedListener?) :
    BaseQuickAdapter<StudentInfo, BaseViewHolder>(R.layout.padlogin_item_select_student_info) {

    /**
     * -1 means nothing is selected yet, so the first click on any position passes the check.
     */
    private var mSelectPosition = -1

    public var mode: Int = 1 //1: tag the last logged-in student, otherwise tag the one currently online

    /**
     * The value is read once, on first use. Later writes made by clicks do not change which card
     * this adapter instance tags.
     */
    private val lastLoginUserId: String by lazy {
        SPUtils.getInstance().getString("lastLoginUserId")
    }

    interface OnSelectedListener {
        fun onClick(position: Int)
    }

    override fun convert(helper: BaseViewHolder?, item: StudentInfo?) {
        if (helper == null || item == null) {
            return
        }
        val lp = helper.itemView.layoutParams as? RecyclerView.LayoutParams
        if (null != lp) {
            // Every card gets a right margin of 3% of the screen width, and only position 0 also
            // gets the same left margin. For example, on a 1080 px screen, 0.03 × 1080 = 32.4,
            // which truncates to 32 px.
            lp.rightMargin = (0.03 * ScreenUtil.getScreenWidth()).toInt()
            lp.leftMargin = if (helper.adapterPosition == 0) {
                (0.03 * ScreenUtil.getScreenWidth()).toInt()
            } else {
                0
            }
        }
        val lastLoginFl = helper.getView<FrameLayout>(R.id.lastLoginFl)
        val tagTv = helper.getView<TextView>(R.id.tagTv)
        // The listener runs when the card is clicked and reads adapterPosition at that moment. The
        // item whose userId is stored, however, is the one captured at bind time.
        helper.itemView.animaClick {

            if (mSelectPosition == helper.adapterPosition) {
                return@animaClick
            }
            if (mode == 1) {
                SPUtils.getInstance().put("lastLoginUserId", item.userId)
            }
            mSelectPosition = helper.adapterPosition
            clickListener?.onClick(helper.adapterPosition)
        }
        // The tag is hidden first because the view may be recycled from a tagged row. Only a
        // matching userId makes it visible again.
        lastLoginFl.visibility = View.INVISIBLE
        if (mode == 1) {
            if (item.userId == lastLoginUserId) {
                lastLoginFl.visibility = View.VISIBLE
                tagTv.text = "上次登录"
                tagTv.setTextColor(Color.parseColor("#6E9DFF"))
                lastLoginFl.background =
                    ContextCompat.getDrawable(mContext, R.drawable.padlearinglogin_last_login_tag)
            }
        } else {
            if (STBaseConstants.businessUserId == item.userId) {
                lastLoginFl.visibility = View.VISIBLE
                tagTv.text = "•当前在线"
                tagTv.setTextColor(Color.parseColor("#5BCF95"))
                lastLoginFl.background = ContextCompat.getDrawable(
                    mContext,
                    R.drawable.padlearinglogin_online_login_tag
                )
            }
        }
        helper.getView<TextView>(R.id.tvUserName).strokeWidth(1f)
        helper.setText(R.id.tvUserName, item.truthName)
        // The same avatar view receives both the picture path and the frame.
        helper.getView<UserHeaderView>(R.id.ivStudentAvatar).setHeader(item.path)
        helper.getView<UserHeaderView>(R.id.ivStudentAvatar).setHeaderBorder(item.frame)
    }
}
