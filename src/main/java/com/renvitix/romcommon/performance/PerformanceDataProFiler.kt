package com.renvitix.romcommon.performance

import java.io.Serializable

/**
 * 在一个检测周期内的数据记录
 */
data class PerformanceDataProFiler(
    var fps: Float? = 0f,
    var cpu: Float? = 0f,
    var mem: Long? = 0
) : Serializable
