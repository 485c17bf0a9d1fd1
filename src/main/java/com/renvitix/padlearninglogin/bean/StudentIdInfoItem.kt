/*
 * One serializable student identity entry; no field has a default, so every value must be passed
 * to the constructor.
 */
package com.renvitix.padlearninglogin.bean

import java.io.Serializable

data class StudentIdInfoItem(
    var avatar: String,
    var institutionId: Int,
    var institutionName: String,
    var studentId: Int,
    var studentName: String,
    var name:String,
    var sex: Int,
    var userId: Int,
    var isBeiXiao:Boolean
) : Serializable
