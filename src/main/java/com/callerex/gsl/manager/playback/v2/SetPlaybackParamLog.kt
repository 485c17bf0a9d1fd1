/*
 * Builds, only when invoked, a setPlayback log line with the playback's version; a null playback
 * prints as null.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.manager.playback.IGslPlayback

/*设置时移回放器参数构建器*/
internal class SetPlaybackParamLog(playback: IGslPlayback?) : () -> String {

    private val playback = playback

    override fun invoke(): String {

        return "GslPlaybackTimerV2 #setPlayback:param#playback:${playback?.getPlaybackVersion()}"
    }
}
