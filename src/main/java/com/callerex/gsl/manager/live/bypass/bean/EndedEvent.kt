/*
 * Holds an event's id and type, both stored as Double.
 */
package com.callerex.gsl.manager.live.bypass.bean

data class EndedEvent (
    val eventId: Double,
    val type: Double
)
