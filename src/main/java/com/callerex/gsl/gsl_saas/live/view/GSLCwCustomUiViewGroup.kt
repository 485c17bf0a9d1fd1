package com.callerex.gsl.gsl_saas.live.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

/**
 * The courseware's own UI layer over the web group; it holds the stutter (卡顿) indicator shown
 * while the teacher's video buffers.
 */
class GSLCwCustomUiViewGroup(context: Context) : FrameLayout(context) {

    /** Shown while buffering. */
    class CatonView(context: Context) : TextView(context) {
        init {
            text = "网络卡顿，加载中…"
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.parseColor("#99000000"))
            setPadding(24, 12, 24, 12)
            visibility = View.GONE
        }

        fun bufferingStart() {
            post { visibility = View.VISIBLE }
        }

        fun bufferingEnd() {
            post { visibility = View.GONE }
        }
    }

    var catonView: CatonView? = null
        private set
    private var activity: Activity? = null
    private var parentGroup: ViewGroup? = null

    fun initViewGroup(activity: Activity, parent: ViewGroup) {
        this.activity = activity
        this.parentGroup = parent
    }

    /** Adds the stutter indicator (once) for the class type (bypass or AI). */
    fun initCatonView(classType: Int) {
        if (catonView == null) {
            catonView = CatonView(context)
            addView(catonView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
    }

    fun destory() {
        removeAllViews()
        catonView = null
        activity = null
        parentGroup = null
    }
}
