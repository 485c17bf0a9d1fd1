/*
 * Shows a tappable error panel: show() stores an icon, message and retry callback before calling
 * the base show, and onUpdate copies the icon and message into the holder's text view. Tapping the
 * panel runs the stored callback and then hides; onDetach clears all three values.
 */
package com.callerex.gsl.saas.playback

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.saas.view.GslSaasFrameWidget

class GslSaasPlaybackErrorIndicator(panel: FrameLayout) :
    GslSaasFrameWidget<GslSaasPlaybackErrorIndicator.Holder>(panel, R.layout.gsl_saas_playback_error_indicator) {

    class Holder(widget: View) : GslSaasFrameWidget.Holder {
        val tv_error_text: TextView = widget.findViewById(R.id.tv_error_text)
    }

    private var retry: (() -> Unit)? = null
    private var info: String? = null
    private var icon: Int? = null

    override fun onCreate(widget: View): Holder = Holder(widget).also {
        // The listener is set once at creation but reads the field on each tap, so it runs
        // whichever callback the latest show() stored.
        widget.setOnClickListener {
            // After onDetach the callback is null, so a tap only hides the panel.
            retry?.invoke()
            hide()
        }
    }

    override fun onUpdate(widget: View, holder: Holder) {
        // A null icon clears whatever drawable the text view already shows, so an earlier icon
        // does not stay visible.
        holder.tv_error_text.setCompoundDrawablesWithIntrinsicBounds(0, icon ?: 0, 0, 0)
        holder.tv_error_text.text = info
    }

    override fun onDetach(widget: View, holder: Holder) {
        retry = null
        info = null
        icon = null
    }

    fun show(icon: Int?, info: String?, retry: () -> Unit) {
        this.retry = retry
        this.info = info
        this.icon = icon
        super.show()
    }
}
