/*
 * Overlay view for a touch speed-up. Construction inflates its layout, sets the status label and
 * starts the icon's frame animation. Callers then toggle it with show and hide, and updateStatus
 * switches the label between loading and its normal text.
 */
package com.renvitix.videohelp.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.renvitix.videohelp.R

class PlayTouchSpeedLayout @JvmOverloads constructor(
    context: Context,
    attributeset: AttributeSet? = null,
) : FrameLayout(context, attributeset) {

    init {
        LayoutInflater.from(context).inflate(R.layout.pvideohelp_layout_player_touch_speed, this, true)
        findViewById<TextView>(R.id.ffStatusText)?.text = "快进x3"
        val ffViewBg = findViewById<ImageView>(R.id.ffView).drawable
        val frameAnim: AnimationDrawable? = ffViewBg as AnimationDrawable
        frameAnim?.start()
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        // GONE also releases the overlay's layout space, unlike INVISIBLE.
        visibility = View.GONE
    }

    fun updateStatus(isLoading: Boolean) {
        // Passing false restores the same label that init sets.
        findViewById<TextView>(R.id.ffStatusText).text = if (isLoading) "loading" else "快进x3"
    }
}
