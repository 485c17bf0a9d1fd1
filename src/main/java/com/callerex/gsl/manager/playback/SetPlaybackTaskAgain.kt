/*
 * Swaps in new playback resources. Recycling runs first, and the rest happens in its onFinally
 * callback: a PlaybackRes is built from the playback and the mapped merge entries, assigned to
 * res, announced with onPlaybackChanged, and followed by initialize with the caller's callback.
 */
package com.callerex.gsl.manager.playback

import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.express.GslBuriedPointExpress

private class SetPlaybackTaskAgain(
    private val playback: IGslPlayback,
    private val merge: List<GslPlaybackMerge>,
    private val callback: GslCallback?
) : Runnable {
    override fun run() {
        GslPlaybackTimer.recycle(GslCallback.onFinally {
            // Captured before res is overwritten, so onPlaybackChanged sees the previous playback,
            // or null when none was set.
            val old = GslPlaybackTimer.res
            val new = GslPlaybackTimer.PlaybackRes(playback, merge.map {
                GslPlaybackTimer.MergePlaybackRes(it.mergeType, it.playback)
            })
            GslPlaybackTimer.res = new
            GslBuriedPointExpress.post("playbackTimer", "onPlaybackChanged")
            GslPlaybackTimer.eventer.onPlaybackChanged(old?.playback, new.playback)
            // Initialization starts only after the new resources are in place, and the callback's
            // outcome is left to initialize.
            GslPlaybackTimer.initialize(callback)
        })
    }
}
