/*
 * Function object that cancels the given java.util.Timer when invoked.
 */
package com.callerex.gsl.manager.playback

import java.util.Timer

private object GslPlaybackTimerCancelTimer : (Timer) -> Unit {
    override fun invoke(timer: Timer) {
        timer.cancel()
    }
}
