/*
 * Assigns the main playback media when the timer module is initialized. Otherwise it reports the
 * uninitialized state through notifyException with no callback and leaves the previous media in
 * place.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.common.AGslModule
import com.callerex.gsl.common.GslException
import com.callerex.gsl.manager.playback.IGslPlaybackMedia

private class SetMainMedia(
    private val media: IGslPlaybackMedia
) : Runnable {
    override fun run() {
        val module: AGslModule<*> = GslPlaybackTimerV2_1
        if (module.initialized) {
            GslPlaybackTimerV2_1.playbackMainMedia = media
        } else {
            module.notifyException(GslException("${module.name}未初始化"), null)
        }
    }
}
