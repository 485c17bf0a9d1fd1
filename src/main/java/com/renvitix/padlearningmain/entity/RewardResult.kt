/*
 * Holds a scene number together with the list of reward entries for it; both default to null.
 */
package com.renvitix.padlearningmain.entity

data class RewardResult(
    val scene: Int? = null,
    val rewardInfoList: MutableList<RewardInfoList>? = null
)
