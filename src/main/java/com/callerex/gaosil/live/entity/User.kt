package com.callerex.gaosil.live.entity

/**
 * 用户
 */
class User {

    /**
     * 用户 ID
     */
    var userFlag: String = ""
    /**
     * 用户分组
     */
    var groupFlag: String = ""
    /**
     * 角色，teacher 老师，student 学生
     */
    var role: String = "student"
    /**
     * 用户状态
     */
    var status: String = ""
    /**
     * 禁音
     */
    var banAudio = false
    /**
     * 禁画
     */
    var banVideo = false
    /**
     * 禁言
     */
    var banIM = false
    /**
     * 用户名字
     */
    var userName = ""
}
