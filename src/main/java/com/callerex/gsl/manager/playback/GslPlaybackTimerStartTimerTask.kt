/*
 * Timer task that, on every run, reports the main media's relative and absolute positions through
 * onTimer.
 */
package com.callerex.gsl.manager.playback

import java.util.TimerTask

private class GslPlaybackTimerStartTimerTask : TimerTask() {
    override fun run() {
        GslPlaybackTimer.eventer.onTimer(
            GslPlaybackTimer.mainMediaRelativePosition,
            GslPlaybackTimer.mainMediaAbsolutePosition
        )
    }
}
