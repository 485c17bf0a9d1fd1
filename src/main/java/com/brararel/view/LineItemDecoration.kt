package com.brararel.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 线性列表的间距：orientation 1 竖向、0 横向；includeEdge 时首尾也留间距
 */
class LineItemDecoration(private val space: Int, private val orientation: Int, private val includeEdge: Boolean) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position < 0) return
        val last = position == (parent.adapter?.itemCount ?: 0) - 1
        val before = if (position > 0 || includeEdge) space else 0
        val after = if (last && includeEdge) space else 0
        if (orientation == RecyclerView.VERTICAL) {
            outRect.top = before
            outRect.bottom = after
        } else {
            outRect.left = before
            outRect.right = after
        }
    }
}
