/*
 * Helpers that turn failures into fallbacks: trySilent logs any Exception and returns a computed
 * default or null. nonnull throws NullPointerException with debugInfo when GslSDK.debug is on, and
 * otherwise substitutes an empty string or defaultValue.
 */
package com.callerex.gsl.utils

import com.callerex.gsl.GslSDK
import com.callerex.gsl.common.util.GslSDKLog

fun <T> trySilent(run: () -> T, default: (Exception) -> T): T =
    try {
        run()
    } catch (e: Exception) {
        GslSDKLog.e(e)
        default(e)
    }

fun <T> trySilent(run: () -> T): T? =
    try {
        run()
    } catch (e: Exception) {
        GslSDKLog.e(e)
        null
    }

fun String?.nonnull(debugInfo: () -> String): String {
    if (GslSDK.debug) {
        if (this == null) throw NullPointerException(debugInfo())
    } else if (this == null) return ""
    return orEmpty()
}

fun <T : Any> T?.nonnull(defaultValue: () -> T, debugInfo: () -> String): T {
    // In debug mode defaultValue is never called.
    if (GslSDK.debug) return this ?: throw NullPointerException(debugInfo())
    return this ?: defaultValue()
}
