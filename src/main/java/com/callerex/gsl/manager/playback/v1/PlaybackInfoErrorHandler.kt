/*
 * Converts a failed playback-info request into a GslException with code -1060201 and reports it
 * through notifyException.
 */
package com.callerex.gsl.manager.playback.v1

import com.callerex.gsl.common.asGslException

object PlaybackInfoErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        GslPlaybackTimerV1_1.notifyException(
            it.asGslException(
                -1060201,
                "getPlaybackInfo接口获取失败"
            )
        )
    }
}
