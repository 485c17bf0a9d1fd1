/*
 * A top toolbar that slides down from above its own top on attach and back up on detach, calling
 * the completer only when that slide ends. Its finish button forwards taps to a listener that may
 * be set at any time, and it exposes the gold coin view once onCreate has run.
 */
package com.callerex.gsl.saas.playback

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.doOnNextLayout

import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.saas.view.GslSaasFrameWidget

class GslSaasPlaybackToolbar(panel: FrameLayout) :
    GslSaasPlaybackFlashWidget<GslSaasPlaybackToolbar.Holder>(
        panel,
        R.layout.gsl_saas_playback_toolbar
    ) {
    companion object {
        private const val AUTO_HIDE_DELAY = 5000
    }

    /**
     * Stays null until onCreate has inflated the widget.
     */
    var llGoldCoinView: FrameLayout? = null

    class Holder(widget: View) : GslSaasFrameWidget.Holder

    private var onFinishClickListener: (() -> Unit)? = null

    fun setOnFinishClickListener(listener: () -> Unit) {
        onFinishClickListener = listener
    }

    override fun onCreate(widget: View): Holder {
        val holder = Holder(widget)
        // The listener is read at click time, so one set after onCreate still takes effect.
        widget.findViewById<View>(R.id.v_finish).setOnClickListener {
            onFinishClickListener?.invoke()
        }
        llGoldCoinView = widget.findViewById(R.id.ll_gold_coin)
        return holder
    }

    override fun onAttachAnimate(fresh: Boolean, widget: View, holder: Holder) {
        // Height is zero before layout, so the offset waits for the next layout pass.
        if (!widget.isLaidOut || widget.isLayoutRequested) {
            widget.doOnNextLayout {
                widget.translationY = -widget.height.toFloat()
                widget.animate().translationY(0F).start()
            }
        } else {
            widget.translationY = -widget.height.toFloat()
            widget.animate().translationY(0F).start()
        }
    }

    override fun onDetachAnimate(widget: View, holder: Holder, completer: () -> Unit) {
        widget.animate()
            .translationY(-widget.height.toFloat())
            .withEndAction { completer() }
            .start()
    }
}
