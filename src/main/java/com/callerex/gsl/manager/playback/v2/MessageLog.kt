package com.callerex.gsl.manager.playback.v2

/** Log line of a replayed signal. */
internal class MessageLog(private val data: String, private val type: Int) : () -> String {
    override fun invoke(): String = "playback message[$type]: $data"
}
