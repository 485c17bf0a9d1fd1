package com.brararel.view.clipimage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * 裁剪头像：图片居中显示，正中一个正方形框（左右各留 horizontalPadding），clip() 返回框内的图
 */
class ClipImageLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val horizontalPadding = (20 * resources.displayMetrics.density).toInt()
    private val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
        color = Color.WHITE
    }

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        setWillNotDraw(false)
    }

    fun setImageBitmap(bitmap: Bitmap?) = imageView.setImageBitmap(bitmap)

    private fun frameSize() = width - 2 * horizontalPadding

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val size = frameSize()
        val top = (height - size) / 2f
        canvas.drawRect(horizontalPadding.toFloat(), top, (horizontalPadding + size).toFloat(), top + size, framePaint)
    }

    /**
     * 框内的图
     */
    fun clip(): Bitmap {
        val size = frameSize().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.translate(-horizontalPadding.toFloat(), -(height - size) / 2f)
        imageView.draw(canvas)
        return bitmap
    }
}
