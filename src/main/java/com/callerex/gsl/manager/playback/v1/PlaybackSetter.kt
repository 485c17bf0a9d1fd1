/*
 * When invoked, stores a new playback setting in the shared GslPlaybackTimerV1_1 state. Each merge
 * entry's type and playback are copied into a MergePlaybackRes. It then posts a tracking point,
 * reports the old and new playback to the eventer and runs initialization with the given callback.
 */
package com.callerex.gsl.manager.playback.v1

import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.manager.playback.GslPlaybackMerge
import com.callerex.gsl.manager.playback.IGslPlayback

internal class PlaybackSetter(
    private val playback: IGslPlayback?,
    private val merge: List<GslPlaybackMerge>,
    private val callback: GslCallback?
) : () -> Unit {

    override fun invoke() {
        // The old result is read before the assignment below so the change event can report the
        // previous playback; if it is null, null is passed as the old playback.
        val last = GslPlaybackTimerV1_1.res
        val current = GslPlaybackTimerV1_1.PlaybackRes(playback, merge.map {
            GslPlaybackTimerV1_1.MergePlaybackRes(it.mergeType, it.playback)
        })
        GslPlaybackTimerV1_1.res = current

        //打点
        GslBuriedPointExpress.post("playbackTimer1_1", "onPlaybackChanged")
        //事件隧道
        GslPlaybackTimerV1_1.eventer.onPlaybackChanged(last?.playback, current.playback)

        GslPlaybackTimerV1_1.initialize(callback)
    }
}
