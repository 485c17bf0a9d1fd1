package com.soldador.hybridcontainer.modules.handwriting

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
import java.io.File
import java.io.FileOutputStream
import kotlin.math.hypot

/**
 * The writing board's canvas: a page CANVAS_WIDTH_MULTIPLIER times as wide as the view, shown
 * through a viewport that the board's slider moves. Pen strokes and the eraser (which removes the
 * strokes it touches) are kept as XssWritingStroke lists, with undo/redo of whole states.
 */
class XssWritingCanvasView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    enum class ToolMode { PEN, ERASER }

    private val strokes = mutableListOf<XssWritingStroke>()
    private val undoStack = ArrayDeque<List<XssWritingStroke>>()
    private val redoStack = ArrayDeque<List<XssWritingStroke>>()
    private var currentStroke: XssWritingStroke? = null
    private var erasedInGesture = false
    private var toolMode = ToolMode.PEN
    private var viewportOffset = 0f

    private var onContentChanged: (() -> Unit)? = null
    private var onHistoryChanged: (() -> Unit)? = null
    private var onViewportChanged: (() -> Unit)? = null

    private val penWidth = dp(4f)
    private val eraserRadius = dp(12f)
    private val paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
    }

    fun setOnContentChanged(listener: () -> Unit) {
        onContentChanged = listener
    }

    fun setOnHistoryChanged(listener: () -> Unit) {
        onHistoryChanged = listener
    }

    fun setOnViewportChanged(listener: () -> Unit) {
        onViewportChanged = listener
    }

    fun setToolMode(mode: ToolMode) {
        toolMode = mode
    }

    /** Shows a saved draft; the history starts anew from it. */
    internal fun setStrokesForRestore(restored: List<XssWritingStroke>) {
        strokes.clear()
        restored.mapTo(strokes) { it.deepCopy() }
        undoStack.clear()
        redoStack.clear()
        currentStroke = null
        invalidate()
        onHistoryChanged?.invoke()
    }

    internal fun getStrokesSnapshot(): List<XssWritingStroke> = strokes.map { it.deepCopy() }

    fun hasContent(): Boolean = strokes.isNotEmpty()

    fun canUndo(): Boolean = undoStack.isNotEmpty()

    fun canRedo(): Boolean = redoStack.isNotEmpty()

    /** Wipes the page; with recordHistory the wipe can be undone. */
    fun clearAll(recordHistory: Boolean) {
        if (strokes.isEmpty()) return
        if (recordHistory) pushHistory() else {
            undoStack.clear()
            redoStack.clear()
        }
        strokes.clear()
        contentChanged()
    }

    fun undo() {
        val previous = undoStack.removeLastOrNull() ?: return
        redoStack.addLast(getStrokesSnapshot())
        strokes.clear()
        strokes.addAll(previous)
        contentChanged()
    }

    fun redo() {
        val next = redoStack.removeLastOrNull() ?: return
        undoStack.addLast(getStrokesSnapshot())
        strokes.clear()
        strokes.addAll(next)
        contentChanged()
    }

    /** How far the viewport can move: the part of the page outside the view. */
    fun getMaxViewportOffset(): Float = (width * (CANVAS_WIDTH_MULTIPLIER - 1)).toFloat().coerceAtLeast(0f)

    fun getViewportRatio(): Float {
        val max = getMaxViewportOffset()
        return if (max <= 0f) 0f else viewportOffset / max
    }

    fun setViewportRatio(ratio: Float) {
        val newOffset = ratio.coerceIn(0f, 1f) * getMaxViewportOffset()
        if (newOffset == viewportOffset) return
        viewportOffset = newOffset
        invalidate()
        onViewportChanged?.invoke()
    }

    /** Writes the whole page, black on white, as a JPEG; false when nothing is drawn or writing fails. */
    fun exportToJpeg(file: File): Boolean {
        if (strokes.isEmpty()) return false
        val pageWidth = (width * CANVAS_WIDTH_MULTIPLIER).coerceAtLeast(1)
        val pageHeight = height.coerceAtLeast(1)
        return runCatching {
            val bitmap = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.WHITE)
            strokes.forEach { drawStroke(canvas, it) }
            file.parentFile?.mkdirs()
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            bitmap.recycle()
            true
        }.getOrDefault(false)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewportOffset = viewportOffset.coerceIn(0f, getMaxViewportOffset())
        onViewportChanged?.invoke()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        canvas.translate(-viewportOffset, 0f)
        strokes.forEach { drawStroke(canvas, it) }
        currentStroke?.let { drawStroke(canvas, it) }
        canvas.restore()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        val x = event.x + viewportOffset
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                if (toolMode == ToolMode.PEN) {
                    currentStroke = XssWritingStroke(System.nanoTime(), Color.BLACK, penWidth, mutableListOf(XssWritingPoint(x, y)))
                } else {
                    erasedInGesture = false
                    eraseAt(x, y)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (toolMode == ToolMode.PEN) currentStroke?.points?.add(XssWritingPoint(x, y)) else eraseAt(x, y)
            }
            MotionEvent.ACTION_UP -> {
                val stroke = currentStroke
                if (stroke != null) {
                    stroke.points.add(XssWritingPoint(x, y))
                    pushHistory()
                    strokes.add(stroke)
                    currentStroke = null
                    contentChanged()
                } else if (erasedInGesture) {
                    contentChanged()
                }
            }
            MotionEvent.ACTION_CANCEL -> currentStroke = null
        }
        invalidate()
        return true
    }

    private fun eraseAt(x: Float, y: Float) {
        val hit = strokes.filter { stroke -> stroke.points.any { hypot(it.x - x, it.y - y) <= eraserRadius + stroke.width / 2 } }
        if (hit.isEmpty()) return
        // the gesture's first erase is one undo step
        if (!erasedInGesture) pushHistory()
        erasedInGesture = true
        strokes.removeAll(hit)
    }

    private fun pushHistory() {
        undoStack.addLast(getStrokesSnapshot())
        redoStack.clear()
    }

    private fun contentChanged() {
        invalidate()
        onContentChanged?.invoke()
        onHistoryChanged?.invoke()
    }

    private fun drawStroke(canvas: Canvas, stroke: XssWritingStroke) {
        paint.color = stroke.color
        paint.strokeWidth = stroke.width
        val points = stroke.points
        if (points.size == 1) {
            paint.style = Paint.Style.FILL
            canvas.drawCircle(points[0].x, points[0].y, stroke.width / 2, paint)
            paint.style = Paint.Style.STROKE
            return
        }
        val path = Path()
        points.forEachIndexed { i, p -> if (i == 0) path.moveTo(p.x, p.y) else path.lineTo(p.x, p.y) }
        canvas.drawPath(path, paint)
    }

    private fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    companion object {
        private const val CANVAS_WIDTH_MULTIPLIER = 3
    }
}
