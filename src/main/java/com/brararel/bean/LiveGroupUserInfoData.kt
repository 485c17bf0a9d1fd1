package com.brararel.bean

/**
 * description：分组用户信息数据
 */
data class LiveGroupUserInfoData(

    var groupId: String? = "",
    var subGroupId: String? = "",
    var liveRoomId: String? = "",
    var liveStatus: Int? = 0,
    var liveRoomCreate: Int? = 0,
    var scriptVersion: Int? = -1,
    var groupUUid: String? = ""

)
