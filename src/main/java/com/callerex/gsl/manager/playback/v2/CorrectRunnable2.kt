/*
 * Does the same repositioning as CorrectRunnable against GslPlaybackTimerV2_1's shared state.
 * After the initialization and main-media checks, which report failures through notifyException or
 * the callback, it sets current, updates and seeks the media processor, and walks the message and
 * scene processors. While looping, it ends playback when position reaches the main media's
 * duration. No success callback is made.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.util.GslSDKLog

internal class CorrectRunnable2(private val callback: GslCallback<*>?, private val position: Long) :
    Runnable {
    override fun run() {
        if (!GslPlaybackTimerV2_1.initialized) {
            GslPlaybackTimerV2_1.notifyException(GslException("${GslPlaybackTimerV2_1.name}未初始化"), callback)
            return
        }

        val mainPlayback = GslPlaybackTimerV2_1.playbackMainMedia
        if (mainPlayback == null) {
            callback?.onFailure(GslException("未设置主媒体资源"))
            return
        }

        // current is assigned before any processor call reads mainMediaAbsolutePosition.
        GslPlaybackTimerV2_1.current = position
        try {
            GslPlaybackTimerV2_1.playbackMediaProcessor?.updateMediaCurrent(GslPlaybackTimerV2_1.mainMediaAbsolutePosition)
        } catch (e: Exception) {
            GslSDKLog.e(msg = {
                "GslPlaybackTimerV1:${e?.message}"
            })
            e.printStackTrace()
        }

        GslPlaybackTimerV2_1.playbackMediaProcessor?.seek(GslPlaybackTimerV2_1.mainMediaAbsolutePosition)

        // For a seek to 0, both indexes restart at 0 before walking.
        if (position == 0L) GslPlaybackTimerV2_1.playbackMessageProcessor?.index = 0
        GslPlaybackTimerV2_1.playbackMessageProcessor?.walk(GslPlaybackTimerV2_1.mainMediaAbsolutePosition)
        if (position == 0L) GslPlaybackTimerV2_1.playbackSceneProcessor?.index = 0
        GslPlaybackTimerV2_1.playbackSceneProcessor?.walk(GslPlaybackTimerV2_1.mainMediaAbsolutePosition)

        // Example: looping with duration 60000 and position 60000 clears looping, stops the timer
        // and fires onEnd once.
        if (GslPlaybackTimerV2_1.looping && position >= (GslPlaybackTimerV2_1.playbackMainMedia?.duration ?: 0L)) {
            GslPlaybackTimerV2_1.looping = false
            GslPlaybackTimerV2_1.stopTimer()

            GslPlaybackTimerV2_1.behavior.post("playbackTimer2_1", "onEnd")
            GslPlaybackTimerV2_1.eventer.onEnd()
        }
    }
}
