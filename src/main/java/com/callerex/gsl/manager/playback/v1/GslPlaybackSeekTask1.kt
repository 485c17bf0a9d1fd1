/*
 * Moves playback to a given position after the same initialized and main-media checks as the
 * guarded action task. It stops the timer and emits seeking events, then stores the position in
 * current. Next it seeks the message, scene and media processors to mainMediaAbsolutePosition and
 * emits seeked events. The timer restarts only when looping is true.
 */
package com.callerex.gsl.manager.playback.v1

import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.express.GslBuriedPointExpress

class GslPlaybackSeekTask1(
        private val callback: GslCallback?,
        private val position: Long
): Runnable {

    override fun run() {
        if (GslPlaybackTimerV1_1.initialized) {
            if (GslPlaybackTimerV1_1.playbackMainMedia == null) {
                callback?.onFailure(GslException("未设置主媒体资源"))
            }
            else {
                GslPlaybackTimerV1_1.stopTimer()
                GslBuriedPointExpress.post("playbackTimer1_1", "onSeeking")
                GslPlaybackTimerV1_1.eventer.onSeeking()
                // current is assigned before the processors seek, and mainMediaAbsolutePosition is
                // read only after this assignment.
                GslPlaybackTimerV1_1.current = position
                // Each processor may be null, and a null processor is skipped.
                GslPlaybackTimerV1_1.playbackMessageProcessor?.also {
                    it.seek(GslPlaybackTimerV1_1.mainMediaAbsolutePosition)
                }
                GslPlaybackTimerV1_1.playbackSceneProcessor?.seek(
                        GslPlaybackTimerV1_1.mainMediaAbsolutePosition)
                GslPlaybackTimerV1_1.playbackMediaProcessor?.seek(
                        GslPlaybackTimerV1_1.mainMediaAbsolutePosition)
                GslBuriedPointExpress.post("playbackTimer1_1", "onSeeked")
                GslPlaybackTimerV1_1.eventer.onSeeked()
                // With looping false, the timer stopped above stays stopped after the seek.
                if (GslPlaybackTimerV1_1.looping) {
                    GslPlaybackTimerV1_1.startTimer()
                }
            }
        }
        else {
            GslPlaybackTimerV1_1.notifyException(GslException(
                    "${GslPlaybackTimerV1_1.name}未初始化"), callback)
        }
    }
}
