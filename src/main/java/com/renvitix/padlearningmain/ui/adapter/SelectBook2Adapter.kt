/*
 * Binds grade items into rows and highlights the single row whose id equals gradeId by selecting
 * its anchor view and turning its name blue; every other row gets the unselected state and
 * translucent black text. convert runs only when a row is bound, so a new gradeId shows up only
 * after the affected rows are rebound.
 */
package com.renvitix.padlearningmain.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.renvitix.padlearningmain.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldador.baselib.util.ScreenUtil
import com.brararel.bean.GradeItemNewData

class SelectBook2Adapter : BaseQuickAdapter<GradeItemNewData, BaseViewHolder>(R.layout.foxmain_book2_item_rb) {

    /**
     * Starts at -1, so no row is highlighted until a caller assigns an id that some item carries.
     */
    var gradeId = -1

    private val itemWidth by lazy {
        (ScreenUtil.getScreenWidth() * 0.079).toInt()
    }

    override fun convert(helper: BaseViewHolder?, item: GradeItemNewData?) {
        helper?.run {
            item?.run {
                val tvName = getView<TextView>(R.id.tvName)
                val anchorView = getView<View>(R.id.anchorView)
                // A missing name falls back to an empty string.
                tvName.text = item?.name?:""
                // An item without an id is never selected
                if (gradeId == item?.id) {
                    // Both branches set the selection and the color, because a recycled row would
                    // otherwise keep the last item's styling.
                    anchorView.isSelected = true
                    tvName.setTextColor(Color.parseColor("#3C91FF"))
                } else {
                    anchorView.isSelected = false
                    tvName.setTextColor(Color.parseColor("#CC000000"))
                }
            }
        }
    }


}
