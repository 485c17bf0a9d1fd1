/*
 * When run, stops the shared GslPlaybackTimerV1_1 timer, but only if it is initialized and has
 * main media. It clears looping, stops the timer, posts an onStop tracking point and emits onStop.
 */
package com.callerex.gsl.manager.playback.v1

import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.express.GslBuriedPointExpress

internal class StopOperableRunnable(
    private val callback: GslCallback?
) : Runnable {

    override fun run() {
        if (GslPlaybackTimerV1_1.initialized) {
            // Without main media only the callback hears of the failure; looping and the timer
            // stay as they were.
            if (GslPlaybackTimerV1_1.playbackMainMedia == null) {
                callback?.onFailure(GslException("未设置主媒体资源"))
            } else {
                GslPlaybackTimerV1_1.looping = false
                GslPlaybackTimerV1_1.stopTimer()
                GslBuriedPointExpress.post("playbackTimer1_1", "onStop")
                GslPlaybackTimerV1_1.eventer.onStop()
            }
        } else {
            GslPlaybackTimerV1_1.notifyException(GslException("${GslPlaybackTimerV1_1.name}未初始化"), callback)
        }
    }
}
