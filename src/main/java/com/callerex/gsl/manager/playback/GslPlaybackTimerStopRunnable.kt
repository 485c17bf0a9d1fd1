/*
 * Stops timing on the shared GslPlaybackTimer object once it is initialized and has a main media.
 * It clears looping, stops the timer, posts a buried-point event, then fires onStop.
 */
package com.callerex.gsl.manager.playback

import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.express.GslBuriedPointExpress

private class GslPlaybackTimerStopRunnable(
    private val callback: GslCallback?
) : Runnable {
    override fun run() {
        // If the timer is uninitialized, the error goes to notifyException. A missing main media
        // calls the callback directly. Success never calls the callback.
        if (GslPlaybackTimer.initialized) {
            if (GslPlaybackTimer.playbackMainMedia == null) {
                callback?.onFailure(GslException("未设置主媒体资源"))
            } else {
                GslPlaybackTimer.let {
                    val self: GslPlaybackTimer = it
                    self.looping = false
                    self.stopTimer()
                    GslBuriedPointExpress.post("playbackTimer", "onStop")
                    self.eventer.onStop()
                }
            }
        } else {
            GslPlaybackTimer.notifyException(GslException("${GslPlaybackTimer.name}未初始化"), callback)
        }
    }
}
