/*
 * Builds the log text for a failed Thread.sleep(20), including the exception's message.
 */
package com.callerex.gsl.manager.playback.v1

class PlaybackSleepErrorMessage(private val e: Exception?) : () -> String {
    override fun invoke(): String = "Thread.sleep(20): ${e?.message}"
}
