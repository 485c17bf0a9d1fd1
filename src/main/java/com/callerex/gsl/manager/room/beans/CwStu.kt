/*
 * One student entry in GslAssSceneBean's cw list, with ma defaulting to 1.
 */
package com.callerex.gsl.manager.room.beans

data class CwStu(
    // 用户id
    var id: String = "",
    // 用户昵称
    var name: String = "",
    // 用户状态
    var ma: Int = 1,
)
