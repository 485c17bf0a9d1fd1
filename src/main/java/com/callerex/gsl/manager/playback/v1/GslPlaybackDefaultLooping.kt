/*
 * Supplies a looping predicate that always answers false, as a fixed default.
 */
package com.callerex.gsl.manager.playback.v1

internal object GslPlaybackDefaultLooping : () -> Boolean {

    override fun invoke(): Boolean {
        return false
    }
}
