/*
 * Stores the given media as the timer's main media once the module is initialized. Otherwise it
 * reports the uninitialized error with no callback. The start and seek tasks refuse to act until
 * this media is set.
 */
package com.callerex.gsl.manager.playback

import com.callerex.gsl.common.AGslModule
import com.callerex.gsl.common.GslException

private class SetMainMediaTask(
    private val timer: GslPlaybackTimer,
    private val media: IGslPlaybackMedia
) : Runnable {
    override fun run() {
        val module: AGslModule<*> = GslPlaybackTimer
        if (module.initialized) {
            timer.playbackMainMedia = media
        } else {
            module.notifyException(GslException(module.name + "未初始化"), null)
        }
    }
}
