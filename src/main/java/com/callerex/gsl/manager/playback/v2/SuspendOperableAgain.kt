/*
 * Suspends the playback timer by the same steps as SuspendOperable: check initialization, then
 * main media, then clear looping, stop the timer and emit onSuspend.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.express.GslBuriedPointExpress

/*暂停时移计时器可操作运行器*/
class SuspendOperableAgain(callback: GslCallback?) : Runnable {

    private val callback = callback

    override fun run() {

        if (!GslPlaybackTimerV2.initialized) {

            // When both checks would fail, only the uninitialized failure is reported, because
            // this branch returns first.
            GslPlaybackTimerV2.notifyException(GslException("${GslPlaybackTimerV2.name}未初始化"), callback)
            return
        }

        if (GslPlaybackTimerV2.playbackMainMedia == null) {

            callback?.onFailure(GslException("未设置主媒体资源"))
            return
        }

        GslPlaybackTimerV2.looping = false
        GslPlaybackTimerV2.stopTimer()
        GslBuriedPointExpress.post("playbackTimer2", "onSuspend")
        GslPlaybackTimerV2.eventer.onSuspend(GslPlaybackTimerV2.current)
    }

}
