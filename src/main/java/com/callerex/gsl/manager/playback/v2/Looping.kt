/*
 * A fixed predicate that always answers false, whatever state the timer holds.
 */
package com.callerex.gsl.manager.playback.v2

private object Looping : () -> Boolean {
    override fun invoke(): Boolean = false
}
