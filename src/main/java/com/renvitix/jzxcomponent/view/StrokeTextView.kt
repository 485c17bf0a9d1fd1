/*
 * Draws outlined text by painting it twice: first as a stroke in the stroke colour, then as a
 * normal fill on top in the original text colour. Stroke width and colour come from styled XML
 * attributes, and both default to zero.
 */
package com.renvitix.jzxcomponent.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.renvitix.jzxcomponent.R

class StrokeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var strokeWidth: Float = 0F
    private var strokeColor: Int = Color.WHITE

    init {
        val a = context.theme.obtainStyledAttributes(
            attrs, R.styleable.jzx_component_strokeTextViewStyle, 0, 0
        )

        strokeWidth = a.getFloat(R.styleable.jzx_component_strokeTextViewStyle_padStrokeWidth, 0F)
        strokeColor = a.getColor(R.styleable.jzx_component_strokeTextViewStyle_padStrokeColor, 0)

        a.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Adds the stroke width, truncated to whole pixels, to each measured dimension; for
        // example, a width of 5.5 adds 5.
        setMeasuredDimension(
            measuredWidth + strokeWidth.toInt(),
            measuredHeight + strokeWidth.toInt()
        )
    }

    override fun onDraw(canvas: Canvas) {
        val storedColor = textColors  //获取外面设置的画笔(TextView默认的画笔)的颜色，然后在设置完描边后，要重新设置回去
        paint.style = Paint.Style.STROKE
        paint.strokeJoin = Paint.Join.ROUND
        setTextColor(strokeColor)
        paint.strokeWidth = strokeWidth
        super.onDraw(canvas)
        paint.style = Paint.Style.FILL
        // Restores the saved colours before the fill pass; without this the text would stay in the
        // stroke colour.
        setTextColor(storedColor)
        super.onDraw(canvas)
    }
}
