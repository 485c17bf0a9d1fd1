/*
 * Shows each GradeItemListData as a titled group whose grade entries are inflated into a wrapping
 * layout, and keeps one selection across all groups. Each inflated entry view is added to
 * gradeViewList. A click clears the selection on all of them, selects the clicked one, recolors
 * the text and reports its data through the callback. setNewData empties the list first, so views
 * from an earlier data set are not recolored.
 */
package com.brararel.fragment

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldador.baselib.util.ScreenUtil
import com.brararel.R
import com.brararel.bean.GradeItemListData
import com.brararel.bean.GradeItemNewData
import com.brararel.view.AutoNewLineLayout

class SelectGradeItemAdapter:BaseQuickAdapter<GradeItemListData, BaseViewHolder>(R.layout.foxmain_select_grade_dialog_rv_item) {
     private var onSelectGradeCallback:((GradeItemNewData)->Unit)? = null
     val gradeViewList = arrayListOf<View>()
    var gradeId = -1
    private val spacePx by lazy { ScreenUtil.dp2px(8f) }

    fun setOnSelectGradeCallback(selectcallback: (GradeItemNewData) -> Unit) {
        onSelectGradeCallback = selectcallback
    }

    /**
     * Defaults to 7.9% of the screen width, for example 85px on a 1080px screen, until the dialog
     * sets it to a third of the list width.
     */
    var itemWidth = (ScreenUtil.getScreenWidth() * 0.079).toInt()

    override fun setNewData(data: MutableList<GradeItemListData>?) {
        gradeViewList.clear()
        super.setNewData(data)
    }

    override fun convert(helper: BaseViewHolder?, item: GradeItemListData?) {
        if (helper == null || item == null) {
            return
        }
        // The title is shown only when the name is non-empty.
        helper.setGone(R.id.tvType, !item.name.isNullOrEmpty())
        helper.getView<TextView>(R.id.tvType).text = item.name?:"未知"
        val flowLayout = helper.getView<AutoNewLineLayout>(R.id.autoLineGroup)
        (flowLayout.layoutParams as? ConstraintLayout.LayoutParams)?.run {
            topMargin = ScreenUtil.dp2px(6f)
        }
        // The holder may be reused, so earlier entries are removed before this item's grades are
        // added.
        flowLayout.removeAllViews()
        flowLayout.setHorizontalSpace(spacePx)
        flowLayout.setVertivalSpace(spacePx)
        item.gradeList?.forEach { data ->
            var view = buildView(data)
            view.setOnClickListener {
                this.gradeViewList.forEach {
                    it.isSelected = false
                    buildTextviewColor(it)
                }
                it.isSelected = true
                buildTextviewColor(it)
                onSelectGradeCallback?.invoke(data)
            }
            // Width is itemWidth minus the spacing and height is 40% of that: with itemWidth 300
            // and spacePx 24, the entry is 276 by 110.
            val p = FrameLayout.LayoutParams(itemWidth - spacePx, ((itemWidth - spacePx) * 0.4).toInt())
            flowLayout.addView(view, p)
            gradeViewList.add(view)
        }
    }


    private fun buildView(info: GradeItemNewData): View {
        var rootView = LayoutInflater.from(mContext).inflate(R.layout.foxmain_grade_item_rb, null)
        // Uses the grade's id as the view id, or 0 when it is null.
        rootView.id = info.id?:0
        var textView = rootView.findViewById<TextView>(R.id.tvName)
        textView.text = info.name?:""
        // A match is marked selected and reported during binding, so the dialog has a selection
        // without any click.
        if (gradeId == info.id) {
            rootView.isSelected = true
            onSelectGradeCallback?.invoke(info)
            textView.setTextColor(Color.parseColor("#3C91FF"))
        }else {
            rootView.isSelected = false
            textView.setTextColor(Color.parseColor("#CC000000"))
        }
        return rootView
    }

    private fun buildTextviewColor(view: View) {
        // Uses the same two colors as buildView, chosen by the view's current selected state.
        view.findViewById<TextView>(R.id.tvName).setTextColor(Color.parseColor("#${if (view.isSelected) "3C91FF" else "CC000000"}"))
    }

}
