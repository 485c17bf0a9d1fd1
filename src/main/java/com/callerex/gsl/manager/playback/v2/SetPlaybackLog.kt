/*
 * Lazily builds a log line with the playback's version, which reads as "null" when no playback is
 * given.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.manager.playback.IGslPlayback

internal class SetPlaybackLog(
    private val playback: IGslPlayback?
) : Function0<String> {
    override fun invoke() = "GslPlaybackTimerV1 #setPlayback:param#playback:${playback?.playbackVersion}"
}
