/*
 * Draws its text twice per frame to get an outline. The first pass uses a stroke paint in
 * strokeColor, and the second draws the normal text colors filled on top. setGColor sets an
 * optional gradient, which is rebuilt at the measured width on each draw and put on the paint.
 * Stroke color and width come from the newlive_StrokeTextView attributes and can be changed later
 * through the setters.
 */
package com.renvitix.aicompanion.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.renvitix.aicompanion.R

class PadStrokeGriTextView : AppCompatTextView {
    var strokeColor //描边颜色
            = 0
    var strokeWidth = 4 //描边宽度

    private var mLinearGradient: LinearGradient? = null

    private var customColor = false

    private var customColorArray: IntArray? = null

    constructor(context: Context) : super(context, null) {
        initView(context, null)
    }

    constructor(
        context: Context, attrs: AttributeSet
    ) : super(context, attrs, 0) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        val ta =
            context.obtainStyledAttributes(attrs, R.styleable.newlive_StrokeTextView)
        // Missing attributes fall back to color 0 and a width of 4 pixels.
        strokeColor = ta.getColor(R.styleable.newlive_StrokeTextView_newlive_strokeColor, 0)
        strokeWidth =
            ta.getDimensionPixelSize(R.styleable.newlive_StrokeTextView_newlive_strokeWidth, 4)

        // This default gradient is replaced in onDraw before it ever reaches the paint, and that
        // happens only after setGColor.
        mLinearGradient = LinearGradient(
            0F, 0F, 200F, 0F, intArrayOf(
                Color.parseColor("#5F7DFF"), Color.parseColor("#30D6AF")
            ), null, Shader.TileMode.REPEAT
        )
        ta.recycle()
    }

    /**
     * Neither this nor the two setters below invalidate, so new values appear on the next draw.
     */
    fun setGColor(array: IntArray) {
        customColor = true
        customColorArray = array
    }

    fun setNewLiveStrokeColor(color: Int) {
        this.strokeColor = color
    }

    fun setNewLiveStrokeWidth(width: Int) {
        this.strokeWidth = width
    }

    override fun onDraw(canvas: Canvas) {
        // Saved before the stroke pass changes the color, so the fill pass can restore it.
        val textColor = this.textColors
        val paint = getPaint()
        paint.style = Paint.Style.STROKE //画笔类型–>STROKE
        setTextColor(strokeColor)
        paint.strokeWidth = strokeWidth.toFloat() //描边宽度
        if (customColor) {
            mLinearGradient = LinearGradient(
                0F,
                0F,
                this.measuredWidth.toFloat(),
                0F,
                customColorArray ?: IntArray(1),
                null,
                Shader.TileMode.REPEAT
            )
            // The shader is never cleared, so it also covers the fill pass and every later draw.
            paint.shader = mLinearGradient
        }
        super.onDraw(canvas)

        paint.style = Paint.Style.FILL //画笔类型:FILL
        setTextColor(textColor)
        super.onDraw(canvas)
    }
}
