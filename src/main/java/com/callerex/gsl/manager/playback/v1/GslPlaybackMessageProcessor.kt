/*
 * Parses one playback message of the form type|content and hands the content to every signal
 * handler registered under that integer type in GslPlaybackTimerV1_1.signalMessageHandlers.
 * Malformed input, or any failure in a handler, becomes a GslException that is reported through
 * notifyException and is not thrown to the caller. The last flag is not used.
 */
package com.callerex.gsl.manager.playback.v1

import com.callerex.gsl.common.GslException
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.IGslSignalMessageHandler

/**
 * 消息处理
 */
internal class GslPlaybackMessageProcessor : (String, Boolean) -> Unit {

    override fun invoke(data: String, last: Boolean) {
        try {
            // Only the first bar splits the message, so "3|a|b" gives type 3 and content "a|b".
            val index = data.indexOf("|")
            if (index == -1) {
                throw GslException("消息数据异常:$data")
            }
            val typeString = data.substring(0, index)
            val type = typeString.toIntOrNull()
                    ?: throw GslException("消息类型异常:$data")
            val content = data.substring(index + 1)
            // An unregistered type yields null, so the message is dropped without any report.
            val mhs = GslPlaybackTimerV1_1.signalMessageHandlers[type]
            mhs?.forEach {
                try {
                    val m = (it as IGslSignalMessageHandler<GslSignalMessage<*>>).parseMessage(content)
                    m.originalMessage = data
                    it.onMessage(m)
                }
                catch (e: Exception) {
                    throw GslException(-1, "消息解析异常", e)
                }
            }
        } catch (e: GslException) {
            GslPlaybackTimerV1_1.notifyException(e)
        }
    }
}
