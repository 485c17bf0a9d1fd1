/*
 * Stops the playback timer after the initialized and main-media checks; when a check fails, the
 * callback is told and looping and the timer are left as they were.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.express.GslBuriedPointExpress

/*停止时移计时器可操作运行器*/
class StopOperableAgain(callback: GslCallback?) : Runnable {

    private val callback = callback

    override fun run() {

        if (!GslPlaybackTimerV2.initialized) {

            GslPlaybackTimerV2.notifyException(GslException("${GslPlaybackTimerV2.name}未初始化"), callback)
            return
        }

        // With a null callback, a missing main media fails without any report, since onFailure is
        // reached through a safe call.
        if (GslPlaybackTimerV2.playbackMainMedia == null) {

            callback?.onFailure(GslException("未设置主媒体资源"))
            return
        }

        // Same order as StopOperable: looping cleared, timer stopped, then the onStop event.
        GslPlaybackTimerV2.looping = false
        GslPlaybackTimerV2.stopTimer()
        GslBuriedPointExpress.post("playbackTimer2", "onStop")
        GslPlaybackTimerV2.eventer.onStop()
    }

}
