/*
 * Fills each rights row with the type name and an end-date text derived from equityEndTime.
 */
package com.renvitix.padlearninglogin.ui.adapter

import com.renvitix.padlearninglogin.R
import com.renvitix.padlearninglogin.bean.PersonEquitiesInfoData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solvadex.utils.DateUtil

class EquitiesListAdapter : BaseQuickAdapter<PersonEquitiesInfoData, BaseViewHolder>(R.layout.padlearinglogin_item_equities_layout) {
    override fun convert(helper: BaseViewHolder, item: PersonEquitiesInfoData) {
        // A null end time becomes 0 and so shows the "----" placeholder.
        helper.setText(R.id.tvContent, "${item.equitiesTypeName}\n权益有效期：${buildVipEndTime(item.equityEndTime?:0L)}")

    }

    private fun buildVipEndTime(endTime: Long): String {
        return when {
            // -1 means permanent. Any positive value is formatted with the year-month-day pattern,
            // and zero or any other negative falls through to the dashes.
            endTime == -1L -> {
                "永久"
            }
            endTime > 0L -> {
                DateUtil.longToString(endTime, "yyyy年MM月dd日")
            }
            else -> {
                "----"
            }
        }
    }
}
