package com.brararel.bean

import java.io.Serializable

/**
 * 账号下的学生（登录后选择学生）
 */
class StudentInfo : Serializable {
    var id: String? = null
    var userId: String? = null
    var parentTel1: String? = null
    var truthName: String? = null
    var path: String? = null
    var frame: String? = null
    var sex: Int? = null
    var isBeiXiao: Boolean? = null
    var institutionName: String? = null
    var institutionId: Int? = null
    var allowModify: Boolean? = null
}
