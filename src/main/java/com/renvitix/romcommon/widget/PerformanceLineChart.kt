/*
 * Draws three rolling series, FPS, CPU and memory, as polylines over a red axis pair, a grey
 * horizontal grid and a left column of value labels. Callers push samples through the update
 * methods, which clamp or drop values above the range and cap each list at 101 entries by
 * discarding the oldest, then call refresh to schedule onDraw. onMeasure has to run before drawing
 * means anything, because it fixes the chart size and derives the row height, label step and
 * sample spacing that every draw method reads. The paints are shared between draw methods, so each
 * method sets its own color before drawing.
 */
package com.renvitix.romcommon.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 * Line chart showing FPS, CPU and memory curves over a scaled grid.
 */
class PerformanceLineChart : View {

    private val TAG = this::class.java.simpleName

    /**
     * Samples in arrival order; the sample at index i is plotted at x = leftScaleWidth +
     * singleWidth * i.
     */
    private val fpsData = ArrayList<Float>()

    private val cpuData = ArrayList<Float>()

    private val memData = ArrayList<Float>()

    /**
     * Shared by the axes, grid and labels; each of those methods sets color first, so settings
     * from one don't carry into the next.
     */
    private var mPaint: Paint? = null

    private var mCurvePaint: Paint? = null

    /**
     * These are filled in by onMeasure, which also measures the view to them.
     */
    private var chartWidth: Int = 0

    private var chartHeight: Int = 0

    /**
     * Value step between labels, (max - min) / xLines, set in onMeasure; with 0 and 100 it is 20.
     * Integer division drops any remainder.
     */
    private var scale: Int = 0

    private var singleHeight: Float = 0.toFloat()

    private var singleWidth: Float = 0.toFloat()

    private var min: Int = 0

    /**
     * Top of the value range: samples are drawn at value / max of the chart height, and FPS and
     * memory above it are stored as max.
     */
    private var max: Int = 100

    private var axisWidth = 2f

    private var lineWidth = 1f

    private var xLines = 5

    /**
     * Left margin kept for the labels; the axes, grid and curves all start at this x.
     */
    private var leftScaleWidth = 40f

    private var textSize = 20f

    /**
     * Sample capacity used for spacing: singleWidth divides the plot width by it, so index 100,
     * the 101st sample, lands on the right edge.
     */
    private var maxPointF = 100

    /**
     * Runs from the constructor, so both paints exist before the first onDraw; mCurvePaint uses
     * STROKE so paths draw as lines rather than filled shapes.
     */
    private fun initPaint() {
        mPaint = Paint().apply {
            this.isAntiAlias = true
        }
        mPaint?.strokeCap = Paint.Cap.ROUND

        mCurvePaint = Paint().apply {
            isAntiAlias = true
        }
        mCurvePaint?.strokeWidth = axisWidth
        mCurvePaint?.isAntiAlias = true
        mCurvePaint?.style = Paint.Style.STROKE
    }

