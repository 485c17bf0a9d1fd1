/*
 * Wraps any getPlaybackInfo failure as a GslException with code -1060204 and reports it to the
 * timer.
 */
package com.callerex.gsl.manager.playback

import com.callerex.gsl.common.asGslException

internal object PlaybackInfoErrorHandler: (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        GslPlaybackTimer.notifyException(e.asGslException(-1060204, "getPlaybackInfo接口获取失败"))
    }
}
