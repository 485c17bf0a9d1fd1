/*
 * Script data whose path and scriptPath can be reassigned after construction, which changes its
 * equals and hashCode; the other fields stay fixed.
 */
package com.callerex.gsl.manager.live.bypass.bean

data class Script(
    val duration: Double,
    val eventList: List<Event>,
    val id: Double,
    var path: String,
    val eventListJs: String,
    var scriptPath: String
)
