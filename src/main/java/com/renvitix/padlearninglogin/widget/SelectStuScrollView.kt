/*
 * A horizontal scroller that, on every touch event it receives, asks its parent to stop
 * intercepting, so an enclosing view cannot take the gesture over.
 */
package com.renvitix.padlearninglogin.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView

class SelectStuScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs) {

    private var mLastX = 0f

    private var mLastY = 0f

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * True when the last child's right edge equals scrollX plus the visible width.
     */
    private fun isScrollToRight(): Boolean {
        return getChildAt(childCount - 1).right == scrollX + width
    }

    private fun isScrollToLeft(): Boolean {
        return scrollX == 0
    }
}
