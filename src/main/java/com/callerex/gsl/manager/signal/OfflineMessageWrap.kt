package com.callerex.gsl.manager.signal

/** Signals held while the connection is lost, handed on in receive order after reconnecting. */
internal class OfflineMessageWrap {

    private val messages = mutableListOf<GslSignalMessage<*>>()

    val offlinemessagelist: List<GslSignalMessage<*>>
        @Synchronized get() = messages.sorted()

    @Synchronized
    fun add(message: GslSignalMessage<*>) {
        messages.add(message)
    }

    @Synchronized
    fun clean() {
        messages.clear()
    }
}
