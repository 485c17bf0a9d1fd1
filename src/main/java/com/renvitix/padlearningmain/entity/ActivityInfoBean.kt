package com.renvitix.padlearningmain.entity

/**
 * 首页教材等相关信息
 * @param guideStatus 1是新用户，0是老用户
 * @param aiAnswerStatus 是否支持AI答疑
 * */
data class ActivityInfoBean(
    val guideStatus: Int?=0,
    val aiAnswerStatus: Int?=0,
)
