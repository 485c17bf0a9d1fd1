package com.callerex.gsl.manager.room.beans

import com.callerex.gsl.common.GslRole

//场景中的学生信息
data class Stu(
    //用户 ID
    var id: String = "",

    var da: Int = 0,

    var hs: Int = 0,

    var ma: Int = 0,

    var mv: Int = 0,

    var role: GslRole? = null,

    var vp: String? = null,

    var st: Int = 0,

    var isPush: Boolean = true,

    var lm: Int = 0,

    var pr: Int = 0
)
