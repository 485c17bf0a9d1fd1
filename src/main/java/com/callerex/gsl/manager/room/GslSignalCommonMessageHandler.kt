package com.callerex.gsl.manager.room

import com.callerex.gsl.common.utils.gson
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.IGslSignalMessageHandler

/**
 * Handler for signals whose body a subclass reads itself: the body is kept as its raw JSON text
 * (a String). Subclasses override onMessage.
 */
open class GslSignalCommonMessageHandler : IGslSignalMessageHandler<GslSignalMessage<*>> {

    override fun parseMessage(message: String): GslSignalMessage<*> = gson.fromJson(message, GslSignalMessage::class.java)

    override fun onMessage(message: GslSignalMessage<*>) {
    }
}
