package com.renvitix.padlearningmain.entity

/**活动心跳返回的实体
 * @param activityDisplay 是否有进行中的活动
 * */
data class BadgelBean(
    val activityDisplay: Boolean?=false,
    val currentBadge: CurrentBadge?
)
