/*
 * Adapts room mute signals: parseMessage reads the raw JSON as a GslSignalMessage whose body is
 * typed as GslImRoomMuteEvent.Body, using a hand-built generic type, and onMessage passes the
 * message and its body to the supplied function.
 */
package com.callerex.gsl.manager.im

import com.callerex.gsl.common.utils.JsonTo
import com.callerex.gsl.manager.im.event.GslImRoomMuteEvent
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.IGslSignalMessageHandler
import com.google.gson.GsonBuilder

class GslImRoomMuteSignalHandler(private val function: (GslSignalMessage<*>, GslImRoomMuteEvent.Body?) -> Unit) : IGslSignalMessageHandler<GslSignalMessage<GslImRoomMuteEvent.Body>> {

    private val gson = GsonBuilder()
        .registerTypeAdapterFactory(JsonTo.TYPE_ADAPTER_FACTORY)
        .create()

    /**
     * Gives Gson the full generic type; with only the raw class token Gson would not know the
     * body's class.
     */
    private val type = GslImRoomMuteSignalType()

    override fun parseMessage(message: String): GslSignalMessage<GslImRoomMuteEvent.Body> {
        return gson.fromJson(
            message,
            type
        )
    }

    override fun onMessage(message: GslSignalMessage<GslImRoomMuteEvent.Body>) {
        // The body is passed separately and may be null; the manager's receiver ignores a null
        // body.
        function.invoke(message, message.body)
    }
}
