/*
 * Returns zero as a Long on every call and reads no timer state.
 */
package com.callerex.gsl.manager.playback.v2

internal object CurrentZero : () -> Long {

    /** 当前播放位置的初始值 */
    override fun invoke(): Long = 0L
}
