/*
 * Immutable record of two Double values, condition and fragmentID, compared by value in equality.
 */
package com.callerex.gsl.manager.live.bypass.bean

data class Next(
    val condition: Double,
    val fragmentID: Double
)
