/*
 * When run, suspends the timer. It makes the same initialization and main-media checks as the stop
 * runnables and likewise clears looping and stops the timer. It then posts onSuspend and passes
 * the shared current value to the eventer's onSuspend.
 */
package com.callerex.gsl.manager.playback.v1

import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.express.GslBuriedPointExpress

internal class SuspendOperableRunnable(
    private val callback: GslCallback?
) : Runnable {

    override fun run() {
        if (GslPlaybackTimerV1_1.initialized) {
            if (GslPlaybackTimerV1_1.playbackMainMedia == null) {
                callback?.onFailure(GslException("未设置主媒体资源"))
            } else {
                GslPlaybackTimerV1_1.looping = false
                GslPlaybackTimerV1_1.stopTimer()
                GslBuriedPointExpress.post("playbackTimer1_1", "onSuspend")
                // current is read only after stopTimer has run, so listeners get the value held
                // once the timer is stopped.
                GslPlaybackTimerV1_1.eventer.onSuspend(GslPlaybackTimerV1_1.current)
            }
        } else {
            GslPlaybackTimerV1_1.notifyException(GslException("${GslPlaybackTimerV1_1.name}未初始化"), callback)
        }
    }
}
