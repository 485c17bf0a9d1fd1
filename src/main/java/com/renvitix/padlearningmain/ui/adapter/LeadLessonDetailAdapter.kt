/*
 * Lists lessons as "第N讲" labels and marks one of them as selected. selectPosition decides which
 * row shows the bar and the darker text; changing it redraws every row.
 */
package com.renvitix.padlearningmain.ui.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvitix.keyboard.utils.inVisible
import com.renvitix.keyboard.utils.show
import com.renvitix.padlearningmain.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brararel.bean.LessonVosItemData
import com.brararel.util.getRadiusSizeWith32

class LeadLessonDetailAdapter :
    BaseQuickAdapter<LessonVosItemData, BaseViewHolder>(R.layout.foxmain_item_lead_study_plan_lesson_layout) {

    /**
     * The value is compared with adapterPosition, so it counts every adapter position, headers
     * included. The default of 0 selects the first position.
     */
    var selectPosition = 0
        set(value) {
            field = value
            // Redrawing every row updates both the old and the new selection with one call.
            notifyDataSetChanged()
        }

    override fun convert(helper: BaseViewHolder?, item: LessonVosItemData) {
        helper?.run {
            val iv = helper.getView<ImageView>(R.id.barIv)
            val textView = helper.getView<TextView>(R.id.lessonNameTv)


            (itemView.layoutParams as RecyclerView.LayoutParams).apply {
                // Only position 0 gets a left margin. Other positions are reset to 0, because a
                // recycled view may have been the first row.
                leftMargin =
                    if (adapterPosition == 0) getRadiusSizeWith32().toInt() else 0
            }.also {
                itemView.layoutParams = it
            }

            textView.text = "第${item.lessonNum}讲"

            if (adapterPosition == selectPosition) {
                iv.show()
                textView.setTextColor(Color.parseColor("#CC000000"))
            } else {
                // inVisible keeps the bar's space, so text does not shift between selected and
                // unselected rows.
                iv.inVisible()
                textView.setTextColor(Color.parseColor("#66000000"))

            }
        }


    }
}
