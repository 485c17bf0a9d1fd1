/*
 * Builds a Thread.sleep(20) log line; a missing message prints as null.
 */
package com.callerex.gsl.manager.playback.v2

internal class SleepMessageFunction(private val e: Exception?): () -> String {
    override fun invoke(): String {
        return "Thread.sleep(20): ${e?.message}"
    }
}
