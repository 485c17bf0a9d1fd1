/*
 * Starts timing on demand. An uninitialized timer is reported through notifyException with the
 * callback, and a missing main media fails the callback directly. Otherwise the timer is marked
 * looping and started, and then the onStart event is posted.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.express.GslBuriedPointExpress

/*启动时移计时器可操作运行器*/
class StartOperableAgain(callback: GslCallback?) : Runnable {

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

        // Same order as StartOperable: looping set, timer started, then the onStart event.
        GslPlaybackTimerV2.looping = true
        // Because looping is already true here, a later SeekRunnable or SeekRunnableAgain restarts
        // the timer after seeking instead of leaving it stopped.
        GslPlaybackTimerV2.startTimer()
        GslBuriedPointExpress.post("playbackTimer2", "onStart")
        GslPlaybackTimerV2.eventer.onStart()
    }

}
