/*
 * Handles an added media by posting an onMediaAdd buried point under playbackTimer, then passing
 * the media to GslPlaybackTimer's eventer.
 */
package com.callerex.gsl.manager.playback

import com.callerex.gsl.common.express.GslBuriedPointExpress

internal object MediaAddedHandler : (IGslPlaybackMedia) -> Unit {
    override fun invoke(media: IGslPlaybackMedia) {
        GslBuriedPointExpress.post("playbackTimer", "onMediaAdd")
        GslPlaybackTimer.eventer.onMediaAdd(media)
    }
}
