package com.renvitix.aicompanion.utils

import android.os.CountDownTimer

/** A count-down of [totalMs] that ticks every [intervalMs] with the time left. */
class CountDownUtils(private val totalMs: Long, private val intervalMs: Long) {

    private var finishListener: (() -> Unit)? = null
    private var updateListener: ((Long) -> Unit)? = null

    private val timer = object : CountDownTimer(totalMs, intervalMs) {
        override fun onTick(millisUntilFinished: Long) {
            updateListener?.invoke(millisUntilFinished)
        }

        override fun onFinish() {
            finishListener?.invoke()
        }
    }

    fun start() {
        timer.start()
    }

    fun cancle() {
        timer.cancel()
    }

    fun setFinishListener(listener: () -> Unit) {
        finishListener = listener
    }

    fun setUpdateListener(listener: (Long) -> Unit) {
        updateListener = listener
    }
}
