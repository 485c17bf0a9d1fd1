/*
 * Boolean supplier that returns false on every call, regardless of any state.
 */
package com.callerex.gsl.manager.playback.v2

internal object LoopingDefault : () -> Boolean {
    override fun invoke(): Boolean = false
}
