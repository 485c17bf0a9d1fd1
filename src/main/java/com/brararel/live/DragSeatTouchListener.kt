/*
 * Makes a floating window view draggable by finger and snaps it to one of four screen corners on
 * release. ACTION_DOWN records the raw finger point and the window position, ACTION_MOVE offsets
 * the layout params by the finger's travel and pushes them to the WindowManager, and ACTION_UP
 * either reports a tap or animates x and y together toward a corner target. The layout params are
 * shared mutable state written by both the touch handler and the animators. SeatType ties each
 * corner to an integer code.
 */
package com.brararel.live

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.soldador.baselib.util.ScreenUtil

class DragSeatTouchListener(private val windowManager: WindowManager?,
                            private val layoutParams: WindowManager.LayoutParams,
                            private val rootView: View?) : View.OnTouchListener {


    /**
     * Lazy, so the screen size is read on first use and that value is reused afterwards.
     */
    private val screenWidth by lazy { ScreenUtil.getScreenWidth() }

    private val screenHeight by lazy { ScreenUtil.getScreenHeight() }

    /**
     * Raw finger position at ACTION_DOWN; together with windowX/windowY it is the baseline every
     * drag delta is measured from.
     */
    private var oldX = 0f
    private var oldY = 0f

    private var windowX = 0
    private var windowY = 0

    /**
     * When false, ACTION_MOVE leaves the window where it is, so the following ACTION_UP finds no
     * change and is reported as a tap.
     */
    private var moveEnable = true

    fun setMoveEnable(enable: Boolean) {
        moveEnable = enable
    }

    var curSeatType = SeatType.LEFT_BOTTOM

    private var onClickListener: OnClickListener? = null

    fun setOnClickListener(clickListener: OnClickListener) {
        onClickListener = clickListener
    }


    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                oldX = event.rawX
                oldY = event.rawY
                windowX = layoutParams.x
                windowY = layoutParams.y
            }
            MotionEvent.ACTION_MOVE -> {
                if (moveEnable) {
                    // Example: window x 100, finger down at raw x 300, now at 340, giving x = 140.
                    layoutParams.x = (windowX + event.rawX - oldX).toInt()
                    layoutParams.y = (windowY + event.rawY - oldY).toInt()
                    updateViewLayout()
                }
            }
            MotionEvent.ACTION_UP -> {
                // No movement since ACTION_DOWN counts as a tap
                if (layoutParams.x == windowX && layoutParams.y == windowY) {
                    onClickListener?.onSingleTap(curSeatType)
                    return true
                }
                //吸边
                val centerWidth = screenWidth.toDouble() / 2
                val centerHeight = screenHeight.toDouble() / 2
                var endX = 0
                var endY = 0.0
                // Compares the window's x coordinate, not its center, with half the screen width.
                if (layoutParams.x >= centerWidth) {
                    // Right-side target keeps a 50 px margin: screen 1080, view 200 gives endX
                    // 830.
                    endX = (screenWidth - (rootView?.measuredWidth
                            ?: 0) - 50)
                } else {
                    endX = 50
                }
                val xAnim = ValueAnimator.ofInt(layoutParams.x, endX)
                xAnim.duration = 200
                xAnim.addUpdateListener { animation ->
                    val value = animation.animatedValue as Int
                    layoutParams.x = value
                    updateViewLayout()
                }

                if (layoutParams.y >= centerHeight) {
                    // endX of 50 or less means the left side was chosen above.
                    curSeatType = if (endX <= 50) SeatType.LEFT_BOTTOM else SeatType.RIGHT_BOTTOM
                    // Bottom target is 1.5 view heights above the screen bottom: 1920 − 1.5 × 200
                    // = 1620.
                    endY = (screenHeight - ((rootView?.measuredHeight
                            ?: 0)
                            * 1.5))
                } else {
                    curSeatType = if (endX <= 50) SeatType.LEFT_TOP else SeatType.RIGHT_TOP
                    endY = (rootView?.measuredHeight ?: 0).toDouble()
                }
                // The listener gets the new corner before the snap animation starts.
                onClickListener?.onActionUp(curSeatType)
                val yAnim = ValueAnimator.ofInt(layoutParams.y, endY.toInt())
                yAnim.duration = 200
                yAnim.addUpdateListener { animation ->
                    val value = animation.animatedValue as Int
                    layoutParams.y = value
                    updateViewLayout()
                }
                val animatorSet = AnimatorSet()
                animatorSet.playTogether(xAnim, yAnim)
                animatorSet.start()
            }
        }
        return true
    }

    private fun updateViewLayout() {
        // Skips the update while the view is not attached to a window.
        if (rootView?.windowToken != null) {
            windowManager?.updateViewLayout(rootView, layoutParams)
        }
    }

    enum class SeatType(val code: Int) {
        LEFT_TOP(1),
        LEFT_BOTTOM(2),
        RIGHT_TOP(3),
        RIGHT_BOTTOM(4);

        companion object {
            /**
             * A null or unknown code falls back to LEFT_BOTTOM.
             */
            fun parse(type: Int?): SeatType {
                values().forEach {
                    if (type != null && it.code == type) return it
                }
                return LEFT_BOTTOM
            }
        }
    }

    interface OnClickListener {
        fun onActionUp(seatType: SeatType)

        fun onSingleTap(seatType: SeatType)
    }
}
