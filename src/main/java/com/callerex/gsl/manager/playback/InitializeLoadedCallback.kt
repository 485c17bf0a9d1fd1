/*
 * Signals that playback resources are ready by recording an onLoaded buried point, then calling
 * onLoaded on the timer's eventer.
 */
package com.callerex.gsl.manager.playback

import com.callerex.gsl.common.express.GslBuriedPointExpress

/**
 * Use : 资源准备完成回调给外部
 */
private object InitializeLoadedCallback : Function0<Unit> {
    override fun invoke() {
        GslBuriedPointExpress.post("playbackTimer", "onLoaded")
        GslPlaybackTimer.eventer.onLoaded()
    }
}
