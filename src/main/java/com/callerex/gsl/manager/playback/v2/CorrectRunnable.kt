/*
 * Moves the playback timer to a new position from a Runnable by changing GslPlaybackTimerV2_1's
 * shared state. It first checks that the timer is initialized and has a main media, and reports
 * either failure through notifyException or the callback. It then stores position as current,
 * seeks the media processor and walks the message and scene processors again. While looping, it
 * ends playback once position reaches the main media's duration.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.util.GslSDKLog

/**
 * 回放计时器位置校准任务
 *
 * @property callback 失败回调
 * @property position 校准后的播放位置
 */
internal class CorrectRunnable(private val callback: GslCallback<*>?, private val position: Long) : Runnable {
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

        GslPlaybackTimerV2_1.current = position
        try {
            // A failure here is only logged, so the seek and the walks below still run.
            GslPlaybackTimerV2_1.playbackMediaProcessor?.updateMediaCurrent(GslPlaybackTimerV2_1.mainMediaAbsolutePosition)
        } catch (e: Exception) {
            GslSDKLog.e(msg = {
                "GslPlaybackTimerV1:${e?.message}"
            })
            e.printStackTrace()
        }

        GslPlaybackTimerV2_1.playbackMediaProcessor?.seek(GslPlaybackTimerV2_1.mainMediaAbsolutePosition)

        // Only position 0 resets the index; any other position walks from the index the processor
        // already holds.
        if (position == 0L) GslPlaybackTimerV2_1.playbackMessageProcessor?.index = 0
        GslPlaybackTimerV2_1.playbackMessageProcessor?.walk(GslPlaybackTimerV2_1.mainMediaAbsolutePosition)
        if (position == 0L) GslPlaybackTimerV2_1.playbackSceneProcessor?.index = 0
        GslPlaybackTimerV2_1.playbackSceneProcessor?.walk(GslPlaybackTimerV2_1.mainMediaAbsolutePosition)

        // A null duration counts as 0. Clearing looping first means a repeat run cannot fire onEnd
        // again.
        if (GslPlaybackTimerV2_1.looping && position >= (GslPlaybackTimerV2_1.playbackMainMedia?.duration ?: 0L)) {
            GslPlaybackTimerV2_1.looping = false
            GslPlaybackTimerV2_1.stopTimer()

            GslPlaybackTimerV2_1.behavior.post("playbackTimer2_1", "onEnd")
            GslPlaybackTimerV2_1.eventer.onEnd()
        }
    }

}
