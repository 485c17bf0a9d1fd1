package com.soldador.hybridcontainer.view.load

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.soldador.hybridcontainer.databinding.HybridLoadingViewLayoutBinding

/**
 * Progress of a page's default loading screen. The bar creeps towards 90 % while the page loads;
 * when the page reports its status (1 loaded, -1 failed) the bar ends: a loaded page waits for the
 * minimum duration, then shows the button (if any) or reports success. A page that reports nothing
 * within the maximum duration counts as loaded.
 */
class HybridLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    interface OnLoadStatusListener {
        fun onLoadSuccess()
        fun onLoadStatus(loadStatus: Int)
    }

    private val binding = HybridLoadingViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    private val handler = Handler(Looper.getMainLooper())
    private var listener: OnLoadStatusListener? = null
    private var onButtonClick: (() -> Unit)? = null
    private var button: Spanned? = null
    private var minDuration = 0
    private var maxDuration = 0
    private var startTime = 0L
    private var finished = false

    private val tick = object : Runnable {
        override fun run() {
            val elapsed = SystemClock.uptimeMillis() - startTime
            val target = if (maxDuration > 0) (elapsed * 90 / maxDuration).toInt() else 90
            binding.hlpvLoading.progress = target.coerceAtMost(90)
            if (!finished) handler.postDelayed(this, TICK_MS)
        }
    }

    private val timeout = Runnable { updateLoadStatus(STATUS_LOADED) }

    fun start(minDuration: Int, maxDuration: Int, button: Spanned?, listener: OnLoadStatusListener?, onButtonClick: (() -> Unit)?) {
        this.minDuration = minDuration
        this.maxDuration = maxDuration
        this.button = button
        this.listener = listener
        this.onButtonClick = onButtonClick
        startTime = SystemClock.uptimeMillis()
        handler.post(tick)
        if (maxDuration > 0) handler.postDelayed(timeout, maxDuration.toLong())
    }

    fun updateLoadStatus(status: Int) {
        if (finished) return
        listener?.onLoadStatus(status)
        if (status == STATUS_FAILED) {
            finish()
            return
        }
        if (status != STATUS_LOADED) return
        finish()
        val wait = (minDuration - (SystemClock.uptimeMillis() - startTime)).coerceAtLeast(0L)
        handler.postDelayed({
            binding.hlpvLoading.progress = 100
            val text = button
            if (text != null && onButtonClick != null) {
                binding.tvLoading.text = text
                binding.tvLoading.setOnClickListener { onButtonClick?.invoke() }
            } else {
                listener?.onLoadSuccess()
            }
        }, wait)
    }

    private fun finish() {
        finished = true
        handler.removeCallbacks(tick)
        handler.removeCallbacks(timeout)
    }

    fun onDestroy() {
        finished = true
        handler.removeCallbacksAndMessages(null)
        listener = null
        onButtonClick = null
    }

    companion object {
        const val STATUS_LOADED = 1
        const val STATUS_FAILED = -1
        private const val TICK_MS = 100L
    }
}
