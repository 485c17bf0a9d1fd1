/*
 * Holds three nullable integers and a flag, defaulting to zero and false.
 */
package com.renvitix.padlearninglogin.bean

data class SettedDataBean(
    var studentId: Int? = 0,
    var gradeId: Int? = 0,
    var gender: Int? = 0,    //性别
    var setted: Boolean? = false
)
