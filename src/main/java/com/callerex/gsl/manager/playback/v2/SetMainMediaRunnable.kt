/*
 * Sets the given timer instance's main media once the timer is initialized. Otherwise it reports
 * the failure through notifyException with no callback and leaves the main media unchanged.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.common.GslException
import com.callerex.gsl.manager.playback.IGslPlaybackMedia

internal class SetMainMediaRunnable(
    private val timer: GslPlaybackTimerV2,
    private val media: IGslPlaybackMedia
) : Runnable {
    override fun run() {
        if (!GslPlaybackTimerV2.initialized) {
            GslPlaybackTimerV2.notifyException(GslException("${GslPlaybackTimerV2.name}未初始化"), null)
            return
        }
        timer.playbackMainMedia = media
    }
}
