package com.brararel.bean

import java.io.Serializable

/**
 * describe: 个人信息数据
 *
 */
data class PersonInfoData(
    var studentName: String? = null,
    var telephone: String? = null,
    var gender: Int? = -1,
    var gradeId: Int? = -1,
    var gradeName: String? = null,
    var accountNum: Int? = 1,
    var headImgId: Int? = 0,
    var headImgFrameId: Int? = 0,
    var gold: Int? = 0,
    var birthday: String? = null,
    var headImg: String? = "",
    var headImgFrame: String? = "",
    var title: String = "编辑信息"
) : Serializable
