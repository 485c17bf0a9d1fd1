package com.renvitix.padlearningmain.entity

/**激活状态
 * @param activateUserName 激活用户
 * @param kindType 金币充值类型
 * @param kindTypeName 充值类型名称
 * @param expireTime 过期时间
 * @param validDays 有效天数
 * */
data class ActivateInfoData(
    var expireTime: String?="",
    var validDays: Int?=0,
    var activateUserName: String?="",
    var kindTypeName: String?="",
    var kindType: Int?=0
)
