package com.renvitix.flutter.core.internal

import android.os.Bundle

/** Writes params to a [Bundle] as a [HashMap]. */
internal fun Bundle.putParamsToBundle(params: Map<*, *>) {
  // Copying into a HashMap gives the Bundle a Serializable value whatever map type the caller
  // passes. The key matches putParamsToIntent.
  putSerializable("flutter_core.params", HashMap(params))
}
