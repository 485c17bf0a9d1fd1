/*
 * Stores the new playback and its merge list as GslPlaybackTimerV2.res, posts a buried point,
 * fires the change event, and then calls initialize with the caller's callback.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.manager.playback.GslPlaybackMerge
import com.callerex.gsl.manager.playback.IGslPlayback

/*设置时移回放器结果动作*/
internal class SetPlaybackResultAction(playback: IGslPlayback?, merge: List<GslPlaybackMerge>, callback: GslCallback?) : () -> Unit {

    private val playback = playback
    private val merge = merge
    private val callback = callback

    override fun invoke() {

        updateRes()
    }

    private fun updateRes() {

        // The old res is read before it is replaced so the event can carry both the old and new
        // playback; a null old res passes null as the old playback.
        val playbackRes = GslPlaybackTimerV2.res
        // Each GslPlaybackMerge becomes a MergePlaybackRes holding its type and playback, so an
        // empty list gives empty merges.
        val res = GslPlaybackTimerV2.PlaybackRes(playback, merge.map { merge -> GslPlaybackTimerV2.MergePlaybackRes(merge.getMergeType(), merge.getPlayback()) })
        GslPlaybackTimerV2.res = res
        GslBuriedPointExpress.post("playbackTimer2", "onPlaybackChanged")
        GslPlaybackTimerV2.eventer.onPlaybackChanged(playbackRes?.playback, res.playback)
        GslPlaybackTimerV2.initialize(callback)
    }
}
