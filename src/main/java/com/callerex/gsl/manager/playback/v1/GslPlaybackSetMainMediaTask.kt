/*
 * Stores a media as the main media on the given timer instance once GslPlaybackTimerV1_1 is
 * initialized. Otherwise it reports the not-initialized error with no callback.
 */
package com.callerex.gsl.manager.playback.v1

import com.callerex.gsl.common.GslException
import com.callerex.gsl.manager.playback.IGslPlaybackMedia

class GslPlaybackSetMainMediaTask(
        private val outer: GslPlaybackTimerV1_1,
        private val media: IGslPlaybackMedia
) : Runnable {

    override fun run() {
        if (GslPlaybackTimerV1_1.initialized) {
            // Until this assignment runs, the guarded and seek tasks fail with a missing-media
            // error.
            outer.playbackMainMedia = media
        }
        else {
            GslPlaybackTimerV1_1.notifyException(GslException(
                    "${GslPlaybackTimerV1_1.name}未初始化"), null)
        }
    }
}
