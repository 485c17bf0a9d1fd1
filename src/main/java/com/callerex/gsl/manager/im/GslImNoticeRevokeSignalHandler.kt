/*
 * Adapts notice revoke signals: parseMessage turns the raw JSON into a GslImNoticeMessageRevoke
 * and onMessage hands it to the function supplied by the manager.
 */
package com.callerex.gsl.manager.im

import com.callerex.gsl.common.utils.JsonTo
import com.callerex.gsl.manager.im.message.GslImNoticeMessageRevoke
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.IGslSignalMessageHandler
import com.google.gson.GsonBuilder

class GslImNoticeRevokeSignalHandler(private val function: (GslImNoticeMessageRevoke) -> Unit) : IGslSignalMessageHandler<GslSignalMessage<*>> {

    /**
     * Own Gson instance with the shared JsonTo adapter factory registered.
     */
    private val gson = GsonBuilder()
        .registerTypeAdapterFactory(JsonTo.TYPE_ADAPTER_FACTORY)
        .create()

    override fun parseMessage(message: String): GslSignalMessage<*> {
        return gson.fromJson(
            message,
            GslImNoticeMessageRevoke::class.java
        )
    }

    override fun onMessage(message: GslSignalMessage<*>) {
        // The cast holds for objects produced by parseMessage; any other GslSignalMessage subclass
        // throws ClassCastException.
        function.invoke(message as GslImNoticeMessageRevoke)
    }
}
