/*
 * Adapts notice signals: parseMessage turns the raw JSON into a GslImNoticeMessage and onMessage
 * hands it to the function supplied by the manager.
 */
package com.callerex.gsl.manager.im

import com.callerex.gsl.common.utils.JsonTo
import com.callerex.gsl.manager.im.message.GslImNoticeMessage
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.IGslSignalMessageHandler
import com.google.gson.GsonBuilder

class GslImNoticeSignalHandler(private val function: (GslImNoticeMessage) -> Unit) : IGslSignalMessageHandler<GslSignalMessage<*>> {

    /**
     * Own Gson instance with the shared JsonTo adapter factory registered.
     */
    private val gson = GsonBuilder()
        .registerTypeAdapterFactory(JsonTo.TYPE_ADAPTER_FACTORY)
        .create()

    override fun parseMessage(message: String): GslSignalMessage<*> {
        return gson.fromJson(
            message,
            GslImNoticeMessage::class.java
        )
    }

    override fun onMessage(message: GslSignalMessage<*>) {
        // The cast holds for objects produced by parseMessage; any other subclass throws
        // ClassCastException.
        function.invoke(message as GslImNoticeMessage)
    }
}
