package com.callerex.gsl.gsl_saas.live.view

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager

/**
 * Drags a floating window with the finger; a touch that hardly moved counts as a click.
 */
class GslFloatTouchListener(
    private val windowManager: WindowManager?,
    private val params: WindowManager.LayoutParams,
    private val rootView: View?
) : View.OnTouchListener {

    interface OnClickListener {
        fun onClick()
    }

    private var onClickListener: OnClickListener? = null
    private var downRawX = 0f
    private var downRawY = 0f
    private var startX = 0
    private var startY = 0
    private var moved = false

    fun setOnClickListener(listener: OnClickListener) {
        onClickListener = listener
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val slop = ViewConfiguration.get(v.context).scaledTouchSlop
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                startX = params.x
                startY = params.y
                moved = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downRawX
                val dy = event.rawY - downRawY
                if (moved || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                    moved = true
                    params.x = startX + dx.toInt()
                    params.y = startY + dy.toInt()
                    if (rootView?.parent != null) windowManager?.updateViewLayout(rootView, params)
                }
            }
            MotionEvent.ACTION_UP -> {
                if (!moved) onClickListener?.onClick()
            }
        }
        return true
    }
}
