/*
 * Recycles the timer, passing recycle a GslCallback.onFinally wrapper around a SetPlaybackAction
 * built from the playback, the merge list and the caller's callback.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.manager.playback.IGslPlayback

private class SetPlaybackRunnableV2_1(
    private val playback: IGslPlayback,
    private val merge: List<*>,
    private val callback: GslCallback?
) : Runnable {
    override fun run() {
        GslPlaybackTimerV2_1.recycle(GslCallback.onFinally(SetPlaybackAction(playback, merge, callback)))
    }
}
