/*
 * Seeks GslPlaybackTimer to a new position after the usual initialization and main-media checks.
 * The timer is stopped first and onSeeking is announced. Next, current is set to the position, and
 * the message, scene and media processors each seek to mainMediaAbsolutePosition. Then onSeeked is
 * announced, and the timer restarts only if looping is on. The callback is used only on the
 * failure paths.
 */
package com.callerex.gsl.manager.playback

import com.callerex.gsl.common.AGslModule
import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.express.GslBuriedPointExpress

/**
 * Usage : 跳转到指定位置
 */
private class SeekTask(
    private val callback: GslCallback?,
    private val position: Long
) : Runnable {
    override fun run() {
        val module: AGslModule<*> = GslPlaybackTimer
        if (module.initialized) {
            // 首先判断先决条件是否已满足，检查到不满足时，直接反回特定的错误
            if (null == GslPlaybackTimer.playbackMainMedia) {
                callback?.onFailure(GslException("未设置主媒体资源"))
            } else {
                // The timer stays stopped across the whole position update and is restarted, if at
                // all, only after onSeeked.
                GslPlaybackTimer.stopTimer()

                GslBuriedPointExpress.post("playbackTimer", "onSeeking")
                GslPlaybackTimer.eventer.onSeeking()
                GslPlaybackTimer.current = position
                // Each processor receives mainMediaAbsolutePosition rather than the raw position,
                // and any processor that is null is skipped.
                GslPlaybackTimer.playbackMessageProcessor?.seek(GslPlaybackTimer.mainMediaAbsolutePosition)
                GslPlaybackTimer.playbackSceneProcessor?.seek(GslPlaybackTimer.mainMediaAbsolutePosition)
                GslPlaybackTimer.playbackMediaProcessor?.seek(GslPlaybackTimer.mainMediaAbsolutePosition)

                GslBuriedPointExpress.post("playbackTimer", "onSeeked")
                GslPlaybackTimer.eventer.onSeeked()

                // A seek made while looping is false leaves the timer stopped.
                if (GslPlaybackTimer.looping) GslPlaybackTimer.startTimer()
            }
        } else {
            module.notifyException(GslException(module.name + "未初始化"), callback)
        }
    }
}
