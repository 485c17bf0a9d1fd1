/*
 * Builds a log line holding the playback version of the setPlayback parameter; a null playback
 * shows as the text "null".
 */
package com.callerex.gsl.manager.playback.v1

import com.callerex.gsl.manager.playback.IGslPlayback

internal class PlaybackVersionText(
    private val playback: IGslPlayback?
) : () -> String {

    override fun invoke(): String {
        return "GslPlaybackTimerV1.1 #setPlayback:param#playback:" + playback?.playbackVersion
    }
}
