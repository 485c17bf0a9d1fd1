/*
 * Immutable message record pairing display text and an id with a numeric reward.
 */
package com.callerex.gsl.manager.live.bypass.bean

data class Msg(
    val display: String,
    val id: String,
    val rewardNumber: Double
)
