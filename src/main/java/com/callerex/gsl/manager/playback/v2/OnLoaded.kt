/*
 * Marks loading as finished: it first posts a behavior record, then tells the timer's event
 * listener.
 */
package com.callerex.gsl.manager.playback.v2

private object OnLoaded : () -> Unit {
    override fun invoke() {
        GslPlaybackTimerV2_1.behavior.post("playbackTimer2_1", "onLoaded")
        GslPlaybackTimerV2_1.eventer.onLoaded()
    }
}
