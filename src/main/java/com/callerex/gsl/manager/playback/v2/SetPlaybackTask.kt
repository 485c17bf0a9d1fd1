/*
 * Replaces the shared playback resources once recycle finishes. It stores the new main playback
 * with its merge entries, tells the eventer of the change, then re-initializes.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.manager.playback.GslPlaybackMerge
import com.callerex.gsl.manager.playback.IGslPlayback

internal class SetPlaybackTask(
    private val playback: IGslPlayback?,
    private val merge: List<GslPlaybackMerge>,
    private val callback: GslCallback?
) : Runnable {
    override fun run() {
        GslPlaybackTimerV2_1.recycle(GslCallback.onFinally {
            // Captured before res is overwritten so the listener receives the previous playback,
            // or null when none was set.
            val old = GslPlaybackTimerV2_1.res
            val mergeRes = merge.map { GslPlaybackTimerV2_1.MergePlaybackRes(it.mergeType, it.playback) }
            GslPlaybackTimerV2_1.res = GslPlaybackTimerV2_1.PlaybackRes(playback, mergeRes)
            GslPlaybackTimerV2_1.eventer.onPlaybackChanged(old?.playback, playback)
            // Runs only after res is assigned, so initialization sees the new playback; the
            // caller's callback is passed on to it.
            GslPlaybackTimerV2_1.initialize(callback)
        })
    }
}
