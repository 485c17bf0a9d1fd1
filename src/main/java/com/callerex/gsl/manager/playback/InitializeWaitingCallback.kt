/*
 * Signals that playback resources are still buffering by recording an onWaiting buried point, then
 * calling onWaiting on the timer's eventer.
 */
package com.callerex.gsl.manager.playback

import com.callerex.gsl.common.express.GslBuriedPointExpress

/**
 * Use : 资源准备缓冲中，回调给外部
 */
private object InitializeWaitingCallback : Function0<Unit> {
    override fun invoke() {
        GslBuriedPointExpress.post("playbackTimer", "onWaiting")
        GslPlaybackTimer.eventer.onWaiting()
    }
}
