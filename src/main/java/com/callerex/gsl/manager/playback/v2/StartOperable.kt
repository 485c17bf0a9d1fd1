/*
 * Starts the playback timer: after the initialized and main-media checks, it sets looping, starts
 * the timer, posts an onStart buried point and fires onStart.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.express.GslBuriedPointExpress

/*启动时移计时器第一可操作运行器*/
class StartOperable(callback: GslCallback?) : Runnable {

    private val callback = callback

    override fun run() {

        if (!GslPlaybackTimerV2.initialized) {

            GslPlaybackTimerV2.notifyException(GslException("${GslPlaybackTimerV2.name}未初始化"), callback)
            return
        }

        // This check comes second, so an uninitialized timer with no media reports only through
        // notifyException.
        if (GslPlaybackTimerV2.playbackMainMedia == null) {

            callback?.onFailure(GslException("未设置主媒体资源"))
            return
        }

        GslPlaybackTimerV2.looping = true
        GslPlaybackTimerV2.startTimer()
        GslBuriedPointExpress.post("playbackTimer2", "onStart")
        GslPlaybackTimerV2.eventer.onStart()
    }

}
