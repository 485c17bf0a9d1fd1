package com.brararel.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

/**
 * 自动换行的流式布局
 */
class AutoNewLineLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    private var horizontalSpace = 0
    private var verticalSpace = 0

    fun setHorizontalSpace(space: Int) {
        horizontalSpace = space
        requestLayout()
    }

    fun setVertivalSpace(space: Int) {
        verticalSpace = space
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var lineWidth = 0
        var lineHeight = 0
        var height = 0
        var width = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            val cw = child.measuredWidth
            val ch = child.measuredHeight
            if (lineWidth > 0 && lineWidth + horizontalSpace + cw > maxWidth) {
                width = maxOf(width, lineWidth)
                height += lineHeight + verticalSpace
                lineWidth = cw
                lineHeight = ch
            } else {
                lineWidth += if (lineWidth > 0) horizontalSpace + cw else cw
                lineHeight = maxOf(lineHeight, ch)
            }
        }
        width = maxOf(width, lineWidth)
        height += lineHeight
        setMeasuredDimension(
            resolveSize(width + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxRight = r - l - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            val cw = child.measuredWidth
            val ch = child.measuredHeight
            if (x > paddingLeft && x + cw > maxRight) {
                x = paddingLeft
                y += lineHeight + verticalSpace
                lineHeight = 0
            }
            child.layout(x, y, x + cw, y + ch)
            x += cw + horizontalSpace
            lineHeight = maxOf(lineHeight, ch)
        }
    }
}
