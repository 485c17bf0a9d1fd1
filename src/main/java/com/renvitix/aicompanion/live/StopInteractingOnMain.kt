/*
 * Runnable that clears the fragment's startInteracting flag, the same flag that
 * InteractiveTriggerCheck sets.
 */
package com.renvitix.aicompanion.live

class StopInteractingOnMain(private val fragment: FakeLiveVideoFragment): Runnable {
    override fun run() {
        fragment.startInteracting = false
    }
}
