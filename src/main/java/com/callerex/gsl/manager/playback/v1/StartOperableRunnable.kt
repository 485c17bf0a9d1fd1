/*
 * When run, starts the shared GslPlaybackTimerV1_1 timer, but only if it is initialized and has a
 * main media resource. On success it sets looping, starts the timer, posts an onStart tracking
 * point and emits onStart.
 */
package com.callerex.gsl.manager.playback.v1

import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.express.GslBuriedPointExpress

internal class StartOperableRunnable(
    private val callback: GslCallback?
) : Runnable {

    override fun run() {
        if (GslPlaybackTimerV1_1.initialized) {
            // Missing main media is reported straight to the callback, not through
            // notifyException, and no state changes.
            if (GslPlaybackTimerV1_1.playbackMainMedia == null) {
                callback?.onFailure(GslException("未设置主媒体资源"))
            } else {
                GslPlaybackTimerV1_1.looping = true
                GslPlaybackTimerV1_1.startTimer()
                GslBuriedPointExpress.post("playbackTimer1_1", "onStart")
                GslPlaybackTimerV1_1.eventer.onStart()
            }
        } else {
            GslPlaybackTimerV1_1.notifyException(GslException("${GslPlaybackTimerV1_1.name}未初始化"), callback)
        }
    }
}
