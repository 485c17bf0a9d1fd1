/*
 * Runs the same start sequence as StartTask: the same two guards, then looping on, the timer
 * started, and onStart both posted to behavior and sent to the eventer.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException

internal class StartTaskAgain(private val callback: GslCallback?) : Runnable {
    override fun run() {
        if (!GslPlaybackTimerV2_1.initialized) {
            GslPlaybackTimerV2_1.notifyException(GslException("${GslPlaybackTimerV2_1.name}未初始化"), callback)
            return
        }
        // Checked only after initialization passes; with a null callback this failure reaches no
        // one.
        if (GslPlaybackTimerV2_1.playbackMainMedia == null) {
            callback?.onFailure(GslException("未设置主媒体资源"))
            return
        }
        GslPlaybackTimerV2_1.looping = true
        GslPlaybackTimerV2_1.startTimer()
        GslPlaybackTimerV2_1.behavior.post("playbackTimer2_1", "onStart")
        GslPlaybackTimerV2_1.eventer.onStart()
    }
}
