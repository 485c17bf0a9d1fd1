package com.callerex.gsl.manager.im

import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.IGslModule
import com.callerex.gsl.common.config.GSBaseManagerConfigParam
import com.callerex.gsl.manager.im.bean.GslImNoticeBean
import com.callerex.gsl.utils.daemon

/**
 * IM 管理器，主要负责维护 IM 连接通信及相关数据存储
 */
interface IGslImManager : IGslModule<IGslImEventHandler> {

    /**
     * 获取当前 IM 的禁言状态
     */
    val muteState: IGslImMuteState?

    /**
     * 是否启用小组消息过滤功能
     *
     * 开启后，凡是在小组聊天的消息，只有同一个小组的才能收到，不会收到其它小组成员的聊天
     */
    var enableSubGroupMessageFilter: Boolean

    /**
     * 当前是否为禁言状态
     */
    val isMute: Boolean

    /**
     * 注册 IM 消息拦截处理器
     */
    fun registerMessageHandler(handler: IGslImMessageHandler)

    /**
     * 取消注册 IM 消息拦截处理器
     */
    fun unregisterMessageHandler(handler: IGslImMessageHandler)

    /**
     * 发送自定义的 IM 消息给服务器
     *
     * @param message       自定义消息体
     * @param callback      消息结果回调
     */
    fun sendImMessage(message: AGslImMessage<*>, callback: GslCallback? = null)

    /**
     * 拉取通知消息
     */
    fun loadNoticeMessage(
        success: ((GslImNoticeBean) -> Unit)? = null,
        error: ((GslException) -> Unit)? = null
    )

    /**
     * The companion implements the interface by delegating to the object returned by daemon, so
     * members can be called directly on IGslImManager without holding an instance.
     */
    companion object : IGslImManager by daemon(GslImManager, IGslImManager::class)
}
