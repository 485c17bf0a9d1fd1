/*
 * Passes an added media on: posts onMediaAdd to behavior under playbackTimer2_1, then hands the
 * media to eventer.onMediaAdd.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.manager.playback.IGslPlaybackMedia

internal object MediaAddHandler : (IGslPlaybackMedia) -> Unit {
    override fun invoke(it: IGslPlaybackMedia) {
        GslPlaybackTimerV2_1.behavior.post("playbackTimer2_1", "onMediaAdd")
        GslPlaybackTimerV2_1.eventer.onMediaAdd(it)
    }
}
