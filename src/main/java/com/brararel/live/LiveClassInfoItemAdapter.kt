/*
 * Binds StudyTaskInfoList items to rows that show the lesson and class names, a start–end time
 * range and a status button. The button's text, background colour and aspect ratio come from
 * axxOnline.lessonStatus. A tap on the button passes the row's item to the listener set through
 * setOnItemClickListener.
 */
package com.brararel.live

import android.graphics.Color
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintProperties
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solvadex.utils.DateUtil
import com.brararel.R
import com.brararel.bean.StudyTaskInfoList
import com.brararel.util.animaClick
import com.lihang.ShadowLayout

class LiveClassInfoItemAdapter :
    BaseQuickAdapter<StudyTaskInfoList, BaseViewHolder>(R.layout.foxmain_live_class_info_item_layout) {

    private var onItemClickListener: OnItemClickListener? = null
    fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        onItemClickListener = itemClickListener
    }

    override fun convert(helper: BaseViewHolder?, item: StudyTaskInfoList) {
        helper?.let {
            it.setText(R.id.courseNameTv, item.lessonName.toString())
            it.setText(R.id.lessonNameTv, item.className.toString())
            // A null begin or end time is formatted as 0 milliseconds rather than skipped.
            it.setText(R.id.timeTv, "${toDateStr(item.beginTime ?: 0)}-${toDateStr(item.endTime ?: 0)}")
            // The divider shows on every row except the last: with three items, positions 0 and 1
            // show it and position 2 hides it.
            it.setGone(R.id.lineView, it.adapterPosition != (data.size - 1))
            val goBtn: ShadowLayout = it.getView(R.id.goBtn)
            val statusTv: TextView = it.getView(R.id.statusTv)
            // A null status counts as 0. Values outside 0–6 match no branch, leaving the text and
            // colour from the recycled row.
            when (item.axxOnline?.lessonStatus ?: 0) {
                3 -> {
                    statusTv.text = "前往领学"
                    goBtn.setLayoutBackground(Color.parseColor("#3C91FF"))
                    // Status 3 gets a wider 120:50 button than the 105:50 used by the other
                    // statuses.
                    ConstraintProperties(goBtn).dimensionRatio("120:50")
                }
                0, 1, 2 -> {
                    statusTv.text = "未开始"
                    goBtn.setLayoutBackground(Color.parseColor("#E6E1DF"))
                    ConstraintProperties(goBtn).dimensionRatio("105:50")
                }

                4, 5, 6 -> {
                    statusTv.text = "已结束"
                    goBtn.setLayoutBackground(Color.parseColor("#E6E1DF"))
                    ConstraintProperties(goBtn).dimensionRatio("105:50")
                }
            }
            // The click handler is set again on every bind, so a recycled row reports its current
            // item.
            goBtn.animaClick {
                onItemClickListener?.onItemClick(item)
            }
        }

    }

    /**
     * Formats epoch milliseconds as hour and minute only, e.g. "09:30".
     */
    private fun toDateStr(mills: Long): String {
        return DateUtil.longToString(mills, "HH:mm")
    }

    interface OnItemClickListener {
        fun onItemClick(taskInfo: StudyTaskInfoList)
    }

}
