/*
 * Wraps a playback info fetch failure as a GslException with code -1060201 and reports it through
 * the timer.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.common.asGslException

internal object PlaybackResSrcErrorNotifier : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        GslPlaybackTimerV2.notifyException(e.asGslException(-1060201, "getPlaybackInfo接口获取失败"))
    }
}
