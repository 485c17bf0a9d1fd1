package com.soldador.hybridcontainer.utils

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object HybridUiEventBus {

    private val listeners =
        ConcurrentHashMap<String, CopyOnWriteArrayList<(Any?) -> Unit>>()

    fun subscribe(eventName: String, listener: (Any?) -> Unit) {
        val list = listeners.getOrPut(eventName) {
            CopyOnWriteArrayList()
        }
        // The same listener can be added twice, and unsubscribe removes one occurrence.
        list.add(listener)
    }

    fun unsubscribe(eventName: String, listener: (Any?) -> Unit) {
        listeners[eventName]?.let { list ->
            list.remove(listener)
            if (list.isEmpty()) {
                // The entry is removed only while it still maps to this list.
                listeners.remove(eventName, list)
            }
        }
    }

    fun post(eventName: String, data: Any? = null) {
        listeners[eventName]?.forEach { listener ->
            runCatching { listener(data) }
        }
    }
}
