/*
 * Immutable holder pairing an optional user ID list, null by default, with a coin count defaulting
 * to zero.
 */
package com.callerex.gsl.manager.room.beans

data class GslGoldBodyData(
    val userIds: ArrayList<String>? = null,
    val coin: Int = 0,
)
