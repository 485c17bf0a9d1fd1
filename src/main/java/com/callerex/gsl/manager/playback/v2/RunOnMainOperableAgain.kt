/*
 * Runs the given block only when GslPlaybackTimerV2 is initialized and has a main media; if either
 * check fails, the callback is told and the block is skipped.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException

/**
 * Same guards as RunOnMainOperable: initialized first, then main media.
 */
internal class RunOnMainOperableAgain(
    private val callback: GslCallback?,
    private val runBlock: () -> Unit
) : Runnable {
    override fun run() {
        if (!GslPlaybackTimerV2.initialized) {
            // An uninitialized timer is reported through notifyException, while a missing main
            // media calls onFailure on the callback directly.
            GslPlaybackTimerV2.notifyException(GslException("${GslPlaybackTimerV2.name}未初始化"), callback)
            return
        }
        if (GslPlaybackTimerV2.playbackMainMedia == null) {
            callback?.onFailure(GslException("未设置主媒体资源"))
            return
        }
        runBlock()
    }
}
