/*
 * Runs the wrapped action only if the timer module is initialized and has a main media, and
 * reports the first unmet condition otherwise.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.common.AGslModule
import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException

private class OperableRunOnMain2(
    private val callback: GslCallback<*>?,
    private val action: () -> Unit
) : Runnable {
    override fun run() {
        val module: AGslModule<*> = GslPlaybackTimerV2_1
        if (module.initialized) {
            if (GslPlaybackTimerV2_1.playbackMainMedia == null) {
                // A missing media reaches only the callback, and nothing is reported when the
                // callback is null.
                callback?.onFailure(GslException("未设置主媒体资源"))
            } else {
                action()
            }
        } else {
            module.notifyException(GslException("${module.name}未初始化"), callback)
        }
    }
}
