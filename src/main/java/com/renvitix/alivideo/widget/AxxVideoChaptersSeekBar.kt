/*
 * Draws a horizontal strip whose translucent fill width follows progress, scaled against
 * maxProgress, and lets the user drag or tap it. Touch positions set progress and are reported to
 * onAxxSeekBarChangeListener: start tracking on press, then move and progress-changed while
 * dragging inside the bounds, and stop tracking on release or cancel. A release that counts as a
 * tap reports progress-changed first.
 */
package com.renvitix.alivideo.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

class AxxVideoChaptersSeekBar : View{
    var maxProgress=1000
    var progress :Int =0
    set(value) {
        field = value
        postInvalidate()
    }
    private val backgroundPaint = Paint()
    private val progressPaint = Paint()

    private var downX: Float = 0.0f
    private var downY: Float = 0.0f

    private var minProgress = 0.0f

    var onAxxSeekBarChangeListener: AxxVideoSeekBar.OnAxxSeekBarChangeListener? = null

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        backgroundPaint.isAntiAlias = true
        backgroundPaint.style = Paint.Style.FILL_AND_STROKE
        backgroundPaint.color = Color.parseColor("#00000000")
        progressPaint.isAntiAlias = true
        progressPaint.style = Paint.Style.FILL_AND_STROKE
        progressPaint.color = Color.parseColor("#30FFFFFF")
        // The empty listener makes the view clickable, so super.onTouchEvent also consumes the
        // events that follow.
        this.setOnClickListener {  }
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), backgroundPaint)
        // Fill width is width*progress/maxProgress clamped to [minProgress, width]: width 600,
        // progress 250, max 1000 gives 150px.
        canvas.drawRect(
            0f, 0f,
            (width * (progress.toFloat() / maxProgress)).coerceAtLeast(minProgress).coerceAtMost(
                width.toFloat()
            ), height.toFloat(), progressPaint
        )
    }


    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Runs for every event, so ancestors do not intercept the gesture mid-drag.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                onAxxSeekBarChangeListener?.onStartTrackingTouch()
                // Returning true claims the gesture, so MOVE and UP reach this view.
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // x outside the strip is skipped: x=300 on width 600 with max 1000 gives 500.
                if (event.x > 0.0f && event.x < width) {
                    progress = (event.x / width * maxProgress).toInt()
                    onAxxSeekBarChangeListener?.onMoveTouchEvent(event.x, event.y)
                    postInvalidate()
                    onAxxSeekBarChangeListener?.onProgressChanged(progress)
                }

            }
            MotionEvent.ACTION_CANCEL -> {
                onAxxSeekBarChangeListener?.onStopTrackingTouch()
            }
            MotionEvent.ACTION_UP -> {
                // Treat a release close to the press point as a tap and jump to it
                if (abs(downX - event.x) <= 10) {
                    // x is not bounds-checked here, but the clamp in onDraw still limits the drawn
                    // width.
                    progress = (event.x / width * maxProgress).toInt()
                    onAxxSeekBarChangeListener?.onProgressChanged(progress)
                    postInvalidate()
                }
                onAxxSeekBarChangeListener?.onStopTrackingTouch()
            }

        }
        return super.onTouchEvent(event)
    }

}
