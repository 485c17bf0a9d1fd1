/*
 * Fills teacher rows with a network-loaded avatar, a name and a tag.
 */
package com.renvitix.padlearningmain.ui.adapter

import android.widget.ImageView
import com.renvitix.padlearningmain.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brararel.bean.LeadTeacherListData
import com.brararel.util.loadNetImage
import com.brararel.util.setRound

class LeadTeacherDetailAdapter :
    BaseQuickAdapter<LeadTeacherListData, BaseViewHolder>(R.layout.foxmain_item_lead_tea_detail_layout) {

    override fun convert(helper: BaseViewHolder?, item: LeadTeacherListData) {
        helper?.run {
            helper.getView<ImageView>(R.id.avatarIv).also {
                it.loadNetImage(item.teacherAvatar)
                // setRound(200f) runs after the load call on every bind, so each recycled avatar
                // gets the same rounding.
                it.setRound(200f)
            }
            // A null name shows as ""; the string template renders a null tag as the text "null".
            helper.setText(R.id.teaNameTv, item.teacherName ?: "")
            helper.setText(R.id.teaTagTv, "${item.teacherTag}")
        }
    }
}
