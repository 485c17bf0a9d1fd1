/*
 * Styles lead-study class rows from each item's own isSelected flag. A selected row gets a faint
 * blue background and stroke with blue text; any other row gets a faint gray background, a
 * transparent stroke and translucent black text. Selection lives in the data, so callers change
 * isSelected and rebind to update.
 */
package com.renvitix.padlearningmain.ui.adapter

import android.graphics.Color
import android.widget.TextView
import com.renvitix.padlearningmain.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brararel.bean.LeadStudyClassListData
import com.lihang.ShadowLayout

class SelectLeadStudyClassAdapter :
    BaseQuickAdapter<LeadStudyClassListData, BaseViewHolder>(R.layout.foxmain_item_select_lead_study_class_layout) {

    override fun convert(helper: BaseViewHolder?, item: LeadStudyClassListData) {
        helper?.run {
            val classNameTv = getView<TextView>(R.id.classNameTv)
            classNameTv.text = "${item.className}"

            val anchorView = getView<ShadowLayout>(R.id.anchorView)
            if (item.isSelected) {
                anchorView.setLayoutBackground(Color.parseColor("#1A3C91FF"))
                anchorView.setStrokeColor(Color.parseColor("#1A3C91FF"))
                classNameTv.setTextColor(Color.parseColor("#3C91FF"))
            }else{
                // Every style is set again here so that recycled rows drop an earlier selected
                // look.
                anchorView.setLayoutBackground(Color.parseColor("#08000000"))
                anchorView.setStrokeColor(Color.TRANSPARENT)
                classNameTv.setTextColor(Color.parseColor("#CC000000"))
            }

        }
    }
}
