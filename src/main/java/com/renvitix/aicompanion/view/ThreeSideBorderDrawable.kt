/*
 * Draws a panel with a fill whose corners are rounded on one side and a border stroked on three
 * sides, with the square side left without a border. isLeft picks the layout: true rounds the
 * right corners and leaves the left edge open, while false rounds the left corners and leaves the
 * right edge open. The fill traces the full bounds, and the stroke traces bounds inset by half its
 * width. Alpha and color filter changes go to both paints.
 */
package com.renvitix.aicompanion.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

class ThreeSideBorderDrawable(
    private val borderColor: Int = Color.parseColor("#33FFFFFF"),
    private val borderWidth: Float = 3f, // px
    private val cornerRadius: Float = 0f, //px
    private val isLeft: Boolean = true
) : Drawable() {

    /**
     * Unlike the border, the fill color is fixed and cannot be set through the constructor.
     */
    private val bgPaint = Paint().apply {
        color = Color.parseColor("#CCB8EEFD")
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    private val borderPaint = Paint().apply {
        color = borderColor
        strokeWidth = borderWidth
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    override fun draw(canvas: Canvas) {
        // With the default width of 3, the inset is 1.5 on every side.
        val halfStroke = borderWidth / 2f
        val bounds = RectF(this.bounds)
        val borderBounds = RectF(
            bounds.left + halfStroke,
            bounds.top + halfStroke,
            bounds.right - halfStroke,
            bounds.bottom - halfStroke
        )
        // The border corner radius shrinks by the same half stroke so that the stroke's outer edge
        // follows the fill's corner curve; for example, a cornerRadius of 10 and a width of 3 give
        // 8.5. The value is clamped at 0 so that a small or zero radius never reverses the curve.
        val borderRadius = (cornerRadius - halfStroke).coerceAtLeast(0f)

        if (isLeft) {
            // --- 填充背景路径（右侧圆角）---
            val bgPath = Path().apply {
                moveTo(bounds.left + 0f, bounds.top)
                lineTo(bounds.right - cornerRadius, bounds.top)
                // Corners are quadratic curves with the bounds corner as the control point, so
                // they are not exact circular arcs; with cornerRadius 0 they collapse to a point
                // and the fill is a plain rectangle.
                quadTo(bounds.right, bounds.top, bounds.right, bounds.top + cornerRadius)
                lineTo(bounds.right, bounds.bottom - cornerRadius)
                quadTo(
                    bounds.right,
                    bounds.bottom,
                    bounds.right - cornerRadius,
                    bounds.bottom
                )
                lineTo(bounds.left, bounds.bottom)
                close()
            }
            canvas.drawPath(bgPath, bgPaint)

            // --- 描边路径（左侧开口，右侧圆角）---
            val borderPath = Path().apply {
                moveTo(borderBounds.left, borderBounds.top)
                lineTo(borderBounds.right - borderRadius, borderBounds.top)
                quadTo(
                    borderBounds.right,
                    borderBounds.top,
                    borderBounds.right,
                    borderBounds.top + borderRadius
                )
                lineTo(borderBounds.right, borderBounds.bottom - borderRadius)
                quadTo(
                    borderBounds.right,
                    borderBounds.bottom,
                    borderBounds.right - borderRadius,
                    borderBounds.bottom
                )
                // The path is left unclosed, so no stroke is drawn from the bottom-left back to
                // the top-left, and the left edge stays open.
                lineTo(borderBounds.left, borderBounds.bottom)
            }
            canvas.drawPath(borderPath, borderPaint)
        } else {
            // --- 填充背景路径（左侧圆角）---
            val bgPath = Path().apply {
                // 从左上角开始
                moveTo(bounds.left, bounds.top + cornerRadius)

                // 左上角圆角
                quadTo(bounds.left, bounds.top, bounds.left + cornerRadius, bounds.top)

                // 顶部直线到右上角
                lineTo(bounds.right, bounds.top)

                // 右侧直线到右下角
                lineTo(bounds.right, bounds.bottom)

                // 底部直线到左下角前的位置
                lineTo(bounds.left + cornerRadius, bounds.bottom)

                // 左下角圆角
                quadTo(
                    bounds.left,
                    bounds.bottom,
                    bounds.left,
                    bounds.bottom - cornerRadius
                )

                // 闭合路径，回到起点
                close()
            }
            canvas.drawPath(bgPath, bgPaint)

            // --- 描边路径（右侧开口，左侧圆角）---
            val borderPath = Path().apply {
                // The top edge starts after the left corner, which the final quadTo below draws,
                // and then runs to the right edge.
                moveTo(borderBounds.left + borderRadius, borderBounds.top)
                lineTo(borderBounds.right, borderBounds.top)
                // Moving without drawing skips the right edge, so it has no stroke. The path then
                // continues along the bottom, round the left corners, and ends where the top edge
                // began.
                moveTo(borderBounds.right, borderBounds.bottom)
                lineTo(borderBounds.left + borderRadius, borderBounds.bottom)

                // 左下角圆角
                quadTo(
                    borderBounds.left,
                    borderBounds.bottom,
                    borderBounds.left,
                    borderBounds.bottom - borderRadius
                )
                lineTo(borderBounds.left, borderBounds.top + borderRadius)
                // 左上角圆角
                quadTo(
                    borderBounds.left,
                    borderBounds.top,
                    borderBounds.left + borderRadius,
                    borderBounds.top
                )
            }
            canvas.drawPath(borderPath, borderPaint)
        }


    }

    override fun setAlpha(alpha: Int) {
        // The alpha replaces the alpha in each paint's color, so the stored color's own
        // transparency is lost once this is called.
        bgPaint.alpha = alpha
        borderPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        bgPaint.colorFilter = colorFilter
        borderPaint.colorFilter = colorFilter
    }

    /**
     * Translucent is always reported because the fill may be partly transparent and the curved
     * corners and open side leave some pixels in the bounds undrawn.
     */
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
