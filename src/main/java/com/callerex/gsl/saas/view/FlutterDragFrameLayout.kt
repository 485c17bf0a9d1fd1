/*
 * Detects a drag by watching each touch event before the children get it. A gesture becomes a drag
 * once the finger moves at least the system touch slop from the touch-down point. At that moment
 * the listener is told, the children get a cancel, and the parent is asked not to intercept. Later
 * moves report the total offset and are consumed, and up or cancel ends the drag. Gestures that
 * never pass the slop reach the children unchanged.
 */
package com.callerex.gsl.saas.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * 支持拖拽的ConstraintLayout
 */
class FlutterDragFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Raw screen coordinates of the touch-down; raw values are unaffected when this view's own
     * translation changes during the drag.
     */
    private var downRawX = 0f
    private var downRawY = 0f

    private var isDragging = false
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    private var dragListener: DragListener? = null

    interface DragListener {
        fun onDragStart()
        fun onDrag(dx: Float, dy: Float)
        fun onDragEnd()
    }

    fun setDragListener(listener: DragListener?) {
        dragListener = listener
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // 记录初始位置
                downRawX = ev.rawX
                downRawY = ev.rawY
                isDragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val totalDeltaX = ev.rawX - downRawX
                val totalDeltaY = ev.rawY - downRawY
                if (!isDragging) {
                    // Compares squared lengths to avoid a square root: with a slop of 8, a move of
                    // (5, 6) gives 61 < 64 and is not yet a drag, while (6, 6) gives 72.
                    val distance = totalDeltaX * totalDeltaX + totalDeltaY * totalDeltaY
                    if (distance >= touchSlop * touchSlop) {
                        isDragging = true
                        dragListener?.onDragStart()
                        // 告诉子视图取消事件（通过 dispatchTouchEvent 传递 ACTION_CANCEL）
                        dispatchCancelToChild(ev)
                        // 请求父容器不要拦截后续事件
                        parent?.requestDisallowInterceptTouchEvent(true)
                    }
                }
                if (isDragging) {
                    dragListener?.onDrag(totalDeltaX, totalDeltaY)
                    // 拖拽过程中事件消费掉，不再传递给子视图
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isDragging) {
                    isDragging = false
                    dragListener?.onDragEnd()
                    // 重置请求禁止拦截
                    parent?.requestDisallowInterceptTouchEvent(false)
                    return true
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Sends a copy of the event, with its action set to cancel, through normal dispatch so the
     * children end any gesture they had started; the copy is recycled afterwards.
     */
    private fun dispatchCancelToChild(ev: MotionEvent) {
        val cancelEvent = MotionEvent.obtain(ev)
        cancelEvent.action = MotionEvent.ACTION_CANCEL
        super.dispatchTouchEvent(cancelEvent)
        cancelEvent.recycle()
    }
}
