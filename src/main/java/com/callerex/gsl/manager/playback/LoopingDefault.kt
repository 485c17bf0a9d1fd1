/*
 * Supplies the default looping flag, false, so progress is not polled.
 */
package com.callerex.gsl.manager.playback

/**
 * Use : 默认不轮询更新进度
 */
private object LoopingDefault : Function0<Boolean> {
    override fun invoke(): Boolean = false
}
