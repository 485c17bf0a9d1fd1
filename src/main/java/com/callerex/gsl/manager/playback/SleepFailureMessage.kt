/*
 * Builds log text naming Thread.sleep(20) followed by the exception's message.
 */
package com.callerex.gsl.manager.playback

internal class SleepFailureMessage(private val e: Exception?): () -> String {
    override fun invoke(): String {
        return "Thread.sleep(20): ${e?.message}"
    }
}
