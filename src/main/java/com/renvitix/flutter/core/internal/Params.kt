package com.renvitix.flutter.core.internal

import android.content.Intent

/**
 * Normalizes a value into a param map: a map keeps its entries with String keys and non-null
 * values, any other non-null value is wrapped under "result".
 */
internal fun Any?.toParamMap(): Map<String, Any>? {
  return when (this) {
    null -> null
    is Map<*, *> -> {
      entries
        .filter { entry -> entry.key is String && entry.value != null }
        .associate { entry -> entry.key as String to entry.value as Any }
    }
    else -> mapOf("result" to this)
  }
}

/** Returns a copy of the map without entries whose values are null. */
internal fun Map<*, *>.withoutNullValues(): LinkedHashMap<Any?, Any> {
  val result = LinkedHashMap<Any?, Any>()
  for ((key, value) in this) {
    if (value != null) {
      result[key] = value
    }
  }
  return result
}

/** Writes params to an [android.content.Intent] as a [HashMap]. */
internal fun Intent.putParamsToIntent(params: Map<*, *>) {
  // Uses the same key as putParamsToBundle, so readers of either container look up one name.
  putExtra("flutter_core.params", HashMap(params))
}
