/*
 * Builds a log message that puts the timer tag before the exception's message, which may be null.
 */
package com.callerex.gsl.manager.playback.v2

internal class CorrectErrorLog(private val e: Exception?) : () -> String {
    override fun invoke(): String {
        return StringBuilder()
            .append("GslPlaybackTimerV2:")
            .append(e?.message)
            .toString()
    }
}
