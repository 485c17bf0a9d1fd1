/*
 * Replaces playback data by recycling the timer first, then passing the new playback, merge list
 * and callback to SetPlaybackFinally, wrapped in a GslCallback.onFinally callback given to
 * recycle.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.manager.playback.IGslPlayback

internal class SetPlaybackRunnable(
    private val playback: IGslPlayback?,
    private val merge: List<IGslPlayback?>?,
    private val callback: GslCallback?
) : Runnable {
    override fun run() {
        GslPlaybackTimerV2.recycle(GslCallback.onFinally(SetPlaybackFinally(playback, merge, callback)))
    }
}
