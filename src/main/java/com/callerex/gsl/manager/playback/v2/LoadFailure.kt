/*
 * Wraps a playback-data load failure in a GslException with a fixed message and forwards it to the
 * timer's exception notifier.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.common.asGslException

private object LoadFailure : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        GslPlaybackTimerV2_1.notifyException(it.asGslException("载入回放数据失败"))
    }
}
