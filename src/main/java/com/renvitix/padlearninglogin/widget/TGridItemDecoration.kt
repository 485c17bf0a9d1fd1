package com.renvitix.padlearninglogin.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class TGridItemDecoration @JvmOverloads constructor(
    private val leftAndRightSpace: Int = 0,
    private val topAndBottomSpace: Int = 0
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // 获取每一行的列数
        val spanCount = (parent.layoutManager as GridLayoutManager).spanCount
        // 获取Item总数量
        val childCount = parent.adapter?.itemCount ?: 1
        val pos = parent.getChildAdapterPosition(view)
        // The last-row check runs first, so a last-row cell keeps only its right space, even in
        // the rightmost column.
        if (isLastRaw(parent, pos, spanCount, childCount)) {//如果最后一行则不需要底部间隔
            outRect.set(0, 0, leftAndRightSpace, 0)
        } else if (isLastColum(parent, pos, spanCount, childCount)) {//如果是最右一列则不需要右边的间隔
            outRect.set(0, 0, 0, topAndBottomSpace)
        } else {
            outRect.set(0, 0, leftAndRightSpace, topAndBottomSpace)
        }
    }

    /**
     * 判断是否是最后一行
     * @param parent 父view
     * @param pos    当前的位置
     * @param spanCount 一行总数
     * @param childCount 全部的数量
     * @return boolean
     */
    private fun isLastRaw(parent: RecyclerView, pos: Int, spanCount: Int, childCount: Int): Boolean {
        parent.layoutManager
        // With childCount 10 and spanCount 4, the last row starts at (10 - 1) / 4 * 4 = 8, so positions
        // 8 and 9 match.
        return pos >= (childCount - 1) / spanCount * spanCount
    }

    /**
     * 判断是否是最右一列
     * @param parent 父view
     * @param pos    当前的位置
     * @param spanCount 一行总数
     * @param childCount 全部的数量
     * @return boolean
     */
    private fun isLastColum(parent: RecyclerView, pos: Int, spanCount: Int, childCount: Int): Boolean {
        // Position counts from 0. With spanCount 4, positions 3, 7, 11 are rightmost.
        return if (parent.layoutManager is GridLayoutManager) {
            (pos + 1) % spanCount == 0
        } else false
    }
}
