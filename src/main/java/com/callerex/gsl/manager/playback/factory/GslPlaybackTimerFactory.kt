/*
 * Maps a playback version string to the timer object for that version, logging the requested
 * version first.
 */
package com.callerex.gsl.manager.playback.factory

import com.callerex.gsl.common.util.GslSDKLog
import com.callerex.gsl.manager.playback.GslPlaybackTimer
import com.callerex.gsl.manager.playback.IGslPlaybackTimer
import com.callerex.gsl.manager.playback.constant.PlaybackVersion
import com.callerex.gsl.manager.playback.v1.GslPlaybackTimerV1_1
import com.callerex.gsl.manager.playback.v2.GslPlaybackTimerV2
import com.callerex.gsl.manager.playback.v2.GslPlaybackTimerV2_1

object GslPlaybackTimerFactory {

    fun getPlaybackTimer(version: String): IGslPlaybackTimer? {

        GslSDKLog.d("GslPlaybackTimerFactory:" + "version:" + version);

        // Only an exact match of one of the four single versions returns a timer; an empty string,
        // the comma-joined ALL value or any other text falls through to null, so callers must
        // handle a null result.
        if (version.isNotEmpty()) {
            when (version) {
                PlaybackVersion.playbackVersion_V1 -> {
                    // 初始化 v1
                    return GslPlaybackTimer

                }
                PlaybackVersion.playbackVersion_V2 -> {
                    //初始化 v2
                    return GslPlaybackTimerV2
                }
                PlaybackVersion.playbackVersion_V1_1 -> {
                    return GslPlaybackTimerV1_1
                }
                PlaybackVersion.playbackVersion_V2_1 -> {
                    return GslPlaybackTimerV2_1
                }
            }
        }
        return null
    }
}
