/*
 * Suspends the playback timer: after the initialized and main-media checks, it clears looping,
 * stops the timer and sends onSuspend with the current value.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.express.GslBuriedPointExpress

/*暂停时移计时器第一可操作运行器*/
class SuspendOperable(callback: GslCallback?) : Runnable {

    private val callback = callback

    override fun run() {

        if (!GslPlaybackTimerV2.initialized) {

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
        // Unlike the stop path, the event carries GslPlaybackTimerV2.current, and it is read after
        // stopTimer has run.
        GslPlaybackTimerV2.eventer.onSuspend(GslPlaybackTimerV2.current)
    }

}
