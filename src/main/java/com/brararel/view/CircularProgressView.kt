package com.brararel.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * 圆环进度（0～100）
 */
class CircularProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var progress = 0
    /** value of a full ring */
    var max = 100
    private var stroke = 4 * resources.displayMetrics.density
    private val backPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
        color = Color.parseColor("#E6E9F0")
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
        strokeCap = Paint.Cap.ROUND
        color = Color.parseColor("#3C91FF")
    }
    private val rect = RectF()

    fun setProgress(progress: Int) {
        this.progress = progress.coerceIn(0, max)
        invalidate()
    }

    /** width of the ring's background, px */
    fun setBackWidth(width: Int) {
        backPaint.strokeWidth = width.toFloat()
        stroke = maxOf(backPaint.strokeWidth, progressPaint.strokeWidth)
        invalidate()
    }

    /** width of the progress arc, px */
    fun setProgWidth(width: Int) {
        progressPaint.strokeWidth = width.toFloat()
        stroke = maxOf(backPaint.strokeWidth, progressPaint.strokeWidth)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        rect.set(stroke / 2, stroke / 2, width - stroke / 2, height - stroke / 2)
        canvas.drawArc(rect, 0f, 360f, false, backPaint)
        canvas.drawArc(rect, -90f, 360f * progress / max.coerceAtLeast(1), false, progressPaint)
    }
}
