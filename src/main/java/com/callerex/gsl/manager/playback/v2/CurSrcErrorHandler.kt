/*
 * Turns any throwable into a GslException with code -1060204 and the getPlaybackInfo message, then
 * passes it to notifyException.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.common.asGslException

internal object CurSrcErrorHandler: (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        GslPlaybackTimerV2_1.notifyException(e.asGslException(
            code = -1060204,
            message = "getPlaybackInfo接口获取失败"
        ))
    }
}
