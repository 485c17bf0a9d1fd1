/*
 * Builds a log message that names a Thread.sleep(20) call and then gives the exception's message,
 * which may be null.
 */
package com.callerex.gsl.manager.playback.v2

internal class PlaybackResSrcSleepMessage(private val e: Exception?) : () -> String {
    override fun invoke(): String {
        return StringBuilder()
            .append("Thread.sleep(")
            .append(20)
            .append("): ")
            .append(e?.message)
            .toString()
    }
}
