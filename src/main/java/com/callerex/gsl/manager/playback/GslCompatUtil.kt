package com.callerex.gsl.manager.playback

import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.IGslSignalMessageHandler

/** Replays a recorded signal ("type|json") through the handlers registered for its type. */
internal object GslCompatUtil {

    /** Returns the message the first handler parsed, or null when the text is no signal or no handler takes its type. */
    fun compatSignalMessageOrNull(
        message: String?,
        handlers: Map<Int, List<IGslSignalMessageHandler<*>>>
    ): GslSignalMessage<*>? {
        return IGslSignalMessageHandler.handle(message) { type, body ->
            var parsed: GslSignalMessage<*>? = null
            handlers[type]?.toList()?.forEach { handler ->
                @Suppress("UNCHECKED_CAST")
                handler as IGslSignalMessageHandler<GslSignalMessage<*>>
                val msg = handler.parseMessage(body)
                msg.type = type
                msg.originalMessage = message
                handler.onMessage(msg)
                if (parsed == null) parsed = msg
            }
            parsed
        }
    }
}
