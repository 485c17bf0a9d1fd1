/*
 * Puts the playback timer at a given position, then realigns media, messages and scenes to it.
 * current is assigned before anything else, because each processor call reads
 * mainMediaAbsolutePosition. Reaching the main media's duration while looping ends playback:
 * looping is cleared, the timer stops and an onEnd buried point and event follow. Errors go to the
 * callback or notifyException and are never thrown to the caller.
 */
package com.callerex.gsl.manager.playback

import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.util.GslSDKLog

class PositionCorrectionTaskAgain(private val callback: GslCallback?, private val position: Long): Runnable {
    override fun run() {
        if (GslPlaybackTimer.initialized) {
            // With no main media set, the callback fails and the timer is left untouched.
            if (GslPlaybackTimer.playbackMainMedia == null) {
                callback?.onFailure(GslException("未设置主媒体资源"))
                return
            }
            GslPlaybackTimer.current = position
            //位置修正
            try {
                GslPlaybackTimer.playbackMediaProcessor?.updateMediaCurrent(
                    GslPlaybackTimer.mainMediaAbsolutePosition
                )
            } catch (e: Exception) {
                GslSDKLog.e { CorrectErrorMessage(e).invoke() }
                e.printStackTrace()
            }
            GslPlaybackTimer.playbackMediaProcessor?.seek(GslPlaybackTimer.mainMediaAbsolutePosition)
            // Indexes go back to 0 only when the target is 0. Other targets walk from wherever
            // each processor's index already stands.
            if (position == 0L) {
                GslPlaybackTimer.playbackMessageProcessor?.index = 0
            }
            GslPlaybackTimer.playbackMessageProcessor?.walk(GslPlaybackTimer.mainMediaAbsolutePosition)
            if (position == 0L) {
                GslPlaybackTimer.playbackSceneProcessor?.index = 0
            }
            GslPlaybackTimer.playbackSceneProcessor?.walk(GslPlaybackTimer.mainMediaAbsolutePosition)
            //处理末尾
            if (GslPlaybackTimer.looping) {
                // A missing duration is treated as 0, which ends playback at any position.
                // Clearing looping keeps later runs from repeating the end handling.
                if (position >= (GslPlaybackTimer.playbackMainMedia?.duration ?: 0L)) {
                    GslPlaybackTimer.looping = false
                    GslPlaybackTimer.stopTimer()
                    GslBuriedPointExpress.post("playbackTimer", "onEnd")
                    GslPlaybackTimer.eventer.onEnd()
                }
            }
        } else {
            // The not-initialised case passes the callback along to notifyException.
            GslPlaybackTimer.notifyException(GslException("${GslPlaybackTimer.name}未初始化"), callback)
        }
    }
}
