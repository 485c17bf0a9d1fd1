/*
 * Parses one raw signal message of the form type|content and dispatches it to every handler
 * registered for that integer type. Failures are reported through
 * GslPlaybackTimerV2.notifyException rather than thrown to the caller.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.util.GslSDKLog

internal object InitMessageProcessor : (String, Boolean) -> Unit {
    override fun invoke(data: String, last: Boolean) {
        val exception = try {
            GslSDKLog.d(InitMessageLog(data))
            // 消息格式: 类型|内容
            val index = data.indexOf("|")
            // Without a separator the message cannot be split; for example "abc" gives index -1
            // and is reported as an exception.
            if (index == -1) {
                throw GslException("消息数据异常:$data")
            }
            // Only the text before the first "|" is the type, so "3|a|b" yields type 3 and content
            // "a|b", and a non-numeric prefix fails here.
            val type = data.substring(0, index).toIntOrNull() ?: throw GslException("消息类型异常:$data")
            val content = data.substring(index + 1)
            // When no handlers are registered for the type, the message is dropped without any
            // error.
            val handlers = GslPlaybackTimerV2.signalMessageHandlers[type]
            handlers?.forEach { handler ->
                try {
                    val message = handler.parseMessage(content)
                    message.originalMessage = data
                    handler.onMessage(message)
                } catch (e: Exception) {
                    // A failure in any handler is wrapped with code -1 and stops the remaining
                    // handlers for this message.
                    throw GslException(-1, "消息解析异常", e)
                }
            }
            null
        } catch (e: GslException) {
            e
        }
        if (exception != null) {
            GslPlaybackTimerV2.notifyException(exception)
        }
    }
}
