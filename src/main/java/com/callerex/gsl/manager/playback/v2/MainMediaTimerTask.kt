/*
 * Each timer tick reports the main media's relative and absolute positions to the shared eventer.
 */
package com.callerex.gsl.manager.playback.v2

import java.util.TimerTask

internal class MainMediaTimerTask() : TimerTask() {
    override fun run() {
        GslPlaybackTimerV2_1.eventer.onTimer(GslPlaybackTimerV2_1.mainMediaRelativePosition, GslPlaybackTimerV2_1.mainMediaAbsolutePosition)
    }
}
