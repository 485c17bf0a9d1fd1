/*
 * Handles removal of a playback media by posting an onMediaRemove tracking event and then passing
 * the removed media to the timer's shared eventer.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.manager.playback.IGslPlaybackMedia

internal object InitMediaProcessorRemove : (IGslPlaybackMedia) -> Unit {
    override fun invoke(it: IGslPlaybackMedia) {
        GslBuriedPointExpress.post("playbackTimer2", "onMediaRemove")
        GslPlaybackTimerV2.eventer.onMediaRemove(it)
    }
}
