/*
 * Moves the playback timer to a given position. It first checks that the timer is set up, then
 * passes the position to the media processor and sets the current time. It then seeks the media
 * and walks messages and scenes to the main media's relative position. While looping, reaching the
 * main media's duration stops the timer and reports the end.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.util.GslSDKLog

internal class CorrectPositionTask1(
    private val callback: GslCallback?,
    private val position: Long
) : Runnable {
    override fun run() {
        GslPlaybackTimerV2.run {
            when {
                // If the timer is not initialized or has no main media, the task only reports to
                // the callback, which may be null, and changes nothing.
                !initialized ->
                    notifyException(GslException("${name}未初始化"), callback)
                playbackMainMedia == null ->
                    callback?.onFailure(GslException("未设置主媒体资源"))
                else -> {
                    // A failing media update is logged and not rethrown, so the seek and walks
                    // below still run.
                    try {
                        playbackMediaProcessor?.updateMediaCurrent(position)
                    } catch (e: Exception) {
                        GslSDKLog.e(message = CorrectErrorLog(e))
                        e.printStackTrace()
                    }
                    setCurrent(position)
                    playbackMediaProcessor?.seek(mainMediaRelativePosition)
                    if (position == 0L) {
                        playbackMessageProcessor?.index = 0
                    }
                    playbackMessageProcessor?.walk(mainMediaRelativePosition)
                    if (position == 0L) {
                        playbackSceneProcessor?.index = 0
                    }
                    playbackSceneProcessor?.walk(mainMediaRelativePosition)
                    when {
                        // Elvis binds before >=, so a null duration compares as 0 and ends
                        // playback at any position of 0 or more. For example, with a duration of
                        // 60000, a position of 60000 ends it. Clearing looping first stops a later
                        // run from ending it again.
                        looping && position >= playbackMainMedia?.duration ?: 0L -> {
                            looping = false
                            stopTimer()
                            GslBuriedPointExpress.post("playbackTimer2", "onEnd")
                            eventer.onEnd()
                        }
                    }
                }
            }
        }
    }
}
