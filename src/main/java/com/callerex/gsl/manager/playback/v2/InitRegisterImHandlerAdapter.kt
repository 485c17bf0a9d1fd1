/*
 * Adapts a plain callback into a signal message handler. The raw content is parsed from JSON into
 * a GslImTextMessage with Gson, then passed to the wrapped function.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.common.utils.JsonTo
import com.callerex.gsl.manager.im.message.GslImTextMessage
import com.callerex.gsl.manager.signal.IGslSignalMessageHandler
import com.google.gson.GsonBuilder

internal class InitRegisterImHandlerAdapter(
    private val handler: (GslImTextMessage) -> Unit
) : IGslSignalMessageHandler<GslImTextMessage> {

    /**
     * Gson is built once per adapter with JsonTo's type adapter factory registered, so every parse
     * on this adapter uses that factory.
     */
    val gson = GsonBuilder().registerTypeAdapterFactory(JsonTo.TYPE_ADAPTER_FACTORY).create()

    /**
     * Malformed JSON makes Gson throw, which InitMessageProcessor turns into a reported
     * GslException.
     */
    override fun parseMessage(message: String): GslImTextMessage {
        return gson.fromJson(message, GslImTextMessage::class.java)
    }

    override fun onMessage(message: GslImTextMessage) {
        handler(message)
    }
}
