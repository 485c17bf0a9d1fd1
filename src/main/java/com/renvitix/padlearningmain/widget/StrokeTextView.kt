/*
 * Text view that draws its text twice: first as an outline in strokeColor at strokeWidth, then
 * filled in the normal text colors on top. Both values come from XML attributes read once at
 * construction. The measured width is widened by the stroke width to leave room for the outline.
 */
package com.renvitix.padlearningmain.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.renvitix.padlearningmain.R

class StrokeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null):
    AppCompatTextView(context, attrs) {
    private var strokeWidth = 0f

    private var strokeColor = Color.WHITE

    private val mPaint: TextPaint

    init {
        // mPaint is the same TextPaint the text view draws with, so style changes made here affect
        // super.onDraw.
        mPaint = paint
        val typedArray = context.theme
            .obtainStyledAttributes(attrs, R.styleable.foxmainStrokeTextViewStyle, 0, 0)
        // Missing attributes give a width of 0 and a transparent color, so the outline pass draws
        // nothing visible.
        strokeWidth = typedArray.getFloat(R.styleable.foxmainStrokeTextViewStyle_foxmain_strokeWidth, 0f)
        strokeColor = typedArray.getColor(R.styleable.foxmainStrokeTextViewStyle_foxmain_strokeColor, Color.TRANSPARENT)
        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Example: a measured width of 100 with strokeWidth 6.5 becomes 106. The height is not
        // widened.
        setMeasuredDimension(
            measuredWidth + strokeWidth.toInt(), measuredHeight
        )
    }

    override fun onDraw(canvas: Canvas?) {
        // Saves the whole color state list, so the fill pass also restores the pressed or disabled
        // colors.
        val originalColors = textColors
        // The outline is drawn first so that the fill pass paints over its inner part.
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeJoin = Paint.Join.ROUND
        setTextColor(strokeColor)
        mPaint.strokeWidth = strokeWidth
        super.onDraw(canvas)
        mPaint.style = Paint.Style.FILL
        // Restoring the original colors after the outline pass leaves the view's text colors as
        // callers set them.
        setTextColor(originalColors)
        super.onDraw(canvas)
    }


}
