package com.renvitix.romcommon.performance

import java.io.Serializable

/**
 * 检测信息
 */
data class PerformanceInfo(
    var versionName: String? = null,//apk版本
    var sn: String? = null,
    var display: String? = null,//系统显示版本
    var userP: String? = null,
    var userId: String? = null,//用户id
    var userName: String? = null,//用户名
    var buildType: String? = null//编译模式
) : Serializable
