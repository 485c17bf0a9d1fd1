/*
 * Binds subject rows showing the name and course count on a background colour chosen by subject
 * id. When the list has more than three items, it also gives the first row a left margin and the
 * last row a right margin of 2.5% of the screen width.
 */
package com.renvitix.padlearninglogin.ui.adapter

import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import com.renvitix.padlearninglogin.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldador.baselib.util.ScreenUtil
import com.brararel.bean.StudentSubjectInfoBean
import com.lihang.ShadowLayout

class SelectStuSubjectInfoAdapter :
    BaseQuickAdapter<StudentSubjectInfoBean, BaseViewHolder>(R.layout.padlogin_select_stu_subject_info) {
    override fun convert(helper: BaseViewHolder?, item: StudentSubjectInfoBean?) {
        // A null holder or item skips binding entirely.
        if (helper == null || item == null) {
            return
        }
        // With three or fewer items this block is skipped, so no margins are set here.
        if(itemCount>3){
            val lp = helper.itemView.layoutParams as? RecyclerView.LayoutParams
            // On a 1080 px wide screen, 0.025 × 1080 = 27 px goes on the left of position 0 and 0
            // on every other row. The right margin works the same way for position itemCount - 1.
            lp?.leftMargin = if(helper.adapterPosition==0){
                0.025.times(ScreenUtil.getScreenWidth()).toInt()
            }else{
                0
            }
            lp?.rightMargin = if(helper.adapterPosition==itemCount-1){
                0.025.times(ScreenUtil.getScreenWidth()).toInt()
            }else{
                0
            }
        }
        val shadowLayout = helper.getView<ShadowLayout>(R.id.rootSl)
        shadowLayout.setLayoutBackground(getBgById(item.subjectId))
        helper.setText(
            R.id.tvName,
            "${item.subjectName} x ${item.courseCount}"
        )
    }

    /**
     * Ids 2 to 6 and 19 to 21 each map to their own colour. Any other id falls back to the same
     * green as id 2.
     */
    private fun getBgById(id: Int): Int {
        return when (id) {
            2 -> {
                Color.parseColor("#13B15D")
            }
            3 -> {
                Color.parseColor("#F36E50")
            }
            4 -> {
                Color.parseColor("#863FF8")
            }
            5 -> {
                Color.parseColor("#2056D4")
            }
            6 -> {
                Color.parseColor("#FAA814")
            }
            19 -> {
                Color.parseColor("#108FF4")
            }
            20 -> {
                Color.parseColor("#FC7091")
            }
            21 -> {
                Color.parseColor("#1AC8A8")
            }
            else -> {
                Color.parseColor("#13B15D")
            }
        }
    }
}
