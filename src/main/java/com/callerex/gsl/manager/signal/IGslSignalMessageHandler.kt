/*
 * Defines a typed signal handler and static helpers that route a raw "type|body" string to
 * handlers by its integer type. parseMessage turns the body into a message object and onMessage
 * consumes it. The helpers split on the first '|', read the prefix as an Int and pass the rest on.
 * The lambda form of handle returns null on bad input or any exception. The getter forms of handle
 * and handles throw GslException instead.
 */
package com.callerex.gsl.manager.signal

import com.callerex.gsl.common.GslException

interface IGslSignalMessageHandler<T : GslSignalMessage<*>> {
    /**
     * 解析消息
     */
    fun parseMessage(message: String): T

    /**
     * 消息回调
     */
    fun onMessage(message: T)

    companion object {
        /**
         * 安全的处理消息
         * @param src = type|body
         * @return 处理结果，数据不正确或处理时出现异常则为null
         */
        fun <T> handle(src: String?, handler: (type: Int, body: String) -> T?): T? {
            // 如果是null消费
            src ?: return null
            // Only the first '|' splits, so "3|a|b" gives type 3 and body "a|b".
            val sep = src.indexOf("|")
            // 如果没有分隔符消费
            if (sep == -1) return null
            // 如果无法解析类型消费
            val type = src.substring(0, sep).toIntOrNull() ?: return null

            val body = src.substring(sep + 1)

            // An exception from the handler also yields null, the same as malformed input, so
            // callers cannot tell the two apart.
            return try {
                handler(type, body)
            } catch (e: Exception) {
                null
            }
        }

        /**
         * 处理消息
         * @param src = type|body
         * @exception GslException 如果数据不正确将抛出异常
         */
        fun <T: IGslSignalMessageHandler<*>> handle(src: String, handlerGetter: (type: Int) -> T?) {
            val sep = src.indexOf("|")
            if (sep == -1) {
                throw GslException(message = "消息数据异常:$src")
            }

            val type = src.substring(0, sep).toIntOrNull()
            if (type == null) {
                throw GslException(message = "消息类型异常:$src")
            }

            val body = src.substring(sep + 1)
            // The cast lets parseMessage's result go straight into onMessage; a null from the
            // getter drops the message without error.
            @Suppress("UNCHECKED_CAST")
            val handler = handlerGetter(type) as IGslSignalMessageHandler<GslSignalMessage<*>>?
            if (handler != null) {
                try {
                    handler.onMessage(handler.parseMessage(body))
                } catch (e: Exception) {
                    // Failures in parsing and in the callback are wrapped in the same
                    // GslException.
                    throw GslException(message = "消息解析异常", cause = e)
                }
            }
        }

        /**
         * 处理消息
         * @param src = type|body
         * @exception GslException 如果数据不正确将抛出异常
         */
        fun <T: IGslSignalMessageHandler<*>> handles(src: String, handlerGetter: (type: Int) -> List<T>?) {
            val sep = src.indexOf("|")
            if (sep == -1) {
                throw GslException(message = "消息数据异常:$src")
            }

            val type = src.substring(0, sep).toIntOrNull()
            if (type == null) {
                throw GslException(message = "消息类型异常:$src")
            }

            val body = src.substring(sep + 1)

            @Suppress("UNCHECKED_CAST")
            (handlerGetter(type) as List<IGslSignalMessageHandler<GslSignalMessage<*>>>?)
                ?.forEach { handler ->
                    try {
                        val message = handler.parseMessage(body)
                        // Each handler parses its own message and tags it with the full raw
                        // string, not just the body; the first failing handler stops the rest of
                        // the list.
                        message.originalMessage = src
                        handler.onMessage(message)
                    } catch (e: Exception) {
                        throw GslException(message = "消息解析异常", cause = e)
                    }
            }
        }
    }

}
