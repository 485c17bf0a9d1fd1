/*
 * Handles a removed media by posting an onMediaRemove buried point under playbackTimer, then
 * passing the media to GslPlaybackTimer's eventer.
 */
package com.callerex.gsl.manager.playback

import com.callerex.gsl.common.express.GslBuriedPointExpress

internal object MediaRemovedHandler : (IGslPlaybackMedia) -> Unit {
    override fun invoke(media: IGslPlaybackMedia) {
        GslBuriedPointExpress.post("playbackTimer", "onMediaRemove")
        GslPlaybackTimer.eventer.onMediaRemove(media)
    }
}
