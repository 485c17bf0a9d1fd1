package com.renvitix.keyboard.handwriting

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View

/**
 * The formula pad: free-hand drawing on white; bitmap holds the drawing (null while empty) for the
 * formula OCR, and OnDrawListener hears the end of each stroke.
 */
class SignatureView @JvmOverloads constructor(
    context: Context?,
    attributeSet: AttributeSet? = null,
) : View(context, attributeSet) {

    private val paths = mutableListOf<Path>()
    private var currentPath: Path? = null
    private var onDrawListener: OnDrawListener? = null
    private val paint = Paint().apply {
        color = Color.BLACK
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, resources.displayMetrics)
    }

    fun setOnDrawListener(listener: OnDrawListener?) {
        onDrawListener = listener
    }

    /** The drawing on a white background, or null when nothing is drawn. */
    val bitmap: Bitmap?
        get() {
            if (paths.isEmpty() || width <= 0 || height <= 0) return null
            val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bmp)
            canvas.drawColor(Color.WHITE)
            paths.forEach { canvas.drawPath(it, paint) }
            return bmp
        }

    fun clear() {
        paths.clear()
        currentPath = null
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paths.forEach { canvas.drawPath(it, paint) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                currentPath = Path().also {
                    it.moveTo(event.x, event.y)
                    paths.add(it)
                }
            }
            MotionEvent.ACTION_MOVE -> currentPath?.lineTo(event.x, event.y)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                currentPath?.lineTo(event.x, event.y)
                currentPath = null
                onDrawListener?.onDrawFinished()
            }
        }
        invalidate()
        return true
    }
}
