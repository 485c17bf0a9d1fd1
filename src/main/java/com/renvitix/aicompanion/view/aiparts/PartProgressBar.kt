/*
 * Draws a horizontal progress bar as two round-capped lines whose stroke width equals the view
 * height: a translucent track and an orange segment over the filled fraction. setProgress clamps
 * and stores the value and then invalidates the view. onDraw reads the stored value.
 */
package com.renvitix.aicompanion.view.aiparts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.renvitix.aicompanion.R

class PartProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var mPaint: Paint? = null
    private var mProgress = 0f

    init {
        initPaint()
    }

    private fun initPaint() {
        mPaint = Paint()
        mPaint?.isAntiAlias = true
        mPaint?.strokeCap = Paint.Cap.ROUND
    }

    /**
     * progress 传 0到1的值
     * 0表示没有进度，1表示完整进度
     */
    fun setProgress(progress: Float) {
        mProgress = progress
        // Values out of range are clamped, so 1.3 becomes 1 and -0.2 becomes 0.
        if (mProgress < 0) {
            mProgress = 0f
        }
        if (mProgress > 1) {
            mProgress = 1f
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        //画一条横的线
        mPaint?.let { it.strokeWidth = height.toFloat() }
        mPaint?.let { it.color = resources.getColor(R.color.padaicompanion_33FFFFFF) }
        // Both ends are moved in by the view height, so round caps that stick out half a stroke
        // still fit inside the view.
        canvas?.drawLine(
            height.toFloat(),
            height / 2f,
            width - height.toFloat(),
            height / 2f,
            mPaint!!
        )

        //0的时候不能划线
        if (mProgress == 0f) {
            return
        }

        //画一条正色的线
        mPaint?.let { it.color = Color.parseColor("#FF6B00") }
        mPaint?.let { it.alpha = 255 }
        // For example, with width 200, height 10 and progress 0.5, the orange line ends at 200 ×
        // 0.5 − 10 = 90.
        canvas?.drawLine(
            height.toFloat(),
            height / 2f,
            width * mProgress - height.toFloat(),
            height / 2f,
            mPaint!!
        )
    }
}
