/*
 * Extension helpers that wrap lambdas into message handlers and register them on the signal
 * manager, optionally keeping one handler per type in a map the caller owns. There is also a send
 * overload that stamps a scope on the message first. Each registration first unregisters any
 * handler the collector already holds for that type. It then wraps the lambda, registers the
 * wrapper, records it in the collector and returns it so the caller can unregister it later.
 */
@file:JvmName("IGslSignalManagerKt")

package com.callerex.gsl.manager.signal

import com.callerex.gsl.common.GslCallback

/**
 * @receiver 消息模块
 * @param type 消息类型
 * @param handler 消息处理
 * @param collector 收集对象，可选。如果指定此参数，当指定分类已经存在事件时，会把已存在的事件删除并且把当前事件添加进去
 * @see registerMessageHandler(type, handler: IGslSignalMessageHandler<*>)
 */
inline fun <reified TBody, reified TMessage : GslSignalMessage<out TBody>> IGslSignalManager.registerMessageHandler(
    type: Int,
    noinline handler: (TMessage, TBody) -> Unit,
    // 收集对象，可选。如果指定此参数，当指定分类已经存在事件时，会把已存在的事件删除并且把当前事件添加进去
    collector: MutableMap<Int, IGslSignalMessageHandler<*>>? = null
): IGslSignalMessageHandler<TMessage> {
    // 如果收集器的时候注意重复注册问题，只允许注册一个事件
    collector?.get(type)?.let { unregisterMessageHandler(type, it) }

    // The reified TBody and TMessage let the wrapper parse JSON into TMessage with its body typed
    // as TBody.
    val newHandler: IGslSignalMessageHandler<TMessage> = handler.asIGslSignalMessageHandler<TBody, TMessage>()
    // 注册消息
    registerMessageHandler(type, newHandler)
    // Stored only after registering, so the map holds the live handler; with a null collector
    // nothing is tracked and repeated calls register handlers side by side.
    collector?.put(type, newHandler)
    return newHandler
}

/**
 * @receiver 消息模块
 * @param type 消息类型
 * @param handler 消息处理
 * @param collector 收集对象，可选。如果指定此参数，当指定分类已经存在事件时，会把已存在的事件删除并且把当前事件添加进去
 * @see registerMessageHandler(type, handler: IGslSignalMessageHandler<*>)
 */
inline fun <reified TMessage : GslSignalMessage<*>> IGslSignalManager.registerMessageHandler(
    type: Int,
    noinline handler: (TMessage) -> Unit,
    // 收集对象，可选。如果指定此参数，当指定分类已经存在事件时，会把已存在的事件删除并且把当前事件添加进去
    collector: MutableMap<Int, IGslSignalMessageHandler<*>>? = null
): IGslSignalMessageHandler<TMessage> {
    // 如果收集器的时候注意重复注册问题，只允许注册一个事件
    collector?.get(type)?.let { unregisterMessageHandler(type, it) }

    val newHandler: IGslSignalMessageHandler<TMessage> = handler.asIGslSignalMessageHandler<TMessage>()
    // 注册消息
    registerMessageHandler(type, newHandler)
    collector?.put(type, newHandler)
    return newHandler
}

/**
 * 发送消息
 */
fun IGslSignalManager.sendMessage(scope: GslSignalMessageScope, message: GslSignalMessage<*>, callback: GslCallback? = null) {
    // The scope is written onto the passed message object itself before it is sent.
    message.scope = scope
    this.sendMessage(message, callback)
}
