/*
 * Builds log text tagged GslPlaybackTimerV1 followed by the exception's message, or null.
 */
package com.callerex.gsl.manager.playback

internal class CorrectErrorMessage(private val e: Exception?): () -> String {
    override fun invoke(): String {
        return "GslPlaybackTimerV1:${e?.message}"
    }
}
