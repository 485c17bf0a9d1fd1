/*
 * Moves playback to a new position: it checks initialization and main media, halts the timer,
 * stores the position and realigns the message, scene and media processors. Seeking and seeked
 * events surround the change.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.common.AGslModule
import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException

private class SeekOperable2(
    private val callback: GslCallback<*>?,
    private val position: Long
) : Runnable {
    override fun run() {
        val module: AGslModule<*> = GslPlaybackTimerV2_1
        if (module.initialized) {
            if (GslPlaybackTimerV2_1.playbackMainMedia == null) {
                callback?.onFailure(GslException("未设置主媒体资源"))
            } else {
                // Stopping comes before any event or position change, and only the looping check
                // below restarts the timer.
                GslPlaybackTimerV2_1.stopTimer()
                GslPlaybackTimerV2_1.behavior.post("playbackTimer2_1", "onSeeking")
                GslPlaybackTimerV2_1.eventer.onSeeking()
                // Because current is assigned first, each seek call below reads
                // mainMediaAbsolutePosition after the update. Null processors are skipped by the
                // safe calls.
                GslPlaybackTimerV2_1.current = position
                GslPlaybackTimerV2_1.playbackMessageProcessor?.seek(GslPlaybackTimerV2_1.mainMediaAbsolutePosition)
                GslPlaybackTimerV2_1.playbackSceneProcessor?.seek(GslPlaybackTimerV2_1.mainMediaAbsolutePosition)
                GslPlaybackTimerV2_1.playbackMediaProcessor?.seek(GslPlaybackTimerV2_1.mainMediaAbsolutePosition)
                GslPlaybackTimerV2_1.behavior.post("playbackTimer2_1", "onSeeked")
                GslPlaybackTimerV2_1.eventer.onSeeked()
                // The timer is restarted only when looping is true; otherwise playback remains
                // halted at the new position.
                if (GslPlaybackTimerV2_1.looping) {
                    GslPlaybackTimerV2_1.startTimer()
                }
            }
        } else {
            module.notifyException(GslException("${module.name}未初始化"), callback)
        }
    }
}
