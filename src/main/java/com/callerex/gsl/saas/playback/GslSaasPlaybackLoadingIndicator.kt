package com.callerex.gsl.saas.playback

import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * The loading spinner of the playback screens, in the middle of the widget panel.
 */
class GslSaasPlaybackLoadingIndicator(private val panel: FrameLayout) {

    private var progress: ProgressBar? = null

    fun show() {
        if (progress == null) {
            progress = ProgressBar(panel.context).apply { setBackgroundColor(Color.TRANSPARENT) }
        }
        if (progress?.parent == null) {
            panel.addView(progress, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
    }

    fun hide() {
        progress?.let { panel.removeView(it) }
    }
}
