/*
 * Posts an onMediaAdd buried-point event, then forwards the added media to the playback timer's
 * eventer.
 */
package com.callerex.gsl.manager.playback.v1

import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.manager.playback.IGslPlaybackMedia

object MediaAddHandler : (IGslPlaybackMedia) -> Unit {
    override fun invoke(it: IGslPlaybackMedia) {
        GslBuriedPointExpress.post("playbackTimer1_1", "onMediaAdd")
        GslPlaybackTimerV1_1.eventer.onMediaAdd(it)
    }
}
