/*
 * Returns the lambda's result, or the value default computes from any thrown Exception. For
 * example, { "x".toInt() }.tryOrDefault { 0 } gives 0.
 */
package com.callerex.gsl.common.util

fun <T> (() -> T).tryOrDefault(default: (Exception) -> T): T = try {
    this()
} catch (e: Exception) {
    default(e)
}
