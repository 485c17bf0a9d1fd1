/*
 * Splits a signal message of the form type|content and gives the content to every handler
 * registered for that numeric type in GslPlaybackTimer.signalMessageHandlers. Each handler parses
 * the content, gets the full original text, then handles the result. A malformed message or
 * handler failure is reported through notifyException, not thrown. The last flag is unused.
 */
package com.callerex.gsl.manager.playback

import com.callerex.gsl.common.GslException
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.IGslSignalMessageHandler

internal class SignalMessageDispatcher: (String, Boolean) -> Unit {
    override fun invoke(message: String, last: Boolean) {
        try {
            // 消息格式: 类型|内容
            val i = message.indexOf("|")
            if (i == -1) {
                throw GslException("消息数据异常:$message")
            }
            // For example, "12|abc" gives type 12 and content "abc". Only the first | splits, so
            // the content may contain more.
            val type = message.substring(0, i).toIntOrNull() ?: throw GslException("消息类型异常:$message")
            val content = message.substring(i + 1)
            @Suppress("UNCHECKED_CAST")
            val handlers = GslPlaybackTimer.signalMessageHandlers[type] as? List<IGslSignalMessageHandler<GslSignalMessage<*>>>
            handlers?.forEach { h ->
                try {
                    val msg = h.parseMessage(content)
                    msg.originalMessage = message
                    h.onMessage(msg)
                } catch (e: Exception) {
                    // Rethrowing leaves forEach, so one failing handler stops the remaining ones.
                    throw GslException(-1, "消息解析异常", e)
                }
            }
        } catch (e: GslException) {
            GslPlaybackTimer.notifyException(e)
        }
    }
}
