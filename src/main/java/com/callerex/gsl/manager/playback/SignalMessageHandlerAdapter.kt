/*
 * Adapts a plain function to IGslSignalMessageHandler. Incoming text is parsed with Gson into a
 * GslImTextMessage, and each parsed message is passed to the function unchanged.
 */
package com.callerex.gsl.manager.playback

import com.callerex.gsl.common.utils.JsonTo
import com.callerex.gsl.manager.im.message.GslImTextMessage
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.IGslSignalMessageHandler
import com.google.gson.Gson
import com.google.gson.GsonBuilder

private class SignalMessageHandlerAdapter(
    private val function: (signalMessage: GslSignalMessage<*>) -> Unit
) :
    IGslSignalMessageHandler<GslSignalMessage<*>> {

    /**
     * Each adapter builds its own Gson with JsonTo's type adapter factory registered.
     */
    val gson: Gson = GsonBuilder().registerTypeAdapterFactory(JsonTo.TYPE_ADAPTER_FACTORY).create()

    /**
     * Malformed JSON makes Gson throw a JsonSyntaxException, so no message reaches onMessage.
     */
    override fun parseMessage(message: String): GslSignalMessage<*> =
        gson.fromJson(message, GslImTextMessage::class.java)


    override fun onMessage(message: GslSignalMessage<*>) {
        function(message)
    }
}
