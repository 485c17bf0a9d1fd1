/*
 * Wraps a load failure into a GslException with a loading-failure message and reports it through
 * GslPlaybackTimerV2.notifyException.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.common.asGslException

internal object InitializeOnFailure : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        GslPlaybackTimerV2.notifyException(throwable.asGslException("载入回放数据失败"))
    }
}
