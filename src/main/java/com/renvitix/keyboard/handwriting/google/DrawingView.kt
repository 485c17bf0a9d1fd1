package com.renvitix.keyboard.handwriting.google

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import com.google.mlkit.vision.digitalink.Ink

/**
 * The handwriting pad of the Chinese/English keyboard: draws the stroke under the finger and the
 * ink the StrokeManager still holds, and hands each touch to the StrokeManager.
 */
class DrawingView @JvmOverloads constructor(
    context: Context?,
    attributeSet: AttributeSet? = null,
) : View(context, attributeSet), StrokeManager.ContentChangedListener {

    private var strokeManager: StrokeManager? = null
    private val currentStroke = Path()
    private val strokePaint = Paint().apply {
        color = Color.BLACK
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics)
    }

    fun setStrokeManager(strokeManager: StrokeManager) {
        this.strokeManager = strokeManager
    }

    /** Wipes the pad (the StrokeManager keeps its own state until it is reset). */
    fun clear() {
        currentStroke.reset()
        invalidate()
    }

    override fun onContentChanged() {
        currentStroke.reset()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        strokeManager?.currentInk?.let { drawInk(canvas, it) }
        canvas.drawPath(currentStroke, strokePaint)
    }

    private fun drawInk(canvas: Canvas, ink: Ink) {
        for (stroke in ink.strokes) {
            val path = Path()
            stroke.points.forEachIndexed { i, p ->
                if (i == 0) path.moveTo(p.x, p.y) else path.lineTo(p.x, p.y)
            }
            canvas.drawPath(path, strokePaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> currentStroke.moveTo(event.x, event.y)
            MotionEvent.ACTION_MOVE -> currentStroke.lineTo(event.x, event.y)
            MotionEvent.ACTION_UP -> {
                currentStroke.lineTo(event.x, event.y)
                currentStroke.reset()
            }
        }
        strokeManager?.addNewTouchEvent(event)
        invalidate()
        return true
    }
}
