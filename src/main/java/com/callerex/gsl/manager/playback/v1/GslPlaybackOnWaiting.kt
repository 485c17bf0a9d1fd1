/*
 * Records an onWaiting tracking point, then forwards the waiting event to the timer's eventer.
 */
package com.callerex.gsl.manager.playback.v1

import com.callerex.gsl.common.express.GslBuriedPointExpress

internal object GslPlaybackOnWaiting : () -> Unit {

    override fun invoke() {
        GslBuriedPointExpress.post("playbackTimer1_1", "onWaiting")
        GslPlaybackTimerV1_1.eventer.onWaiting()
    }
}
