/*
 * Adapts a plain callback into an IGslSignalMessageHandler. Content strings are parsed from JSON
 * into GslImTextMessage with a Gson that has JsonTo's type adapter factory registered. Each parsed
 * message is passed straight to the callback.
 */
package com.callerex.gsl.manager.playback.v1

import com.callerex.gsl.common.utils.JsonTo
import com.callerex.gsl.manager.im.message.GslImTextMessage
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.IGslSignalMessageHandler
import com.google.gson.Gson
import com.google.gson.GsonBuilder

internal class GslPlaybackSignalMessageHandler(callback: (GslSignalMessage<*>) -> Unit)
    : IGslSignalMessageHandler<GslSignalMessage<*>> {

    private val callback = callback
    /**
     * Each handler instance builds its own Gson when it is constructed.
     */
    val gson: Gson = GsonBuilder()
            .registerTypeAdapterFactory(JsonTo.TYPE_ADAPTER_FACTORY).create()

    /**
     * Malformed JSON makes Gson throw here, and GslPlaybackMessageProcessor turns that exception
     * into a GslException.
     */
    override fun parseMessage(message: String) = gson.fromJson(message, GslImTextMessage::class.java)

    override fun onMessage(message: GslSignalMessage<*>) {
        callback.invoke(message)
    }

}
