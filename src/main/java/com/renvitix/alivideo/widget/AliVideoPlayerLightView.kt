/*
 * Shows a brightness percentage overlay for the video player. On construction it inflates the
 * shared center layout into itself, binds its container, text and icon views, sets the brightness
 * icon and starts hidden. Callers update it with setViewLightValue while a gesture runs, and
 * dismiss it with end=true or hideLightView.
 */
package com.renvitix.alivideo.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvitix.alivideo.R

class AliVideoPlayerLightView : FrameLayout {
    private lateinit var view: View
    private lateinit var rl_gesture: ConstraintLayout
    private lateinit var tv_gesture: AppCompatTextView
    private lateinit var iv_gesture: AppCompatImageView

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        // Inflating with this as root attaches the layout to this FrameLayout and returns it, so
        // the lookups below search this view's own children.
        view = LayoutInflater.from(context).inflate(R.layout.alivideo_player_media_center_volume, this)
        // Must run before the icon and hide calls, because both read lateinit fields that are only
        // assigned here.
        findIdAndNew()
        iv_gesture.setImageResource(R.drawable.alivideo_brightness)
        hideLightView()
    }

    private fun findIdAndNew() {
        rl_gesture = view.findViewById(R.id.rl_gesture)
        tv_gesture = view.findViewById(R.id.tv_gesture)
        iv_gesture = view.findViewById(R.id.iv_gesture)
    }


    fun hideLightView() {
        rl_gesture.visibility = View.GONE
    }


    /**
     * 设置亮度的view显示的值
     *
     * @param light 亮度值 0--100，超出范围时按边界显示
     * @param end   为 true 时隐藏亮度view，否则显示
     */
    fun setViewLightValue(light: Int, end: Boolean) {
        // Only the label is clamped and nothing is stored: 150 shows 100%, -5 shows 0%, 42 shows
        // 42%.
        if (light <= 0) {
            tv_gesture.text = "0%"
        } else if (light >= 100) {
            tv_gesture.text = "100%"
        } else {
            tv_gesture.text = light.toString() + "%"
        }
        // Visibility is set on every call, so repeated calls with end=false keep the overlay
        // shown.
        if (end) {

            rl_gesture.visibility = View.GONE
        } else {
            rl_gesture.visibility = View.VISIBLE
        }

    }
}
