/*
 * Builds a GslPlaybackTimerV1-prefixed log line; a missing exception or message prints as null.
 */
package com.callerex.gsl.manager.playback.v2

internal class CorrectErrorMessage(private val e: Exception?) : () -> String {
    override fun invoke(): String {
        return "GslPlaybackTimerV1:${e?.message}"
    }
}
