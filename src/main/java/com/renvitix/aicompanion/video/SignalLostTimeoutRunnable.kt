/*
 * Runnable posted to the main thread to deliver the signal-lost-timeout event.
 */
package com.renvitix.aicompanion.video

class SignalLostTimeoutRunnable(private val manager: FakeLiveManager) : Runnable {

    override fun run() {
        manager.mFakeLiveEventHandler?.onSignalLostTimeout()
    }

}
