/*
 * Wraps a load failure in a GslException with a fixed load-failure message and reports it through
 * GslPlaybackTimerV1_1.notifyException.
 */
package com.callerex.gsl.manager.playback.v1

import com.callerex.gsl.common.asGslException

internal object GslPlaybackLoadFailed : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        GslPlaybackTimerV1_1.notifyException(e.asGslException("载入回放数据失败"))
    }
}
