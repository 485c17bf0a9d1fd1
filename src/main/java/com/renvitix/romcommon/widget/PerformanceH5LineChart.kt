/*
 * A custom View that plots up to four rolling series of float samples as polylines over a grid
 * with red axes and a numeric scale on the left. Callers push samples through the update methods,
 * which keep each list bounded and clamp values to max, then call refresh to trigger onDraw.
 * onMeasure sets chartWidth, chartHeight and the spacing values singleHeight, singleWidth and
 * scale that every draw step reads, so output depends on a measure pass having run first.
 */
package com.renvitix.romcommon.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

class PerformanceH5LineChart : View {
    private val TAG = javaClass.simpleName
    private var mPaint: Paint? = null
    private var mCurvePaint: Paint? = null
    private var chartWidth = 0
    private var chartHeight = 0
    private var min = 0
    private var max = 3000
    private var axisWidth = 2f
    private var lineWidth = 1f
    private var xLines = 5
    private var leftScaleWidth = 40f
    private var textSize = 16f
    /**
     * Each series settles at maxPointF + 1 points: with 10, a list of 11 drops its oldest entry
     * before adding, giving x indices 0 to 10.
     */
    private var maxPointF = 10
    private var naData = arrayListOf<Float>()
    private var h5Data = arrayListOf<Float>()
    private var firstData = arrayListOf<Float>()
    private var netData = arrayListOf<Float>()
    private var singleWidth = 0f
    private var singleHeight = 0f
    /**
     * Value step between scale labels, from integer division: (3000 - 0) / 5 = 600.
     */
    private var scale = 0

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initPaint()
    }

    private fun initPaint() {
        mPaint = Paint().apply {
            isAntiAlias = true
            strokeCap = Paint.Cap.ROUND
        }
        // STROKE style keeps drawPath from filling the area under each polyline.
        mCurvePaint = Paint().apply {
            isAntiAlias = true
            strokeWidth = axisWidth
            isAntiAlias = true
            style = Paint.Style.STROKE
        }
    }

    /**
     * Background elements come first and curves last, so each curve overlays the grid and later
     * curves (net last) sit on top of earlier ones.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawX(canvas)
        drawY(canvas)
        drawGrid(canvas)
        drawLeftScale(canvas)
        drawNACurve(canvas)
        drawH5Curve(canvas)
        drawFirstCurve(canvas)
        drawNetCurve(canvas)
    }

    /**
     * The x position is offset by half the stroke so the whole axis sits just right of the label
     * column: 40 + 1 = 41 with the defaults.
     */
    private fun drawY(canvas: Canvas?) {
        mPaint?.strokeWidth = axisWidth
        mPaint?.color = Color.parseColor("#ff0000")
        canvas?.drawLine(
            leftScaleWidth + axisWidth / 2,
            0f,
            leftScaleWidth + axisWidth / 2,
            chartHeight.toFloat(),
            mPaint!!
        )
    }

    /**
     * The y position is raised by half the stroke so the line stays inside the bottom edge instead
     * of being half clipped.
     */
    private fun drawX(canvas: Canvas?) {
        mPaint?.strokeWidth = axisWidth
        mPaint?.color = Color.parseColor("#ff0000")
        canvas?.drawLine(
            0f + leftScaleWidth,
            (chartHeight - axisWidth / 2),
            chartWidth.toFloat(),
            (chartHeight - axisWidth / 2),
            mPaint!!
        )
    }

    /**
     * Lines start at i = 1 because the x axis already marks the bottom; with chartHeight 100 they
     * fall at y 80.5, 60.5, 40.5, 20.5 and 0.5.
     */
    private fun drawGrid(canvas: Canvas?) {
        mPaint?.strokeWidth = lineWidth
        mPaint?.color = Color.parseColor("#C0C0C0")
        (1..xLines).forEach { i ->
            canvas?.drawLine(
                0f + leftScaleWidth,
                (chartHeight - singleHeight * i + lineWidth / 2),
                chartWidth.toFloat(),
                (chartHeight - singleHeight * i + lineWidth / 2),
                mPaint!!
            )
        }
    }

    /**
     * Labels read scale * i, so 0, 600 and up to 3000 with the defaults, and are drawn at x 0
     * inside the leftScaleWidth column.
     */
    private fun drawLeftScale(canvas: Canvas?) {
        mPaint?.color = Color.parseColor("#FF0000")
        mPaint?.textSize = textSize
        (0..xLines).forEach { i ->
            when (i) {
                // The baseline at chartHeight puts the zero label on the bottom edge.
                0 -> {
                    canvas?.drawText(
                        "${scale * i}",
                        0f,
                        chartHeight.toFloat(),
                        mPaint!!
                    )
                }

                // The baseline at textSize keeps the top label's glyphs inside the view rather
                // than above it.
                xLines -> {
                    canvas?.drawText(
                        "${scale * i}",
                        0f,
                        textSize,
                        mPaint!!
                    )
                }

                else -> {
                    // Moving the baseline down by half the text size roughly centres the label on
                    // its grid line.
                    canvas?.drawText(
                        "${scale * i}",
                        0f,
                        chartHeight - singleHeight * i + textSize / 2,
                        mPaint!!
                    )
                }
            }

        }
    }

    private fun drawNACurve(canvas: Canvas?) {
        // A path needs two points to form a segment; after the first update call a series always
        // has at least two, because a 0 is seeded first.
        if (naData.size < 2) return
        mCurvePaint?.color = Color.parseColor("#ff0000")
        val path = Path()

        naData.forEachIndexed { index, data ->
            val dataValue = (data / max) * chartHeight
            if (index == 0) {
                path.moveTo(0f + leftScaleWidth, chartHeight - dataValue)
            } else {
                path.lineTo(0f + leftScaleWidth + singleWidth * index, chartHeight - dataValue)
            }
        }
        canvas?.drawPath(path, mCurvePaint!!)
    }

    private fun drawH5Curve(canvas: Canvas?) {
        if (h5Data.size < 2) return
        mCurvePaint?.color = Color.parseColor("#00ff00")
        val path = Path()

        h5Data.forEachIndexed { index, data ->
            val dataValue = (data / max) * chartHeight
            if (index == 0) {
                path.moveTo(0f + leftScaleWidth, chartHeight - dataValue)
            } else {
                path.lineTo(0f + leftScaleWidth + singleWidth * index, chartHeight - dataValue)
            }
        }
        canvas?.drawPath(path, mCurvePaint!!)
    }

    private fun drawFirstCurve(canvas: Canvas?) {
        if (firstData.size < 2) return
        mCurvePaint?.color = Color.parseColor("#00FFFF")
        val path = Path()

        firstData.forEachIndexed { index, data ->
            val dataValue = (data / max) * chartHeight
            if (index == 0) {
                path.moveTo(0f + leftScaleWidth, chartHeight - dataValue)
            } else {
                path.lineTo(0f + leftScaleWidth + singleWidth * index, chartHeight - dataValue)
            }
        }
        canvas?.drawPath(path, mCurvePaint!!)
    }

    private fun drawNetCurve(canvas: Canvas?) {
        if (netData.size < 2) return
        mCurvePaint?.color = Color.parseColor("#da70d6")
        val path = Path()
        netData.forEachIndexed { index, data ->
            val dataValue = (data / max) * chartHeight
            if (index == 0) {
                path.moveTo(0f + leftScaleWidth, chartHeight - dataValue)
            } else {
                path.lineTo(0f + leftScaleWidth + singleWidth * index, chartHeight - dataValue)
            }
        }
        canvas?.drawPath(path, mCurvePaint!!)
    }

    /**
     * When the list is empty a 0 is seeded so the first real sample is drawn as a segment rising
     * from the baseline. Values above max are stored as max, while values below zero are kept and
     * map below the bottom edge. The update methods only change data; nothing is redrawn until
     * refresh is called.
     */
    fun updateNa(na: Float) {
        if (naData.size > maxPointF) naData.removeAt(0)
        if (naData.size == 0) naData.add(0f)
        if (na > max) naData.add(max.toFloat()) else naData.add(na)
    }

    fun updateH5(h5: Float) {
        if (h5Data.size > maxPointF) h5Data.removeAt(0)
        if (h5Data.size == 0) h5Data.add(0f)
        if (h5 > max) h5Data.add(max.toFloat()) else h5Data.add(h5)
    }

    fun updateFirst(first: Float) {
        if (firstData.size > maxPointF) firstData.removeAt(0)
        if (firstData.size == 0) firstData.add(0f)
        if (first > max) firstData.add(max.toFloat()) else firstData.add(first)
    }

    fun updateNet(net: Float) {
        if (netData.size > maxPointF) netData.removeAt(0)
        if (netData.size == 0) netData.add(0f)
        if (net > max) netData.add(max.toFloat()) else netData.add(net)
    }

    /**
     * Requests a redraw so all samples pushed since the last call appear in one pass.
     */
    fun refresh() {
        invalidate()
    }


    /**
     * Under UNSPECIFIED the size falls back to 200 by 100; under AT_MOST the full offered size is
     * taken, so the view fills what the parent allows.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        chartWidth = when (widthMode) {
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(widthMeasureSpec)
            MeasureSpec.UNSPECIFIED -> 200
            MeasureSpec.AT_MOST -> MeasureSpec.getSize(widthMeasureSpec)
            else -> chartWidth
        }
        chartHeight = when (heightMode) {
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(heightMeasureSpec)
            MeasureSpec.UNSPECIFIED -> 100
            MeasureSpec.AT_MOST -> MeasureSpec.getSize(heightMeasureSpec)
            else -> chartHeight
        }
        // Grid spacing: chartHeight 100 over 5 lines gives 20.
        singleHeight = (chartHeight / xLines.toFloat())
        scale = (max - min) / xLines
        // Horizontal step so index maxPointF lands on the right edge: a width of 440 gives (440 -
        // 40) / 10 = 40.
        singleWidth = (chartWidth - leftScaleWidth) / maxPointF
        setMeasuredDimension(chartWidth, chartHeight)
    }
}
