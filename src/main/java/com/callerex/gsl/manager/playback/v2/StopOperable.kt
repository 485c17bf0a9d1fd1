/*
 * Stops the playback timer: after the initialized and main-media checks, it clears looping, stops
 * the timer, posts an onStop buried point and fires onStop.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.express.GslBuriedPointExpress

/*停止时移计时器第一可操作运行器*/
class StopOperable(callback: GslCallback?) : Runnable {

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

        // These steps undo the looping flag and timer that StartOperable sets.
        GslPlaybackTimerV2.looping = false
        GslPlaybackTimerV2.stopTimer()
        GslBuriedPointExpress.post("playbackTimer2", "onStop")
        GslPlaybackTimerV2.eventer.onStop()
    }

}
