/*
 * Replaces the playback's medias with one GslPlaybackMedia for each mediaList entry, numbered by
 * list position and tagged with the playback's roomId.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.manager.playback.GslPlayback
import com.callerex.gsl.manager.playback.GslPlaybackMedia
import com.callerex.gsl.manager.playback.beans.GslPlaybackInfoBean

internal class MediaListApplier(private val res: GslPlaybackTimerV2_1.PlaybackRes) : (GslPlaybackInfoBean) -> Unit {
    /**
     * Requires res.playback to be a non-null GslPlayback. A null mediaList gives an empty list;
     * three entries get indexes 0, 1 and 2.
     */
    override fun invoke(bean: GslPlaybackInfoBean) {
        (res.playback as GslPlayback).medias = bean.mediaList?.mapIndexed { index, media ->
            GslPlaybackMedia(index, res.playback.roomId, media)
        } ?: emptyList()
    }
}
