/*
 * Moves the playback timer to a new position after the initialization and main-media checks. It
 * stops the timer, stores the new current position, and seeks the message, scene and media
 * processors to the main media's relative position. These steps sit between the onSeeking and
 * onSeeked events, and the timer restarts only if it was looping.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.express.GslBuriedPointExpress

internal class SeekRunnable(
    private val callback: GslCallback?,
    private val position: Long
) : Runnable {
    override fun run() {
        if (!GslPlaybackTimerV2.initialized) {
            GslPlaybackTimerV2.notifyException(GslException("${GslPlaybackTimerV2.name}未初始化"), callback)
            return
        }
        if (GslPlaybackTimerV2.playbackMainMedia == null) {
            callback?.onFailure(GslException("未设置主媒体资源"))
            return
        }
        // Stopping first keeps the timer from advancing while the processors are being
        // repositioned.
        GslPlaybackTimerV2.stopTimer()
        GslBuriedPointExpress.post("playbackTimer2", "onSeeking")
        GslPlaybackTimerV2.eventer.onSeeking()

        GslPlaybackTimerV2.current = position
        // Each processor seeks only after current has been assigned, and a null processor is
        // skipped.
        GslPlaybackTimerV2.playbackMessageProcessor?.seek(GslPlaybackTimerV2.mainMediaRelativePosition)
        GslPlaybackTimerV2.playbackSceneProcessor?.seek(GslPlaybackTimerV2.mainMediaRelativePosition)
        GslPlaybackTimerV2.playbackMediaProcessor?.seek(GslPlaybackTimerV2.mainMediaRelativePosition)

        GslBuriedPointExpress.post("playbackTimer2", "onSeeked")
        GslPlaybackTimerV2.eventer.onSeeked()

        // 如果定时器是启动状态，则重新计时
        if (GslPlaybackTimerV2.looping) {
            GslPlaybackTimerV2.startTimer()
        }
    }
}
