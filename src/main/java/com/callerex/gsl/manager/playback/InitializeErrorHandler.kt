/*
 * Wraps an initialization failure as a GslException with a load-failure message and reports it
 * through GslPlaybackTimer.
 */
package com.callerex.gsl.manager.playback

import com.callerex.gsl.common.asGslException

private object InitializeErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        GslPlaybackTimer.notifyException(throwable.asGslException("载入回放数据失败"))
    }

}
