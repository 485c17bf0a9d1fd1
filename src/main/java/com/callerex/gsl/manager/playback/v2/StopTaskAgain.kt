/*
 * Repeats StopTask's sequence: both guards, then looping off, the timer stopped, and onStop posted
 * to behavior and sent to the eventer.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException

internal class StopTaskAgain(private val callback: GslCallback?) : Runnable {
    override fun run() {
        if (!GslPlaybackTimerV2_1.initialized) {
            GslPlaybackTimerV2_1.notifyException(GslException("${GslPlaybackTimerV2_1.name}未初始化"), callback)
            return
        }
        // Reached only when initialized; a null callback leaves this failure unreported.
        if (GslPlaybackTimerV2_1.playbackMainMedia == null) {
            callback?.onFailure(GslException("未设置主媒体资源"))
            return
        }
        GslPlaybackTimerV2_1.looping = false
        GslPlaybackTimerV2_1.stopTimer()
        GslPlaybackTimerV2_1.behavior.post("playbackTimer2_1", "onStop")
        GslPlaybackTimerV2_1.eventer.onStop()
    }
}
