/*
 * Holds at most one host adapter for the process in an atomic reference; register replaces any
 * previous one.
 */
package com.callerex.gsl.gslcontract

import java.util.concurrent.atomic.AtomicReference

object GslLiveHostRegistry {
    private val adapterRef = AtomicReference<GslLiveHostAdapter?>()

    @JvmStatic
    fun register(adapter: GslLiveHostAdapter) {
        adapterRef.set(adapter)
    }

    @JvmStatic
    fun unregister(adapter: GslLiveHostAdapter): Boolean {
        // Clears only if this exact instance is still stored, so a stale adapter cannot remove a
        // newer one.
        return adapterRef.compareAndSet(adapter, null)
    }

    @JvmStatic
    fun current(): GslLiveHostAdapter? {
        return adapterRef.get()
    }
}
