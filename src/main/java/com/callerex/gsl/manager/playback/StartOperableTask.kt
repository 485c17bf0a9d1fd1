/*
 * Starts playback on GslPlaybackTimer once the module is initialized and a main media is set. It
 * turns looping on, starts the timer, then records the onStart buried point and notifies the
 * eventer. Failures follow the shared pattern: an uninitialized module reports through
 * notifyException, and a missing main media fails the callback.
 */
package com.callerex.gsl.manager.playback

import com.callerex.gsl.common.AGslModule
import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.express.GslBuriedPointExpress

/**
 * Use : 开始回放GslPlaybackTimer播放操作
 */
private class StartOperableTask(private val callback: GslCallback?) :
    Runnable {
    override fun run() {
        val module: AGslModule<*> = GslPlaybackTimer
        if (module.initialized) {
            // 首先判断先决条件是否已满足，检查到不满足时，直接反回特定的错误
            if (null == GslPlaybackTimer.playbackMainMedia) {
                callback?.onFailure(GslException("未设置主媒体资源"))
            } else {
                // Setting looping true also makes later seeks restart the timer after they finish.
                GslPlaybackTimer.looping = true
                GslPlaybackTimer.startTimer()
                // The onStart events are sent only after the timer has been started, and the
                // callback is not called on success.
                GslBuriedPointExpress.post("playbackTimer", "onStart")
                GslPlaybackTimer.eventer.onStart()
            }
        } else {
            module.notifyException(GslException(module.name + "未初始化"), callback)
        }
    }
}
