/*
 * Lifecycle contract for a module, typed by its event handler: initialize, optionally with config
 * params, then recycle, plus adding and removing handlers. Callbacks and params default to null.
 */
package com.callerex.gsl.common

import com.callerex.gsl.common.config.GSBaseManagerConfigParam

/**
 * 功能模组基础接口
 */
interface IGslModule<EventHandler : IGslEventHandler> {

    /**
     * 模块初始化
     */
    fun initialize(callback: GslCallback? = null)
    fun initialize(callback: GslCallback? = null, param: GSBaseManagerConfigParam? = null)

    /**
     * 模快回收
     */
    fun recycle(callback: GslCallback? = null)

    /**
     * 设置事件通道
     */
    fun registerEventHandler(handler: EventHandler)

    /**
     * 移除已注册的事件通道
     */
    fun unregisterEventHandler(handler: EventHandler)
}
