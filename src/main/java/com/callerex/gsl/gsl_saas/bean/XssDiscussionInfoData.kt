package com.callerex.gsl.gsl_saas.bean

/**
 * 分组讨论信息data
 */
data class XssDiscussionInfoData(
        var groupId: Int? = 0,
        var subGroupId: Int? = 0,
        var roomId: Int? = 0,
        var groupName: String? = "",
        var sessionStatus: String? = ""
)
