package com.callerex.gsl.gsl_saas.live.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View

/**
 * Shows the top and bottom tool bars, hides them again after a few seconds without a touch.
 */
class GSLBarAnim(context: Context, private val topBar: View, private val bottomBar: View) {

    private val handler = Handler(Looper.getMainLooper())
    private val hideRunnable = Runnable { dismissBar() }
    var isShowing = true
        private set

    /** Shows both bars and restarts the hide timer; onShow runs once they are shown. */
    fun showBar(onShow: (() -> Unit)? = null) {
        cancelTimerDelay()
        isShowing = true
        topBar.animate().translationY(0f).setDuration(DURATION)
        bottomBar.animate().translationY(0f).setDuration(DURATION)
        onShow?.invoke()
        handler.postDelayed(hideRunnable, HIDE_DELAY)
    }

    /** Hides both bars; onDismiss runs once they are hidden. */
    fun dismissBar(onDismiss: (() -> Unit)? = null) {
        cancelTimerDelay()
        isShowing = false
        topBar.animate().translationY(-topBar.height.toFloat()).setDuration(DURATION)
        bottomBar.animate().translationY(bottomBar.height.toFloat()).setDuration(DURATION)
        onDismiss?.invoke()
    }

    /** Keeps the bars shown until the next showBar or dismissBar. */
    fun cancelTimerDelay() {
        handler.removeCallbacks(hideRunnable)
    }

    fun destory() {
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        private const val DURATION = 300L
        private const val HIDE_DELAY = 5000L
    }
}
