/*
 * Posts an onLoaded tracking event, then tells the timer's shared eventer that loading has
 * finished.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.common.express.GslBuriedPointExpress

internal object InitializeOnLoaded : () -> Unit {
    override fun invoke() {
        GslBuriedPointExpress.post("playbackTimer2", "onLoaded")
        GslPlaybackTimerV2.eventer.onLoaded()
    }
}
