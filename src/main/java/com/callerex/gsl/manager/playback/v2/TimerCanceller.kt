/*
 * A reusable function object that cancels whichever Timer it is given.
 */
package com.callerex.gsl.manager.playback.v2

import java.util.Timer

internal object TimerCanceller : Function1<Timer, Unit> {
    override fun invoke(timer: Timer) {
        timer.cancel()
    }
}
