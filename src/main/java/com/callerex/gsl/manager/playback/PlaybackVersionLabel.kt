/*
 * Builds a log label for setPlayback that includes the playback's version. A null playback makes
 * the label end in "null".
 */
package com.callerex.gsl.manager.playback

private class PlaybackVersionLabel(private val playback: IGslPlayback?) : Function0<String> {
    override fun invoke(): String =
        "GslPlaybackTimerV1 #setPlayback:param#playback:${playback?.playbackVersion}"
}
