/*
 * Draws one or more adjustable rectangles over its content and lets the user drag or resize them
 * with one finger. Each CropWindow holds a RectF in view coordinates plus a colour, and onDraw
 * paints its border and four corner handles. On ACTION_DOWN the view picks a window and asks it
 * which hit zone the finger is in. ACTION_MOVE then applies the finger delta to that window's rect
 * according to the chosen TouchMode, keeps the rect inside the view and at least 50 px wide and
 * tall, and redraws. Callers add or clear windows and read back the live rects through
 * getCropWindows.
 */
package com.callerex.gsl.gsl_saas.camera

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

class CropOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {
    /**
     * The colour is overwritten with each window's border colour before drawing, so white here is
     * only an initial value.
     */
    private val borderPaint = Paint().apply {
        color = Color.WHITE // 设置边框颜色
        style = Paint.Style.STROKE
        strokeWidth = 10f // 设置边框宽度
    }
    /**
     * Fixed white fill for the larger handle circle, giving each corner handle a white ring around
     * a coloured centre.
     */
    private val outerCirclePaint = Paint().apply {
        color = Color.WHITE // 设置变形区域颜色
        style = Paint.Style.FILL
        isAntiAlias = true
    }
    private val innerCirclePaint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
    }
    private val outerCircleRadius = 25f
    private val innerCircleRadius = 15f

    /**
     * Kept in insertion order; later windows are drawn on top and win hit tests on ACTION_DOWN.
     */
    internal val cropWindows = mutableListOf<CropWindow>()
    /**
     * Window chosen by the last ACTION_DOWN; it stays set after ACTION_UP until the next down
     * replaces it, possibly with null.
     */
    private var activeWindow: CropWindow? = null

    enum class TouchMode {
        NONE, MOVE, RESIZE_LEFT, RESIZE_RIGHT, RESIZE_TOP, RESIZE_BOTTOM, RESIZE_TOP_LEFT, RESIZE_TOP_RIGHT, RESIZE_BOTTOM_LEFT, RESIZE_BOTTOM_RIGHT
    }

    /**
     * Decided once per gesture in ACTION_DOWN and reset on ACTION_UP.
     */
    private var touchMode = TouchMode.NONE
    /**
     * Previous pointer position; each ACTION_MOVE applies only the delta since this point.
     */
    private var lastTouchX = 0f
    private var lastTouchY = 0f


    // 裁剪窗口的类
    inner class CropWindow(var rect: RectF, var borderColor: Int = Color.DKGRAY) {


        /**
         * Hit test with a 50 px margin on every side: for rect (100,100,300,300), the point
         * (60,200) counts as inside because the expanded rect is (50,50,350,350).
         */
        fun contains(x: Float, y: Float): Boolean {

           var mutableRectF = RectF(rect)  // 从RectF实例克隆一份
            mutableRectF.inset(-50f, -50f) // 使用可变实例扩展边界
            return mutableRectF.contains(x, y)

        }

        /**
         * Checks in priority order: corners within a 40 px radius, then edges within 40 px while
         * the other coordinate lies inside the edge's span, then the expanded body as MOVE. With
         * rect (100,100,300,300), the point (110,95) is about 11 px from the top-left corner and
         * gives RESIZE_TOP_LEFT. The point (200,105) is far from every corner but 5 px from the
         * top edge, with x in 100..300, so it gives RESIZE_TOP.
         */
        fun getTouchMode(x: Float, y: Float): TouchMode {
            val left = rect.left
            val top = rect.top
            val right = rect.right
            val bottom = rect.bottom

            // 根据触摸点的位置判断操作类型
            if (distance(
                    PointF(left, top),
                    x,
                    y
                ) < 40
            ) return TouchMode.RESIZE_TOP_LEFT
            if (distance(
                    PointF(right, top),
                    x,
                    y
                ) < 40
            ) return TouchMode.RESIZE_TOP_RIGHT
            if (distance(
                    PointF(left, bottom),
                    x,
                    y
                ) < 40
            ) return TouchMode.RESIZE_BOTTOM_LEFT
            if (distance(
                    PointF(right, bottom),
                    x,
                    y
                ) < 40
            ) return TouchMode.RESIZE_BOTTOM_RIGHT
            if (abs(x - left) < 40 && y in top..bottom) return TouchMode.RESIZE_LEFT
            if (abs(x - right) < 40 && y in top..bottom) return TouchMode.RESIZE_RIGHT
            if (abs(y - top) < 40 && x in left..right) return TouchMode.RESIZE_TOP
            if (abs(y - bottom) < 40 && x in left..right) return TouchMode.RESIZE_BOTTOM
            // Points outside every edge band but within the 50 px margin still start a move.
            return if (contains(x, y)) TouchMode.MOVE else TouchMode.NONE
        }
    }

    /**
     * Handles are centred on the rect's corners, so part of each circle lies outside the rect.
     */
    private fun drawCropWindow(canvas: Canvas, window: CropWindow) {
        // 绘制边框
        borderPaint.color = window.borderColor
        canvas.drawRect(window.rect, borderPaint)

        val left = window.rect.left
        val top = window.rect.top
        val right = window.rect.right
        val bottom = window.rect.bottom

        // 在四个角绘制圆形拖动区域（外圆 + 内圆）
        innerCirclePaint.color = window.borderColor // 设置内圆颜色
        //左上角
        canvas.drawCircle(left, top, outerCircleRadius, outerCirclePaint)
        canvas.drawCircle(left, top, innerCircleRadius, innerCirclePaint)
        //右上角
        canvas.drawCircle(right, top, outerCircleRadius, outerCirclePaint)
        canvas.drawCircle(right, top, innerCircleRadius, innerCirclePaint)
        //左下角
        canvas.drawCircle(left, bottom, outerCircleRadius, outerCirclePaint)
        canvas.drawCircle(left, bottom, innerCircleRadius, innerCirclePaint)
        //右下角
        canvas.drawCircle(right, bottom, outerCircleRadius, outerCirclePaint)
        canvas.drawCircle(right, bottom, innerCircleRadius, innerCirclePaint)


    }

    fun addCropWindow(rect: RectF) {
        // Every added window gets the same light-blue border, and the rect is stored without
        // copying.
        cropWindows.add(CropWindow(rect, Color.parseColor("#66C9FF")))
        invalidate()
    }

    fun removeAllCropWindow() {
        cropWindows.clear()
        invalidate()
    }

    /**
     * Returns the same RectF objects the view edits, so later drags show through, and any change
     * the caller makes alters the overlay on the next draw.
     */
    fun getCropWindows(): List<RectF> {
        return cropWindows.map { it.rect }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        cropWindows.forEach { window ->
            drawCropWindow(canvas, window)
        }

    }

    /**
     * Becomes true on the first move or resize handled; ACTION_UP does not clear it.
     */
    var isDragging = false

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // 检查 MotionEvent.ACTION_DOWN 事件位于哪个裁剪窗口中
                activeWindow = cropWindows.findLast { it.contains(x, y) }
                activeWindow?.let {
                    val touchX =x
                    val touchY =y

                    touchMode = it.getTouchMode(touchX, touchY)
                    lastTouchX = touchX
                    lastTouchY = touchY
                }
                // Returning true even with no hit keeps this view receiving the rest of the
                // gesture.
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                activeWindow?.let {


                    val touchX = x
                    val touchY = y

                    val dx = touchX - lastTouchX
                    val dy = touchY - lastTouchY
                    when (touchMode) {
                        TouchMode.MOVE -> {
                            it.rect.offset(dx, dy)
                            // After the offset, the rect is shifted back inside the view. With
                            // width 1000, left -20 and right 180, the adjustment is 20, so left
                            // lands on 0. With left 830 and right 1030, -830 is raised to 0 and
                            // then capped at 1000-1030 = -30, which brings right back to 1000.
                            val adjustDx =
                                (-it.rect.left).coerceAtLeast(0f).coerceAtMost(width - it.rect.right)
                            val adjustDy =
                                (-it.rect.top).coerceAtLeast(0f).coerceAtMost(height - it.rect.bottom)
                            it.rect.offset(adjustDx, adjustDy)
                            isDragging = true
                        }

                        TouchMode.RESIZE_LEFT -> {
                            // The left edge stays between 0 and 50 px short of the right edge:
                            // with left 100 and right 300, dx -150 yields 0 and dx 230 yields 250.
                            it.rect.left =
                                (it.rect.left + dx).coerceIn(0f, it.rect.right - 50)
                            isDragging = true
                        }

                        TouchMode.RESIZE_RIGHT -> {
                            // Mirror of the left rule: right stays at least 50 px past left and no
                            // further than the view width.
                            it.rect.right = (it.rect.right + dx).coerceIn(
                                it.rect.left + 50,
                                width.toFloat()
                            )
                            isDragging = true
                        }

                        TouchMode.RESIZE_TOP -> {
                            it.rect.top =
                                (it.rect.top + dy).coerceIn(0f, it.rect.bottom - 50)
                            isDragging = true
                        }

                        TouchMode.RESIZE_BOTTOM -> {
                            it.rect.bottom = (it.rect.bottom + dy).coerceIn(
                                it.rect.top + 50,
                                height.toFloat()
                            )
                            isDragging = true
                        }

                        TouchMode.RESIZE_TOP_LEFT -> {
                            // Corner modes apply the two edge rules independently, each clamped on
                            // its own axis.
                            it.rect.left =
                                (it.rect.left + dx).coerceIn(0f, it.rect.right - 50)
                            it.rect.top =
                                (it.rect.top + dy).coerceIn(0f, it.rect.bottom - 50)
                            isDragging = true
                        }

                        TouchMode.RESIZE_TOP_RIGHT -> {
                            it.rect.right = (it.rect.right + dx).coerceIn(
                                it.rect.left + 50,
                                width.toFloat()
                            )
                            it.rect.top =
                                (it.rect.top + dy).coerceIn(0f, it.rect.bottom - 50)
                            isDragging = true
                        }

                        TouchMode.RESIZE_BOTTOM_LEFT -> {
                            it.rect.left =
                                (it.rect.left + dx).coerceIn(0f, it.rect.right - 50)
                            it.rect.bottom = (it.rect.bottom + dy).coerceIn(
                                it.rect.top + 50,
                                height.toFloat()
                            )
                            isDragging = true

                        }

                        TouchMode.RESIZE_BOTTOM_RIGHT -> {
                            it.rect.right = (it.rect.right + dx).coerceIn(
                                it.rect.left + 50,
                                width.toFloat()
                            )
                            it.rect.bottom = (it.rect.bottom + dy).coerceIn(
                                it.rect.top + 50,
                                height.toFloat()
                            )
                            isDragging = true

                        }

                        else -> {
                        }
                    }

                    // Updated even in NONE mode, so the next delta starts from the latest point.
                    lastTouchX = touchX
                    lastTouchY = touchY

                    invalidate()
                }
                return true
            }

            MotionEvent.ACTION_UP -> {
                // Ends the gesture mode; activeWindow and isDragging are left unchanged.
                touchMode = TouchMode.NONE

                performClick()
                return true
            }
        }
        // Other actions, such as cancel, go to the default View handling.
        return super.onTouchEvent(event)
    }

    /**
     * ACTION_UP calls this, so any click listener and the accessibility click event fire once per
     * gesture.
     */
    override fun performClick(): Boolean {
        // 调用父类的 performClick()
        super.performClick()
        return true
    }

    /**
     * Euclidean distance between the point and (x2, y2), computed in Double and narrowed to Float.
     */
    private fun distance(point: PointF, x2: Float, y2: Float): Float {
        return sqrt((point.x - x2).toDouble().pow(2.0) + (point.y - y2).toDouble().pow(2.0))
            .toFloat()
    }


}
