package com.brararel.bean

import java.io.Serializable

/**
 * describe: 个人资料头像数据
 *
 */
data class PersonAvatarData(
    var pendantId: Int? = -1,
    var pendantType: Int? = -1,
    var pendantUrl: String? = null,
    var isWearing: Boolean? = false
):Serializable
