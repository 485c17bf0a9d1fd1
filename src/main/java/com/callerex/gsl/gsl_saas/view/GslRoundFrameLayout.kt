/*
 * Clips everything the layout draws, background and children, to a rounded rectangle with a radius
 * per corner, and paints a GradientDrawable background with the same radii. setRound and
 * onSizeChanged both rebuild the path from the current size. draw clips only when the path is not
 * empty, so before the first layout nothing is clipped.
 */
package com.callerex.gsl.gsl_saas.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 按四个角的半径裁剪绘制内容的圆角布局。
 */
class GslRoundFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val clipPath = Path()
    private val rect = RectF()
    /**
     * Eight floats, an x and y radius for each corner in the order top-left, top-right,
     * bottom-right, bottom-left, as addRoundRect expects. All zero until setRound runs.
     */
    private var cornerRadii = FloatArray(8)

    fun setRound(
        topLeft: Float = 0f,
        topRight: Float = 0f,
        bottomRight: Float = 0f,
        bottomLeft: Float = 0f
    ) {
        cornerRadii = floatArrayOf(
            topLeft, topLeft,
            topRight, topRight,
            bottomRight, bottomRight,
            bottomLeft, bottomLeft
        )
        // Replaces any existing background.
        background = GradientDrawable().apply {
            cornerRadii = this@GslRoundFrameLayout.cornerRadii
        }
        // Before layout, width and height are 0, so the path stays empty until onSizeChanged fills
        // it.
        updateClipPath(width, height)
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateClipPath(w, h)
    }

    override fun draw(canvas: Canvas) {
        if (clipPath.isEmpty) {
            super.draw(canvas)
            return
        }
        // Save and restore keep the clip from affecting later drawing on the shared canvas.
        val saveCount = canvas.save()
        canvas.clipPath(clipPath)
        super.draw(canvas)
        canvas.restoreToCount(saveCount)
    }

    private fun updateClipPath(width: Int, height: Int) {
        clipPath.reset()
        // A zero or negative size leaves the path empty, which turns clipping off in draw.
        if (width <= 0 || height <= 0) {
            return
        }
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.addRoundRect(rect, cornerRadii, Path.Direction.CW)
        clipPath.close()
    }
}
