/*
 * Throttles an action so it runs only when the previous notification is more than the interval
 * old.
 */
package com.brararel.util

import android.os.SystemClock

internal class ActionDebouncer(
    private val timeInterval: Long,
    private val action: () -> Unit
) {

    private var lastActionTime = 0L

    /**
     * 通知动作发生，如果满足时间间隔则执行动作
     */
    fun notifyAction() {
        val currentTime = SystemClock.elapsedRealtime()
        val shouldPerformAction = currentTime - lastActionTime > timeInterval
        // Updated even when the action is skipped, so a steady stream of rapid calls keeps
        // suppressing it.
        lastActionTime = currentTime

        if (shouldPerformAction) {
            action()
        }
    }
}
