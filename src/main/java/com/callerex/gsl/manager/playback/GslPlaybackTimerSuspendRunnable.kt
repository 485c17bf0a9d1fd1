/*
 * Pauses timing on the shared GslPlaybackTimer object once it is initialized and has a main media.
 * It clears looping, stops the timer, posts a buried-point event, and fires onSuspend with the
 * current position.
 */
package com.callerex.gsl.manager.playback

import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.express.GslBuriedPointExpress

private class GslPlaybackTimerSuspendRunnable(private val callback: GslCallback?) : Runnable {
    override fun run() {
        if (GslPlaybackTimer.initialized) {
            if (GslPlaybackTimer.playbackMainMedia == null) {
                callback?.onFailure(GslException("未设置主媒体资源"))
            } else {
                GslPlaybackTimer.let {
                    val self: GslPlaybackTimer = it
                    self.looping = false
                    self.stopTimer()
                    GslBuriedPointExpress.post("playbackTimer", "onSuspend")
                    // current is read after stopTimer returns, so the reported position is taken
                    // once the timer has been stopped.
                    self.eventer.onSuspend(self.current)
                }
            }
        } else {
            GslPlaybackTimer.notifyException(GslException("${GslPlaybackTimer.name}未初始化"), callback)
        }
    }
}
