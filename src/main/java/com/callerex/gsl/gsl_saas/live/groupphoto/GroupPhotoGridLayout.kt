/*
 * Arranges its children as collage cells whose shapes depend on how many children there are.
 * onMeasure builds one Rect per child from the given size, measures each child exactly to its cell
 * and keeps the rects; onLayout then places children into those same rects. Counts of 1, 3, 4 and
 * nine or more use fractions of the full size, while 2, 5, 6, 7 and 8 use dedicated layouts,
 * several of which size cells to 4:3 from width alone and may not fill the height. All rects then
 * lose one pixel on edges shared with a neighbour. With more than nine children only the first
 * nine get cells.
 */
package com.callerex.gsl.gsl_saas.live.groupphoto

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewGroup
import kotlin.math.roundToInt

class GroupPhotoGridLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {
    /**
     * Filled in onMeasure and read in onLayout, so placement always follows the most recent
     * measure pass.
     */
    private val childRects = mutableListOf<Rect>()
    private val gapPx = 1

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The size is used whatever the spec mode, so the view always claims the full given size;
        // an UNSPECIFIED spec of 0 gives no cells.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        childRects.clear()
        childRects += buildRects(childCount, width, height)
        // Children beyond the ninth also have no rect and are measured at 0x0.
        for (index in 0 until childCount) {
            // 尺寸为0时没有格子，子view按0x0测量
            val rect = childRects.getOrNull(index) ?: Rect()
            getChildAt(index).measure(
                MeasureSpec.makeMeasureSpec(rect.width(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(rect.height(), MeasureSpec.EXACTLY)
            )
        }
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (index in 0 until childCount) {
            // Children without a rect are not laid out at all.
            val rect = childRects.getOrNull(index) ?: continue
            getChildAt(index).layout(rect.left, rect.top, rect.right, rect.bottom)
        }
    }

    private fun buildRects(count: Int, width: Int, height: Int): List<Rect> {
        // No children or a zero size gives no cells.
        if (count <= 0 || width <= 0 || height <= 0) return emptyList()
        // Every branch is passed through applyInternalGaps afterwards.
        return when (count) {
            1 -> listOf(cell(width, height, 0f, 0f, 1f, 1f))
            // Height is ignored: width 1000 gives two 500-wide cells 375 high.
            2 -> buildTwoRects(width)
            // One full-width cell on the top half, two half-width cells below.
            3 -> listOf(
                cell(width, height, 0f, 0f, 1f, 0.5f),
                cell(width, height, 0f, 0.5f, 0.5f, 1f),
                cell(width, height, 0.5f, 0.5f, 1f, 1f)
            )
            4 -> listOf(
                cell(width, height, 0f, 0f, 0.5f, 0.5f),
                cell(width, height, 0.5f, 0f, 1f, 0.5f),
                cell(width, height, 0f, 0.5f, 0.5f, 1f),
                cell(width, height, 0.5f, 0.5f, 1f, 1f)
            )
            // Also width-only: width 1200 gives a top row 450 high (600 × 3/4) and a bottom row
            // 300 high (400 × 3/4), 750 in total.
            5 -> buildFiveRects(width)
            6 -> buildSixRects(width, height)
            7 -> buildSevenRects(width, height)
            8 -> buildEightRects(width, height)
            else -> {
                // Nine or more children use a full 3x3 grid.
                build3x3Rects(width, height, listOf(0, 1, 2, 3, 4, 5, 6, 7, 8))
            }
        }.applyInternalGaps()
    }

    private fun buildTwoRects(width: Int): List<Rect> {
        val half = width / 2
        val itemH = itemHeightByRatio4To3(half)//把这张照片拆成左右两半，同时保持每格是4:3
        return listOf(
            Rect(0, 0, half, itemH),
            Rect(half, 0, width, itemH)
        )
    }

    private fun buildFiveRects(width: Int): List<Rect> {
        val topH = itemHeightByRatio4To3(width / 2)
        val bottomH = itemHeightByRatio4To3(width / 3)
        return listOf(
            Rect(0, 0, width / 2, topH),
            Rect(width / 2, 0, width, topH),
            Rect(0, topH, width / 3, topH + bottomH),
            Rect(width / 3, topH, width * 2 / 3, topH + bottomH),
            Rect(width * 2 / 3, topH, width, topH + bottomH)
        )
    }

    private fun buildSixRects(width: Int, height: Int): List<Rect> {
        // Two thirds of the width serves as both width and height of the big cell, capped at the
        // view height. Width 900, height 1000 gives a 600x600 cell, two right cells 300 high and a
        // bottom row from 600 to 1000; if the height is below 600 the bottom row has zero height.
        val righth = (width * 2f / 3f).roundToInt()
        val bottomY = righth.coerceAtMost(height)
        val rightTopH = bottomY / 2
        return listOf(
            Rect(0, 0, righth, bottomY),
            Rect(righth, 0, width, rightTopH),
            Rect(righth, rightTopH, width, bottomY),
            Rect(0, bottomY, width / 3, height),
            Rect(width / 3, bottomY, width * 2 / 3, height),
            Rect(width * 2 / 3, bottomY, width, height)
        )
    }

    private fun buildSevenRects(width: Int, height: Int): List<Rect> {
        val leftWidth = width / 2             // 左边占整体50%
        // The lowest 20% of the height stays empty. Height 1000 gives leftHeight 800 and right
        // rows 0–266, 266–532, 532–800, the last row absorbing the rounding remainder.
        val leftHeight = (height * 0.8f).roundToInt()      // 高度占整体80%
        val rightWidth = width - leftWidth    // 右边占剩余宽度
        val rightColumnWidth = rightWidth / 2 // 拆成左右两列
        val rightSegmentHeight = leftHeight / 3
        
        return listOf(
            // 左边大格子（占据整体50%宽度，80%高度）
            Rect(0, 0, leftWidth, leftHeight),
            
            // 右边第一行两个小格子（高度等分）
            Rect(leftWidth, 0, leftWidth + rightColumnWidth, rightSegmentHeight),
            Rect(leftWidth + rightColumnWidth, 0, width, rightSegmentHeight),
            
            // 右边第二行两个小格子（高度等分）
            Rect(leftWidth, rightSegmentHeight, leftWidth + rightColumnWidth, rightSegmentHeight*2),
            Rect(leftWidth + rightColumnWidth, rightSegmentHeight, width, rightSegmentHeight*2),
            
            // 右边第三行两个小格子（高度等分）
            Rect(leftWidth, rightSegmentHeight*2, leftWidth + rightColumnWidth, leftHeight),
            Rect(leftWidth + rightColumnWidth, rightSegmentHeight*2, width, leftHeight)
        )
    }

    private fun buildEightRects(width: Int, height: Int): List<Rect> {
        val leftWidth = width / 2             // 左边占整体50%
        // Width 1000, height 900: left cells are 375 high (500 × 3/4, under the 450 cap) and end
        // at 750, while right rows are 300 each and reach 900.
        val leftHeight = itemHeightByRatio4To3(leftWidth).coerceAtMost(height / 2)     // 左边格子按4:3，最大高度为整体一半
        val rightWidth = width - leftWidth    // 右边占剩余宽度
        val rightSegmentHeight = height/3
        val leftRightGaoDu = rightSegmentHeight*2
        
        return listOf(
            // 左边第一个大格子（占据整体50%宽度，最多50%高度）
            Rect(0, 0, leftWidth, leftHeight),
            
            // 左边第二个大格子（占据整体50%宽度，最多50%高度）
            Rect(0, leftHeight, leftWidth, leftHeight*2),
            
            // 右边第一行两个小格子（高度等分）
            Rect(leftWidth, 0, leftWidth + rightWidth/2, rightSegmentHeight),
            Rect(leftWidth + rightWidth/2, 0, width, rightSegmentHeight),
            
            // 右边第二行两个小格子（高度等分）
            Rect(leftWidth, rightSegmentHeight, leftWidth + rightWidth/2, leftRightGaoDu),
            Rect(leftWidth + rightWidth/2, rightSegmentHeight, width, leftRightGaoDu),
            
            // 右边第三行两个小格子（高度等分）
            Rect(leftWidth, leftRightGaoDu, leftWidth + rightWidth/2, height),
            Rect(leftWidth + rightWidth/2, leftRightGaoDu, width, height)
        )
    }
    
    private fun build3x3Rects(width: Int, height: Int, indexes: List<Int>): List<Rect> {
        // Indexes run row by row, so index 4 is column 1, row 1, the centre cell.
        return indexes.map { idx ->
            val col = idx % 3
            val row = idx / 3
            cell(width, height, col / 3f, row / 3f, (col + 1) / 3f, (row + 1) / 3f)
        }
    }

    /**
     * Fractions are rounded the same way on both sides, so cells that meet share the exact same
     * edge value, which the neighbour checks in applyInternalGaps depend on.
     */
    private fun cell(width: Int, height: Int, left: Float, top: Float, right: Float, bottom: Float): Rect {
        return Rect(
            (width * left).roundToInt(),
            (height * top).roundToInt(),
            (width * right).roundToInt(),
            (height * bottom).roundToInt()
        )
    }

    /**
     * Only right and bottom edges that exactly meet another cell are pulled in by gapPx, so outer
     * edges keep touching the view bounds. In a 1000x1000 four-cell grid the top-left cell becomes
     * 0,0,499,499. The coercion stops a cell from getting negative size.
     */
    private fun List<Rect>.applyInternalGaps(): List<Rect> {
        return map { source ->
            val gapRect = Rect(source)
            if (hasRightNeighbor(source, this)) {
                gapRect.right = (gapRect.right - gapPx).coerceAtLeast(gapRect.left)
            }
            if (hasBottomNeighbor(source, this)) {
                gapRect.bottom = (gapRect.bottom - gapPx).coerceAtLeast(gapRect.top)
            }
            gapRect
        }
    }

    private fun hasRightNeighbor(target: Rect, rects: List<Rect>): Boolean {
        return rects.any { other ->
            other !== target &&
                other.left == target.right &&
                rangesOverlap(target.top, target.bottom, other.top, other.bottom)
        }
    }

    private fun hasBottomNeighbor(target: Rect, rects: List<Rect>): Boolean {
        return rects.any { other ->
            other !== target &&
                other.top == target.bottom &&
                rangesOverlap(target.left, target.right, other.left, other.right)
        }
    }

    private fun rangesOverlap(start1: Int, end1: Int, start2: Int, end2: Int): Boolean {
        // Strict comparisons mean cells touching only at a corner are not neighbours.
        return start1 < end2 && start2 < end1
    }

    private fun itemHeightByRatio4To3(itemWidth: Int): Int {
        // Three quarters of the width, rounded: 333 gives 250.
        return (itemWidth * 3f / 4f).roundToInt()
    }

    companion object {
        /**
         * Returns -1 for no children, 4 (the centre of the 3x3 grid) for nine or more, and 0
         * otherwise.
         */
        fun teacherIndexForCount(count: Int): Int = when {
            count <= 0 -> -1
            count >= 9 -> 4
            else -> 0
        }
    }
}