    /**
     * The shorter constructors chain into the three-argument one, which is the one that calls
     * initPaint.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        this.initPaint()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Axes, grid and labels are drawn first so the curves paint over them.
        drawX(canvas)
        drawY(canvas)
        drawGrid(canvas)
        drawLeftScale(canvas)

        drawFpsCurve(canvas)
        drawCpuCurve(canvas)
        drawMemCurve(canvas)
    }

    private fun drawY(canvas: Canvas?) {
        mPaint?.strokeWidth = axisWidth
        mPaint?.setColor(Color.parseColor("#ff0000"))
        // Shifting by half the stroke keeps the 2px axis fully right of the label margin instead
        // of straddling it.
        canvas?.drawLine(
                leftScaleWidth + axisWidth / 2,
                0F,
                leftScaleWidth + axisWidth / 2,
                chartHeight.toFloat(),
                mPaint!!
        )
    }

    private fun drawX(canvas: Canvas?) {
        mPaint?.strokeWidth = axisWidth
        mPaint?.setColor(Color.parseColor("#ff0000"))
        // Raised by half the stroke so the bottom half of the line isn't clipped at the view's
        // lower edge.
        canvas?.drawLine(
                leftScaleWidth + 0F,
                chartHeight - axisWidth / 2,
                chartWidth.toFloat(),
                chartHeight - axisWidth / 2,
                mPaint!!
        )
    }

    private fun drawGrid(canvas: Canvas?) {
        mPaint?.strokeWidth = lineWidth
        mPaint?.setColor(Color.parseColor("#C0C0C0"))
        // With xLines 5 and a 300px height, rows are 60px apart and lines fall at y = 240, 180,
        // 120, 60 and 0; the X axis serves as row zero.
        for (i in 1..xLines) {
            canvas?.drawLine(
                    leftScaleWidth + 0F,
                    chartHeight - singleHeight * i + lineWidth / 2,
                    chartWidth.toFloat(),
                    chartHeight - singleHeight * i + lineWidth / 2,
                    mPaint!!
            )
        }
    }

    private fun drawLeftScale(canvas: Canvas?) {
        mPaint?.color = Color.parseColor("#FF0000")
        mPaint?.textSize = textSize
        for (i in 0..xLines) {
            // drawText places the baseline at y, so the 0 label sits on the bottom edge, the top
            // label is pushed down by textSize to stay inside the view, and middle labels are
            // lowered by half the text size to sit roughly centred on their grid line.
            if (i == 0) {
                canvas?.drawText((scale * i).toString(), 0F, chartHeight.toFloat(), mPaint!!)
            } else if (i == xLines) {
                canvas?.drawText((scale * i).toString(), 0F, textSize, mPaint!!)
            } else {
                canvas?.drawText(
                        (scale * i).toString(),
                        0F,
                        chartHeight - singleHeight * i + textSize / 2,
                        mPaint!!)
            }
        }
    }

    private fun drawFpsCurve(canvas: Canvas?) {
        // A path needs two points to show a segment, so fewer samples draw nothing.
        if (fpsData.size >= 2) {
            mCurvePaint?.color = Color.parseColor("#00FFFF")
            val path = Path()
            // Each sample is scaled against max: with max 100 and chartHeight 300, a value of 60
            // gives height 180 and y = 120, measured from the top.
            fpsData.forEachIndexed { index: Int, element: Float ->
                val height = (element / max * chartHeight)
                if (index == 0) {
                    path.moveTo(leftScaleWidth, chartHeight - height)
                } else {
                    path.lineTo(leftScaleWidth + singleWidth * index, chartHeight - height)
                }
            }
            canvas?.drawPath(path, mCurvePaint!!)
        }
    }

    private fun drawCpuCurve(canvas: Canvas?) {
        // Same mapping as the FPS curve, drawn in green.
        if (cpuData.size >= 2) {
            mCurvePaint?.color = Color.parseColor("#00ff00")
            val path = Path()
            cpuData.forEachIndexed { index: Int, element: Float ->
                val height = (element / max * chartHeight)
                if (index == 0) {
                    path.moveTo(leftScaleWidth, chartHeight - height)
                } else {
                    path.lineTo(leftScaleWidth + singleWidth * index, chartHeight - height)
                }
            }
            canvas?.drawPath(path, mCurvePaint!!)
        }
    }

    private fun drawMemCurve(canvas: Canvas?) {
        if (memData.size >= 2) {
            mCurvePaint?.color = Color.parseColor("#ff0000")
            val path = Path()
            memData.forEachIndexed { index: Int, element: Float ->
                val height = (element / max * chartHeight)
                if (index == 0) {
                    path.moveTo(leftScaleWidth, chartHeight - height)
                } else {
                    path.lineTo(leftScaleWidth + singleWidth * index, chartHeight - height)
                }
            }
            canvas?.drawPath(path, mCurvePaint!!)
        }
    }

    fun updateFps(fps: Float) {
        // Checking size before adding keeps the list at 101 entries once full: at size 101 one
        // entry is removed and one added.
        if (fpsData.size > maxPointF) {
            fpsData.removeAt(0)
        }
        if (fps > max) {
            fpsData.add(max.toFloat())
        } else {
            fpsData.add(fps)
        }
    }

    fun updateCpu(cpu: Float) {
        // CPU samples above 100 are discarded rather than clamped, unlike FPS and memory, and this
        // limit is fixed at 100 rather than read from max.
        if (cpu > 100F) {
            return
        }

        if (cpuData.size > maxPointF) {
            cpuData.removeAt(0)
        }
        cpuData.add(cpu)
    }

    fun updateMem(mem: Float) {
        if (memData.size > maxPointF) {
            memData.removeAt(0)
        }

        if (mem > max) {
            memData.add(max.toFloat())
        } else {
            memData.add(mem)
        }
    }

    /**
     * The update methods only change the data; call this afterwards, on the UI thread, to have
     * onDraw run again.
     */
    fun refresh() {
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)

        // AT_MOST and EXACTLY both take the offered size, so a wrap_content chart fills the space
        // its parent allows; UNSPECIFIED falls back to 200 by 100.
        when (widthSpecMode) {
            MeasureSpec.AT_MOST -> chartWidth = MeasureSpec.getSize(widthMeasureSpec)
            MeasureSpec.UNSPECIFIED -> chartWidth = 200
            MeasureSpec.EXACTLY -> chartWidth = MeasureSpec.getSize(widthMeasureSpec)
        }

        when (heightSpecMode) {
            MeasureSpec.AT_MOST -> chartHeight = MeasureSpec.getSize(heightMeasureSpec)
            MeasureSpec.UNSPECIFIED -> chartHeight = 100
            MeasureSpec.EXACTLY -> chartHeight = MeasureSpec.getSize(heightMeasureSpec)
        }

        singleHeight = chartHeight.toFloat() / xLines
        scale = (this.max - this.min) / xLines
        // For a 440px width: (440 - 40) / 100 = 4px between samples.
        singleWidth = (chartWidth - leftScaleWidth) / maxPointF
        setMeasuredDimension(chartWidth, chartHeight)
    }
}
