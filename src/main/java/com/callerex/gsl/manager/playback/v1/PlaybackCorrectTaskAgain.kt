/*
 * Realigns the shared GslPlaybackTimerV1_1 state to a given position by storing current, seeking
 * the media processor and walking the message and scene processors from the main media's absolute
 * position, ending playback when a looping run reaches the duration.
 */
package com.callerex.gsl.manager.playback.v1

import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.util.GslSDKLog

/**
 * Same steps as PlaybackCorrectTask; keep the two in step when changing either.
 */
class PlaybackCorrectTaskAgain(
    private val callback: GslCallback?,
    private val position: Long
) : Runnable {
    override fun run() {
        if (GslPlaybackTimerV1_1.initialized) {
            // With no main media the callback receives a failure and the method returns before
            // current is touched.
            GslPlaybackTimerV1_1.playbackMainMedia ?: run {
                callback?.onFailure(GslException("未设置主媒体资源"))
                return
            }
            GslPlaybackTimerV1_1.current = position
            try {
                // A failure here is logged and swallowed, so the seek and the walks still run.
                GslPlaybackTimerV1_1.playbackMediaProcessor?.updateMediaCurrent(GslPlaybackTimerV1_1.getMainMediaAbsolutePosition())
            } catch (e: Exception) {
                GslSDKLog.e { "GslPlaybackTimerV1:${e.message}" }
                e.printStackTrace()
            }
            GslPlaybackTimerV1_1.playbackMediaProcessor?.seek(GslPlaybackTimerV1_1.getMainMediaAbsolutePosition())
            // Position 0 resets both processor indexes before walking.
            if (position == 0L) {
                GslPlaybackTimerV1_1.playbackMessageProcessor?.index = 0
            }
            GslPlaybackTimerV1_1.playbackMessageProcessor?.walk(GslPlaybackTimerV1_1.getMainMediaAbsolutePosition())
            if (position == 0L) {
                GslPlaybackTimerV1_1.playbackSceneProcessor?.index = 0
            }
            GslPlaybackTimerV1_1.playbackSceneProcessor?.walk(GslPlaybackTimerV1_1.getMainMediaAbsolutePosition())
            // Example: looping with duration 3000 and position 3000 stops the timer once; looping
            // is cleared first, so a later call does not fire onEnd again.
            if (GslPlaybackTimerV1_1.looping && position >= (GslPlaybackTimerV1_1.playbackMainMedia?.duration
                    ?: 0L)
            ) {
                GslPlaybackTimerV1_1.looping = false
                GslPlaybackTimerV1_1.stopTimer()
                GslBuriedPointExpress.post("playbackTimer1_1", "onEnd")
                GslPlaybackTimerV1_1.eventer.onEnd()
            }
        }else{
            GslPlaybackTimerV1_1.notifyException(GslException("${GslPlaybackTimerV1_1.name}未初始化"), callback)
        }
    }

}
