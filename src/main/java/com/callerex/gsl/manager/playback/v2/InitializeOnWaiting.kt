/*
 * Posts an onWaiting tracking event, then forwards the waiting notification to the timer's shared
 * eventer.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.common.express.GslBuriedPointExpress

internal object InitializeOnWaiting : () -> Unit {
    override fun invoke() {
        GslBuriedPointExpress.post("playbackTimer2", "onWaiting")
        GslPlaybackTimerV2.eventer.onWaiting()
    }
}
