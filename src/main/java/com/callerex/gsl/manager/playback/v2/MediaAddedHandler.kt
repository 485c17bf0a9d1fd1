/*
 * Handles an added media by posting a buried-point event and then passing the media to the timer's
 * eventer.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.manager.playback.IGslPlaybackMedia

internal object MediaAddedHandler : (IGslPlaybackMedia) -> Unit {
    override fun invoke(it: IGslPlaybackMedia) {
        GslBuriedPointExpress.post("playbackTimer2", "onMediaAdd")
        GslPlaybackTimerV2.eventer.onMediaAdd(it)
    }
}
