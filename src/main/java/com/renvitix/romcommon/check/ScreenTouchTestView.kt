package com.renvitix.romcommon.check

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Screen touch test: the screen is split into a grid of cells; every cell a finger passes over
 * turns green, so cells that never react show where the touch panel is dead. The test is passed
 * once every cell has been touched.
 */
class ScreenTouchTestView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val columns = 12
    private val rows = 8
    private val touched = BooleanArray(columns * rows)
    private val cellPaint = Paint()
    private val linePaint = Paint().apply {
        color = Color.GRAY
        strokeWidth = 2f
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        textSize = 40f
        textAlign = Paint.Align.CENTER
    }

    /** Cells touched so far. */
    val touchedCount: Int
        get() = touched.count { it }

    /** True once every cell has been touched. */
    val isPassed: Boolean
        get() = touchedCount == touched.size

    override fun onTouchEvent(event: MotionEvent): Boolean {
        for (i in 0 until event.historySize) {
            markCell(event.getHistoricalX(i), event.getHistoricalY(i))
        }
        markCell(event.x, event.y)
        return true
    }

    private fun markCell(x: Float, y: Float) {
        if (width == 0 || height == 0 || x < 0 || y < 0 || x >= width || y >= height) return
        val col = (x * columns / width).toInt()
        val row = (y * rows / height).toInt()
        val index = row * columns + col
        if (!touched[index]) {
            touched[index] = true
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cellW = width.toFloat() / columns
        val cellH = height.toFloat() / rows
        for (row in 0 until rows) {
            for (col in 0 until columns) {
                cellPaint.color = if (touched[row * columns + col]) Color.rgb(0x4C, 0xAF, 0x50) else Color.rgb(0xEE, 0xEE, 0xEE)
                canvas.drawRect(col * cellW, row * cellH, (col + 1) * cellW, (row + 1) * cellH, cellPaint)
            }
        }
        for (col in 1 until columns) canvas.drawLine(col * cellW, 0f, col * cellW, height.toFloat(), linePaint)
        for (row in 1 until rows) canvas.drawLine(0f, row * cellH, width.toFloat(), row * cellH, linePaint)
        if (isPassed) canvas.drawText("测试通过", width / 2f, height / 2f, textPaint)
    }
}
