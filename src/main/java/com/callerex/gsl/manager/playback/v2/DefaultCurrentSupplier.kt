/*
 * Supplies a fixed current position of 0 on every call.
 */
package com.callerex.gsl.manager.playback.v2

internal object DefaultCurrentSupplier : () -> Long {
    override fun invoke(): Long = 0L
}
