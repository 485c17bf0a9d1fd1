package com.callerex.gsl.manager.signal

import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.IGslModule
import com.callerex.gsl.service.signal.IGslSignalTransceiver
import com.callerex.gsl.utils.daemon

/**
 * 消息模块接口
 */
interface IGslSignalManager : IGslModule<IGslSignalEventHandler> {

    /**
     * 注册消息事件处理
     * @param type 消息类型
     * @param handler 消息处理实例
     * @see registerMessageHandler(type, handler: (TMessage, TBody) -> Unit)
     */
    fun registerMessageHandler(type: Int, handler: IGslSignalMessageHandler<*>)

    /**
     * 删除指定类型的消息处理
     * @param type 消息类型
     * @param handler 消息处理实例
     */
    fun unregisterMessageHandler(type: Int, handler: IGslSignalMessageHandler<*>)

    /**
     * 发送消息
     */
    fun sendMessage(message: GslSignalMessage<*>, callback: GslCallback? = null)

    /**
     * 是否启用子群消息过滤
     */
    var enableSubGroupMessageFilter: Boolean

    /**
     * 注册新消息处理
     */
    fun registerNewMessageHandle(newMessageHandle: (message: GslSignalMessage<*>) -> Unit)

    /**
     * 注册离线消息处理
     */
    fun registerOfflineMessageHandler(offlineMessageHandle: (messages: List<GslSignalMessage<*>>) -> Unit)

    /**
     * 配置透传 发送端点
     */
    @Deprecated("可使用精简命名字段", replaceWith = ReplaceWith("transceiver"))
    val signalTransceiver: IGslSignalTransceiver
        get() = transceiver

    /**
     * 配置透传 发送端点
     */
    val transceiver: IGslSignalTransceiver

    /**
     * Kotlin delegation sends every call on IGslSignalManager's companion to the instance returned
     * by daemon(...). Callers can therefore write IGslSignalManager.sendMessage(...) without
     * holding a manager themselves.
     */
    companion object : IGslSignalManager by daemon(GslSignalManager, IGslSignalManager::class)
}
