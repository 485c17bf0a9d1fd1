/*
 * Adapts a plain function into a signal message handler: it parses JSON bodies with Gson and
 * passes each parsed message to that function.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.common.utils.JsonTo
import com.callerex.gsl.manager.im.message.GslImTextMessage
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.IGslSignalMessageHandler
import com.google.gson.Gson
import com.google.gson.GsonBuilder

private class SignalMessageHandlerAdapter(
    private val handler: (message: GslSignalMessage<*>) -> Unit
) : IGslSignalMessageHandler<GslSignalMessage<*>> {

    /**
     * Each adapter builds its own Gson instance with the JsonTo type adapter factory registered.
     */
    val gson: Gson = GsonBuilder()
        .registerTypeAdapterFactory(JsonTo.TYPE_ADAPTER_FACTORY)
        .create()

    override fun parseMessage(message: String): GslSignalMessage<*> {
        // Every body is deserialized as GslImTextMessage, whatever signal type it was dispatched
        // under. Malformed JSON makes Gson throw.
        return gson.fromJson(message, GslImTextMessage::class.java)
    }

    override fun onMessage(message: GslSignalMessage<*>) {
        handler(message)
    }
}
