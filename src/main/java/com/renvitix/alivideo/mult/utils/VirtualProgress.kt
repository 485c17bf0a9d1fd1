package com.renvitix.alivideo.mult.utils

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * Moves a position forward with the clock while the player waits for the app between two
 * segments, so the progress bar keeps moving.
 */
object VirtualProgress {
    private const val INTERVAL = 500L

    private val handler = Handler(Looper.getMainLooper())
    private var callback: ((Int) -> Unit)? = null
    private var position = 0
    private var lastTick = 0L
    private var running = false

    private val tick = object : Runnable {
        override fun run() {
            if (!running) return
            val now = SystemClock.uptimeMillis()
            position += (now - lastTick).toInt()
            lastTick = now
            callback?.invoke(position)
            handler.postDelayed(this, INTERVAL)
        }
    }

    /** Starts from [startPos] (ms) and tells [callback] the position every half second. */
    fun startProgressUpdates(startPos: Int, callback: (Int) -> Unit) {
        removeProgressUpdates()
        this.callback = callback
        position = startPos
        resumeProgressUpdates()
    }

    fun pauseProgressUpdates() {
        if (!running) return
        running = false
        position += (SystemClock.uptimeMillis() - lastTick).toInt()
        handler.removeCallbacks(tick)
    }

    fun resumeProgressUpdates() {
        if (running || callback == null) return
        running = true
        lastTick = SystemClock.uptimeMillis()
        handler.postDelayed(tick, INTERVAL)
    }

    fun removeProgressUpdates() {
        running = false
        handler.removeCallbacks(tick)
    }

    fun release() {
        removeProgressUpdates()
        callback = null
        position = 0
    }
}
