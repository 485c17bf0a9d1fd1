/*
 * Cancels the given java.util.Timer; once cancelled, that timer cannot schedule any more tasks.
 */
package com.callerex.gsl.manager.playback.v1

import java.util.Timer

internal object PlaybackTimerCanceller : (Timer) -> Unit {

    override fun invoke(timer: Timer) {
        timer.cancel()
    }
}
