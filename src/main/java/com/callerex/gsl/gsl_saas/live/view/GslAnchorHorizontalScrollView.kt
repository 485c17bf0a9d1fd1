/*
 * A horizontal scroller that takes every gesture away from its children and reports taps and drag
 * ends to optional callbacks. onInterceptTouchEvent records the down point and returns true for
 * all events, so onTouchEvent handles the whole gesture. A move becomes a drag once horizontal
 * travel exceeds both the touch slop and the vertical travel, and the parent is then told not to
 * intercept. On release the superclass still handles the event first, then a tap or drag end is
 * reported; a cancel reports only drag ends.
 */
package com.callerex.gsl.gsl_saas.live.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.HorizontalScrollView
import kotlin.math.abs

class GslAnchorHorizontalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var isDragging = false

    var onDragEndListener: (() -> Unit)? = null

    var onTapUpListener: (() -> Unit)? = null

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                isDragging = false
            }
            // Every later event is intercepted without passing it to the superclass
            else -> return true
        }
        // The superclass still sees the down event, so its scroll tracking starts from this point.
        super.onInterceptTouchEvent(ev)
        return true
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                val dy = ev.y - downY
                // With a slop of 8 px, dx 12 and dy 5 start a drag, but dx 12 and dy 15 do not.
                if (!isDragging && abs(dx) > touchSlop && abs(dx) > abs(dy)) {
                    isDragging = true
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
            }
            MotionEvent.ACTION_UP -> {
                val dx = ev.x - downX
                val dy = ev.y - downY
                val isTap = !isDragging &&
                        abs(dx) <= touchSlop && abs(dy) <= touchSlop
                val wasDragging = isDragging
                val superResult = super.onTouchEvent(ev)
                isDragging = false

                if (isTap) {
                    onTapUpListener?.invoke()
                } else if (wasDragging) {
                    // Posting runs the listener after this touch handling has returned, rather
                    // than during it.
                    post { onDragEndListener?.invoke() }
                }
                // Reports the release as consumed for taps and drags even when the superclass
                // declined it.
                return superResult || isTap || wasDragging
            }
            MotionEvent.ACTION_CANCEL -> {
                val wasDragging = isDragging
                isDragging = false
                if (wasDragging) {
                    post { onDragEndListener?.invoke() }
                }
            }
        }
        // Down and move events also reach the superclass, which performs the actual scrolling.
        return super.onTouchEvent(ev)
    }
}
