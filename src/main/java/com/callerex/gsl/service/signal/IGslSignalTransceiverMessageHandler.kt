package com.callerex.gsl.service.signal

/** Receives each message of a subscribed topic. */
interface IGslSignalTransceiverMessageHandler {
    fun onMessage(topic: String, message: String)
}
