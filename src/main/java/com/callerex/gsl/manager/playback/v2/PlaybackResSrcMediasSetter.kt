/*
 * Replaces the playback's media list with one media per fetched source, built from the source's
 * list index, the room id and the source itself.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.manager.playback.GslPlayback
import com.callerex.gsl.manager.playback.GslPlaybackMedia
import com.callerex.gsl.manager.playback.beans.GslPlaybackInfoBean

internal class PlaybackResSrcMediasSetter(
    private val res: GslPlaybackTimerV2.PlaybackRes
) : (GslPlaybackInfoBean) -> Unit {
    /**
     * A null media list yields an empty list, never null.
     */
    override fun invoke(bean: GslPlaybackInfoBean) {
        (res.playback as GslPlayback).medias = bean.mediaList?.mapIndexed { index, src ->
            GslPlaybackMedia(index, res.playback.roomId, src)
        }.orEmpty()
    }
}
