package com.renvitix.romcommon.performance

import java.io.Serializable

// 集合数据
data class PerformanceData (
    // 时间戳
    var timeStamp: Long? = 0,
    var batteryLevel: Int? = 0,
    var proFiler: PerformanceDataProFiler? = null,
    var pageload: PerformanceDataPageLoad? = null
): Serializable
