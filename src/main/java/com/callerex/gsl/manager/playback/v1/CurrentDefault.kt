/*
 * Supplies zero as a fixed Long value whenever it is invoked.
 */
package com.callerex.gsl.manager.playback.v1

object CurrentDefault : () -> Long {
    override fun invoke(): Long = 0
}
