package com.renvitix.padlearningmain.entity

/**
 * class description：奖励列表
 */
data class RewardInfoList(
    val name: String? = null,
    val number: String? = null,
    val type: Int? = null
)
