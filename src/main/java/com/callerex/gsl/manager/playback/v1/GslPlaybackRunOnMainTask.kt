/*
 * Guards an action so that it runs only when GslPlaybackTimerV1_1 is initialized and has a main
 * media set. If no main media is set, the callback gets a failure. If the timer is not
 * initialized, notifyException reports the error along with the callback.
 */
package com.callerex.gsl.manager.playback.v1

import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException

class GslPlaybackRunOnMainTask(
        private val callback: GslCallback?,
        private val action: () -> Unit
): Runnable {

    override fun run() {
        if (GslPlaybackTimerV1_1.initialized) {
            if (GslPlaybackTimerV1_1.playbackMainMedia == null) {
                // With a null callback, the missing-media case ends with no report at all.
                callback?.onFailure(GslException("未设置主媒体资源"))
            }
            else {
                action()
            }
        }
        else {
            GslPlaybackTimerV1_1.notifyException(GslException(
                    "${GslPlaybackTimerV1_1.name}未初始化"), callback)
        }
    }
}
