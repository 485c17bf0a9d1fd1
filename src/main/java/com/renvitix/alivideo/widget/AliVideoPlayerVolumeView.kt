/*
 * Shows a volume percentage overlay, built the same way as the brightness overlay. The shared
 * center layout is inflated into this FrameLayout, its container, text and icon are bound, the
 * unmute icon is set, and the view starts hidden. setViewVolumeValue can be called on every
 * gesture step, with end=true on release to hide it.
 */
package com.renvitix.alivideo.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvitix.alivideo.R

class AliVideoPlayerVolumeView : FrameLayout {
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
        // View.inflate with this as root attaches the layout and returns this view, so
        // findViewById below searches its own children.
        view =
            inflate(context, R.layout.alivideo_player_media_center_volume, this)
        // Runs before setImageResource and hideVolumeView, which both read lateinit fields
        // assigned there.
        findIdAndNew()
        iv_gesture.setImageResource(R.drawable.alivideo_volume_unmute)
        hideVolumeView()
    }

    private fun findIdAndNew() {
        rl_gesture = view.findViewById(R.id.rl_gesture)
        tv_gesture = view.findViewById(R.id.tv_gesture)
        iv_gesture = view.findViewById(R.id.iv_gesture)
    }

    /**
     * 隐藏声音view
     */
    fun hideVolumeView() {
        rl_gesture.visibility = View.GONE
    }


    /**
     * 设置音量视图的值
     * @param volume 音量设置值 0--100，超出范围时按边界显示
     * @param end 为 true 时隐藏音量视图，否则显示
     */
    fun setViewVolumeValue(volume: Int, end: Boolean) {
        // Label clamped to 0..100: 120 gives 100%, 0 or below gives 0%, 37 gives 37%.
        if (volume <= 0) {
            tv_gesture.text = "0%"
        } else if (volume >= 100) {
            tv_gesture.text = "100%"
        } else {
            tv_gesture.text = volume.toString() + "%"
        }
        if (end) {

            rl_gesture.visibility = View.GONE
        } else {
            rl_gesture.visibility = View.VISIBLE
        }

    }

}
