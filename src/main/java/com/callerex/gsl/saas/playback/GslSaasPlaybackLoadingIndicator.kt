package com.callerex.gsl.saas.playback

import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * The loading spinner of the playback screens with its message ("正在加载...", "正在缓冲..."), in the
 * middle of the widget panel.
 */
class GslSaasPlaybackLoadingIndicator(private val panel: FrameLayout) {

    private var box: LinearLayout? = null
    private var text: TextView? = null

    fun show(message: String? = null) {
        if (box == null) {
            text = TextView(panel.context).apply { setTextColor(Color.WHITE) }
            box = LinearLayout(panel.context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                addView(ProgressBar(panel.context))
                addView(text)
            }
        }
        text?.text = message.orEmpty()
        if (box?.parent == null) {
            panel.addView(box, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
    }

    fun hide() {
        box?.let { panel.removeView(it) }
    }
}
