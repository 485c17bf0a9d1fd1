/*
 * Keeps named lists of listeners and delivers posted data to each in subscription order. Any
 * listener's exception is swallowed, so the rest still run.
 */
package com.soldador.hybridcontainer.utils

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object HybridUiEventBus {

    private val listeners =
        ConcurrentHashMap<String, CopyOnWriteArrayList<(Any?) -> Unit>>()

    fun subscribe(eventName: String, listener: (Any?) -> Unit) {
        listeners.compute(eventName) { _, existing ->
            (existing ?: CopyOnWriteArrayList()).apply { add(listener) }
        }
    }

    fun unsubscribe(eventName: String, listener: (Any?) -> Unit) {
        // Removal uses equals, so the same lambda reference that was passed to subscribe must be
        // passed here.
        listeners.computeIfPresent(eventName) { _, list ->
            list.remove(listener)
            // The entry is removed only while its list is empty.
            if (list.isEmpty()) null else list
        }
    }

    fun post(eventName: String, data: Any? = null) {
        // Iterates a copy-on-write snapshot, so listeners may subscribe or unsubscribe during
        // delivery.
        listeners[eventName]?.forEach { listener ->
            runCatching { listener(data) }
        }
    }
}
