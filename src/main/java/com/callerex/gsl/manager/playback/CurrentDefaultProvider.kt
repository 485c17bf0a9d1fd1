/*
 * Supplies zero as a Long value every time it is invoked.
 */
package com.callerex.gsl.manager.playback

internal object CurrentDefaultProvider : () -> Long {
    override fun invoke(): Long {
        return 0
    }
}
