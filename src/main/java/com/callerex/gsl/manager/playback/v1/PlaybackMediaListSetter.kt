/*
 * Replaces the playback's media list with GslPlaybackMedia wrappers built from the info bean, each
 * tagged with its list index and the room id; a missing list yields an empty one.
 */
package com.callerex.gsl.manager.playback.v1

import com.callerex.gsl.manager.playback.GslPlayback
import com.callerex.gsl.manager.playback.GslPlaybackMedia
import com.callerex.gsl.manager.playback.beans.GslPlaybackInfoBean

class PlaybackMediaListSetter(private val res: GslPlaybackTimerV1_1.PlaybackRes) :
    (GslPlaybackInfoBean) -> Unit {
    override fun invoke(it: GslPlaybackInfoBean) {
        (res.playback as GslPlayback).medias = it.mediaList?.mapIndexed { index, media ->
            GslPlaybackMedia(index, (res.playback as GslPlayback).roomId, media)
        }?: emptyList()
    }
}
