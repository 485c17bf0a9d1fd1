/*
 * Invokes the wrapped action only if more than 600 ms have passed since the previous notifyAction
 * call.
 */
package com.soldador.baselib.util.ext

import android.os.SystemClock

/**
 * This class implements very basic UI actions debouncer.
 */
class ActionDebouncer(private val action: () -> Unit) {

    companion object {
        const val DEBOUNCE_INTERVAL_MILLISECONDS = 600L
    }

    private var lastActionTime: Long = 0

    fun notifyAction() {
        val actionTime = SystemClock.elapsedRealtime()
        val confirmAction = actionTime - lastActionTime > DEBOUNCE_INTERVAL_MILLISECONDS
        // This is set even when the call is suppressed, so calls 400 ms apart fire only the first
        // one.
        lastActionTime = actionTime
        if (confirmAction) {
            action.invoke()
        }
    }
}
