/*
 * Runs an action on GslPlaybackTimer only when the module is initialized and a main media has been
 * set. If the module is not initialized, the error goes through notifyException with the callback,
 * which may be null. If there is no main media, the callback fails directly, and nothing happens
 * when the callback is null.
 */
package com.callerex.gsl.manager.playback

import com.callerex.gsl.common.AGslModule
import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException

private class OperableTask(
    private val callback: GslCallback?,
    private val action: () -> Unit
) : Runnable {
    override fun run() {
        val module: AGslModule<*> = GslPlaybackTimer
        if (module.initialized) {
            // 首先判断先决条件是否已满足，检查到不满足时，直接反回特定的错误
            if (null == GslPlaybackTimer.playbackMainMedia) {
                callback?.onFailure(GslException("未设置主媒体资源"))
            } else {
                action()
            }
        } else {
            module.notifyException(GslException(module.name + "未初始化"), callback)
        }
    }
}
