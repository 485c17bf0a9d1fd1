/*
 * Adapts plain lambdas into IGslSignalMessageHandler instances that parse the body JSON with Gson,
 * using JsonTo's type adapter factory, and forward the result to the lambda. The one-argument form
 * parses straight into T's class. The two-argument form builds a parameterized type so Gson can
 * fill the generic body as TBody.
 */
@file:JvmName("IGslSignalMessageHandlerKt")

package com.callerex.gsl.manager.signal

import com.callerex.gsl.common.utils.JsonTo
import com.google.gson.GsonBuilder
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * 回调函数转信令处理器
 */
inline fun <reified T : GslSignalMessage<*>> ((T) -> Unit).asIGslSignalMessageHandler(): IGslSignalMessageHandler<T> {
    val handler = this
    return object : IGslSignalMessageHandler<T> {
        /**
         * Each adapter builds its Gson once, when created, and reuses it for every parse.
         */
        val gson = GsonBuilder().registerTypeAdapterFactory(JsonTo.TYPE_ADAPTER_FACTORY).create()

        override fun parseMessage(message: String): T {
            return gson.fromJson(message, T::class.java)
        }

        override fun onMessage(message: T) {
            handler(message)
        }
    }
}

/**
 * 回调函数转信令处理器
 */
inline fun <reified TBody, reified TMessage : GslSignalMessage<out TBody>> ((TMessage, TBody) -> Unit).asIGslSignalMessageHandler(): IGslSignalMessageHandler<TMessage> {
    val handler = this
    return object : IGslSignalMessageHandler<TMessage> {
        val gson = GsonBuilder().registerTypeAdapterFactory(JsonTo.TYPE_ADAPTER_FACTORY).create()
        // 带消息体类型的泛型类型，供 gson 解析
        val type: Type = object : ParameterizedType {
            override fun getActualTypeArguments(): Array<Type> {
                return arrayOf(TBody::class.java)
            }

            override fun getOwnerType(): Type? {
                return null
            }

            override fun getRawType(): Type {
                return TMessage::class.java
            }
        }
        override fun parseMessage(message: String): TMessage {
            @Suppress("UNCHECKED_CAST")
            return gson.fromJson<TMessage>(message, type) as TMessage
        }

        override fun onMessage(message: TMessage) {
            // The body is passed as its own argument so the lambda receives it already typed as
            // TBody.
            handler(message, message.body as TBody)
        }
    }
}
