/*
 * Does the same as StartOperableRunnable: when run, it checks that GslPlaybackTimerV1_1 is
 * initialized and has main media. Then it sets looping, starts the timer, posts an onStart
 * tracking point and emits onStart.
 */
package com.callerex.gsl.manager.playback.v1

import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.express.GslBuriedPointExpress

internal class StartOperableRunnableAgain(
    private val callback: GslCallback?
) : Runnable {

    override fun run() {
        if (GslPlaybackTimerV1_1.initialized) {
            if (GslPlaybackTimerV1_1.playbackMainMedia == null) {
                callback?.onFailure(GslException("未设置主媒体资源"))
            } else {
                GslPlaybackTimerV1_1.looping = true
                GslPlaybackTimerV1_1.startTimer()
                GslBuriedPointExpress.post("playbackTimer1_1", "onStart")
                GslPlaybackTimerV1_1.eventer.onStart()
            }
        } else {
            // An uninitialized timer is reported through notifyException, with the timer's name in
            // the message; looping and the timer are left untouched.
            GslPlaybackTimerV1_1.notifyException(GslException("${GslPlaybackTimerV1_1.name}未初始化"), callback)
        }
    }
}
