/*
 * Shows a playback error message in an inflated layout, optionally with a retry control, and
 * starts hidden. An integer reason is formatted into a fixed message; a string is shown as given.
 * Passing a block replaces the stored retry listener and reveals the retry control; passing none
 * hides that control. Tapping retry runs the stored listener and hides the whole view.
 */
package com.callerex.gsl.gsl_saas.live.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.callerex.gsl.gsl_saas.R

class GSLPlayerErrorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {
    private var mRetryListener: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.gsl_saas_player_error_view, this)
        initListener()
        this.visibility = View.GONE
    }

    fun setRetryPlayListener(listener: () -> Unit) {
        mRetryListener = listener
    }

    fun show(reason: Int, block: (() -> Unit)? = null) {
        show("视频加载失败(${reason})", block)
    }

    fun show(reason: String, block: (() -> Unit)? = null) {
        this.visibility = View.VISIBLE
        findViewById<TextView>(R.id.video_error_content).text = reason
        if (block != null) {
            // The block overwrites any listener set through setRetryPlayListener, and that
            // listener is not restored afterwards.
            this.mRetryListener = block
            findViewById<TextView>(R.id.video_error_retry).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.video_error_retry).visibility = View.GONE
        }
    }

    fun hide() {
        this.visibility = View.GONE
    }

    /**
     * This runs once from init, and the click reads mRetryListener at tap time, so later
     * replacements take effect.
     */
    fun initListener() {
        findViewById<TextView>(R.id.video_error_retry).setOnClickListener {
            mRetryListener?.invoke()
            this@GSLPlayerErrorView.visibility = View.GONE
        }
    }
}
