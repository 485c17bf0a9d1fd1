/*
 * Replaces the playback's medias with ones built from a fetched info bean.
 */
package com.callerex.gsl.manager.playback

import com.callerex.gsl.manager.playback.GslPlaybackTimer.PlaybackRes
import com.callerex.gsl.manager.playback.beans.GslPlaybackInfoBean

/**
 * 将回放多媒体列表转为多媒体集合
 */
internal class MediaListToMedias(private val res: PlaybackRes): (GslPlaybackInfoBean) -> Unit {
    override fun invoke(bean: GslPlaybackInfoBean) {
        val playback = res.playback as GslPlayback
        // Index is the position in mediaList, so the first entry gets 0. A null mediaList clears
        // medias to an empty list. res.playback must be a non-null GslPlayback for the cast above.
        playback.medias = bean.mediaList?.mapIndexed { index, m -> GslPlaybackMedia(index, playback.roomId, m) } ?: emptyList()
    }
}
