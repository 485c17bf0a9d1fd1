/*
 * Draws a horizontal video seek bar and turns touches on it into progress values. Progress and
 * secondaryProgress are integers from 0 to maxProgress, and onDraw scales them to pixel widths. It
 * draws, in order: the track, the buffered fill, the played fill, the tick markers and then the
 * thumb. Ticks passed to setTicks are sorted by progress, and the marker drawing and checkTicks
 * both rely on that order. A registered OnAxxSeekBarChangeListener gets start, move, change and
 * stop callbacks from onTouchEvent.
 */
package com.renvitix.alivideo.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.renvitix.alivideo.R
import com.renvitix.alivideo.mult.entity.TickData
import java.util.Collections
import kotlin.math.abs

class AxxVideoSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Any value is stored without clamping, and onDraw keeps the drawn fill within the view width.
     */
    var progress = 0
        get() = field
        set(value) {
            field = value
            postInvalidate()
        }
    /**
     * Secondary progress can only grow: a new value must be at least one above the current value
     * and below maxProgress, or it is ignored.
     */
    var secondaryProgress = 0
        get() = field
        set(value) {
            if (value < maxProgress) {
                // With maxProgress 1000, setting 960 stores 960, the 0.96 ratio snaps it to 1000,
                // and every later set then fails the value < maxProgress check.
                if (field + 1 <= value) {
                    field = value
                    // Snap to the end once 95% has been reached
                    if (secondaryProgress.toFloat() / maxProgress >= 0.95) {
                        field = maxProgress
                    }
                    postInvalidate()
                }
            }
        }

    /**
     * Public, but onDraw overwrites it on every pass as 45% of the view height.
     */
    var thumbRadius = 0f
    var maxProgress = 1000
    var onAxxSeekBarChangeListener: OnAxxSeekBarChangeListener? = null
    private var backgroundPaint: Paint = Paint()
    private var secondaryProgressPaint: Paint = Paint()
    private var progressPaint: Paint = Paint()
    private var thumbBackgroundPaint: Paint = Paint()
    private var thumbPaint: Paint = Paint()
    private var isDrawSmallDot = true

    private var eventPointPaint: Paint = Paint()
    /**
     * Holds the caller's list itself, sorted ascending by progress in setTicks.
     */
    private var mTickDataList: List<TickData>? = null
    private var doneBitmap: Bitmap? = null
    private var todoBitmap: Bitmap? = null

    private var minProgress = 0f
    private var minThumbCx = 0f


    fun setBackColor(color: Int) {
        backgroundPaint?.color = color
        postInvalidate()
    }

    fun setProgressColor(color: Int) {
        progressPaint?.color = color
        postInvalidate()
    }

    fun setSecondaryProgressColor(color: Int) {
        secondaryProgressPaint?.color = color
        postInvalidate()
    }

    fun setThumbBackColor(color: Int) {
        thumbBackgroundPaint?.color = color
        postInvalidate()
    }

    fun setThumbColor(color: Int) {
        thumbPaint?.color = color
        postInvalidate()
    }

    fun setEventPointColor(color: Int) {
        eventPointPaint?.color = color
        postInvalidate()
    }

    init {
        backgroundPaint?.let {
            it.isAntiAlias = true
            it.style = Paint.Style.FILL_AND_STROKE
            it.strokeCap = Paint.Cap.ROUND
            it.color = Color.parseColor("#33FFFFFF")
        }

        secondaryProgressPaint?.let {
            it.isAntiAlias = true
            it.style = Paint.Style.FILL_AND_STROKE
            it.strokeCap = Paint.Cap.ROUND
            it.color = Color.parseColor("#4CFFFFFF")
        }

        progressPaint?.let {
            it.isAntiAlias = true
            it.style = Paint.Style.FILL_AND_STROKE
            it.strokeCap = Paint.Cap.ROUND
            it.color = Color.parseColor("#FF6B00")
        }

        thumbBackgroundPaint?.let {
            it.isAntiAlias = true
            it.style = Paint.Style.STROKE
            it.strokeCap = Paint.Cap.ROUND
            it.color = Color.parseColor("#FCE1CD")
        }

        thumbPaint?.let {
            it.isAntiAlias = true
            it.style = Paint.Style.FILL
            it.strokeCap = Paint.Cap.ROUND
            it.color = Color.parseColor("#FF6B00")
        }

        eventPointPaint?.let {
            it.isAntiAlias = true
            it.style = Paint.Style.FILL
            it.strokeCap = Paint.Cap.ROUND
            it.color = Color.parseColor("#66FFFFFF")
        }

        // Decoded once here, and used only when isDrawSmallDot is false.
        doneBitmap = BitmapFactory.decodeResource(resources, R.mipmap.alivideo_seek_bar_done)
        todoBitmap = BitmapFactory.decodeResource(resources, R.mipmap.alivideo_seek_bar_todo)

        // An empty listener still makes the view clickable, so View.onTouchEvent consumes the
        // events that onTouchEvent passes to super.
        setOnClickListener {

        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // For a 40 px tall view the radius is 18 px, and both fills are drawn at least 36 px wide
        // so the thumb always sits on a filled end.
        thumbRadius = height * 0.45f
        minProgress = thumbRadius * 2f
        minThumbCx = thumbRadius
        // With width 500, secondaryProgress 500 and maxProgress 1000, the buffered fill ends at x
        // = 250.
        var secondaryCx = width * (secondaryProgress.toFloat() / maxProgress)
        canvas.drawRoundRect(
            0f, 0f, width.toFloat(), height.toFloat(),
            height / 2f, height / 2f, backgroundPaint!!
        )
        canvas.drawRoundRect(
            0f, 0f, secondaryCx.coerceAtLeast(minProgress), height.toFloat(),
            height / 2f, height / 2f, secondaryProgressPaint!!
        )
        var progressCx = width * (progress.toFloat() / maxProgress)
        // Progress bar
        canvas.drawRoundRect(
            0f, 0f, progressCx.coerceAtLeast(minProgress).coerceAtMost(width.toFloat()), height.toFloat(),
            height / 2f, height / 2f, progressPaint!!
        )
        // Event markers
        drawEventPoint(canvas)
        // Thumb background
        thumbBackgroundPaint.strokeWidth = (height * 0.6f)
        // The centre sits one radius left of the fill's end, so the thumb stays inside the fill,
        // and it never moves closer than one radius to the left edge. The wide ring is drawn first
        // and the filled thumb then covers its inner part.
        canvas.drawCircle(
            (progressCx - thumbRadius).coerceAtLeast(minThumbCx),
            height / 2f,
            thumbRadius,
            thumbBackgroundPaint!!
        )
        // thumb
        canvas.drawCircle(
            (progressCx - thumbRadius).coerceAtLeast(minThumbCx),
            height / 2f,
            thumbRadius,
            thumbPaint!!
        )
    }


    /**
     * Only stores the flag; the next redraw that something else triggers applies it.
     */
    fun isDrawSmallDot(drawSmallDot: Boolean) {
        isDrawSmallDot = drawSmallDot
    }

    private fun drawEventPoint(canvas: Canvas?) {
        mTickDataList?.forEachIndexed { index, tickData ->
            if (isDrawSmallDot) {
                // The dot radius is 18% of the height, and the centre is moved left by one radius,
                // but never past x = p, so a tick at 0 stays visible.
                var p = height * 0.18f
                var pointcx = tickData.progress / maxProgress * width - p
                // A count of 1 gives one centred dot; any other count gives two dots at 29% and
                // 71% of the height.
                if (tickData.count == 1) {
                    canvas?.drawCircle(
                        pointcx.coerceAtLeast(p),
                        height / 2f, p, eventPointPaint
                    )
                } else {
                    // Two stacked dots
                    canvas?.drawCircle(
                        pointcx.coerceAtLeast(p),
                        height * 0.29f, p, eventPointPaint
                    )
                    canvas?.drawCircle(
                        pointcx.coerceAtLeast(p),
                        height * 0.71f, p, eventPointPaint
                    )
                }
            } else {
                // Draw as a done/todo bitmap
                var bw = (height * 0.8).toInt()
                var bh = (height * 0.8).toInt()
                // The bitmap box is a square of 0.8 × height, centred vertically; at height 40 it
                // is 32 px wide with its top at 4.
                var top = (height / 2f) - (bh / 2f)
                var pointcx = tickData.progress / maxProgress * width - bw / 2f
                // Keep the first and last markers inside the bar
                if (index == 0 && pointcx < 0) {
                    pointcx = 0f
                }
                // This only keeps the first and last markers inside the bar because setTicks
                // sorted the list, so those are the leftmost and rightmost ticks.
                if (index == (mTickDataList?.size ?: 0) - 1 && pointcx > width - bw) {
                    pointcx = width - bw.toFloat()
                }
                var dst = RectF(pointcx, top, pointcx + bw, top + bh)
                canvas?.drawBitmap(
                    if (tickData.isDone) {
                        doneBitmap!!
                    } else {
                        todoBitmap!!
                    }, null,
                    dst, eventPointPaint
                )
            }
        }
    }

    fun setTicks(list: List<TickData>) {
        mTickDataList = list
        // Sorts the passed list in place by progress truncated to Int, so it must be mutable at
        // runtime and every progress must be non-null.
        Collections.sort(list) { p0, p1 ->
            (p0.progress!!.toInt().minus(p1.progress!!.toInt()))
        }
        postInvalidate()
    }

    fun getTickDataList(): List<TickData>? {
        return mTickDataList
    }

    /**
     * Returns the first tick within 10 units of [dragProgress], or null.
     */
    fun checkTicks(dragProgress: Int): TickData? {
        // Scans in sorted order, so it returns the lowest-progress tick within 10 units; with
        // maxProgress 1000 that is 1% of the range.
        mTickDataList?.forEach {
            if (abs(it.progress!!.toInt() - dragProgress) <= 10) {
                return it
            }
        }
        return null
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Stops scrolling parents from taking over a drag, so a horizontal move stays with the
        // seek bar.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }

    private var downX = 0f
    private var downY = 0f
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        var handle = false
        when (event?.getAction()) {

            // Returning true for DOWN makes the view the target for the MOVE and UP events of the
            // gesture.
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                handle = true
                onAxxSeekBarChangeListener?.onStartTrackingTouch()

            }
            MotionEvent.ACTION_MOVE -> {
                // Only touches strictly inside the view are used; at width 500, x = 250 gives
                // progress 500. onMoveTouchEvent is called before onProgressChanged.
                if (event.x > 0 && event.x < width) {
                    progress = ((event.x / width) * maxProgress).toInt()
                    onAxxSeekBarChangeListener?.onMoveTouchEvent(event.x, event.y)
                    postInvalidate()
                    onAxxSeekBarChangeListener?.onProgressChanged(progress)
                }
            }

            MotionEvent.ACTION_UP -> {
                // A release within 10 px horizontally of the press counts as a tap and jumps
                // progress to the release point. Stop tracking is reported on every UP and CANCEL.
                if (abs(downX - event.x) <= 10f) {
                    progress = ((event.x / width) * maxProgress).toInt()
                    onAxxSeekBarChangeListener?.onProgressChanged(progress)
                    postInvalidate()
                }
                onAxxSeekBarChangeListener?.onStopTrackingTouch()
            }
            MotionEvent.ACTION_CANCEL -> {
                onAxxSeekBarChangeListener?.onStopTrackingTouch()
            }
            else -> {}
        }
        // Only DOWN is claimed here; all other actions return what View.onTouchEvent returns.
        return if (handle) true else super.onTouchEvent(event)
    }

    /**
     * Callbacks come in this order for a gesture: onStartTrackingTouch on press, then pairs of
     * onMoveTouchEvent and onProgressChanged while dragging, onProgressChanged on a tap, and
     * onStopTrackingTouch at the end.
     */
    interface OnAxxSeekBarChangeListener {
        fun onProgressChanged(progress: Int)
        fun onStartTrackingTouch()
        fun onStopTrackingTouch()
        fun onMoveTouchEvent(x: Float, y: Float)
    }
}
