package com.renvitix.alivideo

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.renvitix.alivideo.listener.GestureListener
import kotlin.math.abs

/**
 * Full-size touch layer of the player: taps, double taps, long press, vertical drags on the left
 * or right half and horizontal drags, told to a [GestureListener].
 */
class AxxGestureView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private enum class Scroll { NONE, HORIZONTAL, LEFT, RIGHT }

    private var listener: GestureListener? = null
    private var scroll = Scroll.NONE
    private var longPressing = false

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            scroll = Scroll.NONE
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            listener?.onSingleTap()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            listener?.onDoubleTap()
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            longPressing = true
            listener?.onLongPress()
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            val down = e1 ?: return false
            if (scroll == Scroll.NONE) {
                scroll = when {
                    abs(e2.x - down.x) >= abs(e2.y - down.y) -> Scroll.HORIZONTAL
                    down.x < width / 2f -> Scroll.LEFT
                    else -> Scroll.RIGHT
                }
            }
            when (scroll) {
                Scroll.HORIZONTAL -> listener?.onHorizontalDistance(down.x, e2.x)
                Scroll.LEFT -> listener?.onLeftVerticalDistance(down.y, e2.y)
                Scroll.RIGHT -> listener?.onRightVerticalDistance(down.y, e2.y)
                Scroll.NONE -> {}
            }
            return true
        }
    })

    fun setOnGestureListener(listener: GestureListener?) {
        this.listener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val handled = detector.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            if (scroll != Scroll.NONE || longPressing) {
                listener?.onGestureEnd()
            }
            scroll = Scroll.NONE
            longPressing = false
        }
        return handled || super.onTouchEvent(event)
    }
}
