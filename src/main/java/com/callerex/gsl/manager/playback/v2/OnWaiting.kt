/*
 * Marks playback as waiting: it first posts a behavior record, then notifies the timer's event
 * listener.
 */
package com.callerex.gsl.manager.playback.v2

private object OnWaiting : () -> Unit {
    override fun invoke() {
        GslPlaybackTimerV2_1.behavior.post("playbackTimer2_1", "onWaiting")
        GslPlaybackTimerV2_1.eventer.onWaiting()
    }
}
