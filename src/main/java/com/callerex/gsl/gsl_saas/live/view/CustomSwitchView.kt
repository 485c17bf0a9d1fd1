package com.callerex.gsl.gsl_saas.live.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * An on/off switch of the settings popup; a tap flips it and tells the listener, turnOn/turnOff set
 * it without telling.
 */
class CustomSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    enum class Status { ON, OFF }

    interface SwitchListener {
        fun onSwitch(status: Status)
    }

    var currentStatus: Status = Status.OFF
        private set
    private var switchListener: SwitchListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    init {
        setOnClickListener {
            currentStatus = if (currentStatus == Status.ON) Status.OFF else Status.ON
            invalidate()
            switchListener?.onSwitch(currentStatus)
        }
    }

    fun setSwitchListener(listener: SwitchListener) {
        switchListener = listener
    }

    fun turnOn() {
        currentStatus = Status.ON
        invalidate()
    }

    fun turnOff() {
        currentStatus = Status.OFF
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val h = height.toFloat()
        val w = width.toFloat()
        rect.set(0f, 0f, w, h)
        paint.color = if (currentStatus == Status.ON) Color.parseColor("#21EE80") else Color.parseColor("#C6C6C6")
        canvas.drawRoundRect(rect, h / 2, h / 2, paint)
        paint.color = Color.WHITE
        val cx = if (currentStatus == Status.ON) w - h / 2 else h / 2
        canvas.drawCircle(cx, h / 2, h / 2 - 4, paint)
    }
}
