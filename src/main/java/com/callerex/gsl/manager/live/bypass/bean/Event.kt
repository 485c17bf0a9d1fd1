/*
 * One script event: fixed id, position and params, plus mutable read, finish, index and timing
 * state.
 */
package com.callerex.gsl.manager.live.bypass.bean

data class Event(
    val eventId: Double,
    val isPause: Boolean,
    val params: Params,
    val position: Double,
    val type: Int,
    var isRead: Boolean,
    var index: Int,
    var waitTime: Long,
    var updateTime: Long,
    var isFinish: Boolean
)
