/*
 * Turns each recorded signal line of the form type|body into parsed messages and sends them to the
 * handlers registered on the timer for that type. Malformed lines and handler failures become
 * GslException reports through the timer's exception notifier instead of escaping the call.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.util.GslSDKLog
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.IGslSignalMessageHandler

internal class MessageProcessor : (String, Boolean) -> Unit {
    override fun invoke(data: String, last: Boolean) {
        try {
            // The split is at the first separator only, so a body may itself contain '|'; for
            // example "3|a|b" gives type 3 and body "a|b".
            val begin = data.indexOf("|")
            if (begin == -1) {
                throw GslException("消息数据异常:${data}")
            }
            val type = data.substring(0, begin).toIntOrNull() ?: throw GslException("消息类型异常:${data}")
            val body = data.substring(begin + 1)
            GslSDKLog.d(MessageLog(data, type))
            // A type with no registered handlers is skipped without notice. An exception from any
            // handler is rethrown as a GslException, which ends the loop, so later handlers for
            // the same line are not called.
            GslPlaybackTimerV2_1.signalMessageHandlers[type]?.forEach {
                try {
                    @Suppress("UNCHECKED_CAST")
                    val handler = it as IGslSignalMessageHandler<GslSignalMessage<*>>
                    val message = handler.parseMessage(body).apply {
                        // The parsed message keeps the whole raw line, including the type prefix.
                        originalMessage = data
                    }
                    handler.onMessage(message)
                } catch (e: Exception) {
                    throw GslException(-1, "消息解析异常", e)
                }
            }
        } catch (e: GslException) {
            GslPlaybackTimerV2_1.notifyException(e)
        }
    }
}
