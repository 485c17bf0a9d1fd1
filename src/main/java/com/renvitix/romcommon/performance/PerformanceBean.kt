package com.renvitix.romcommon.performance

import java.io.Serializable

/**
 * 性能采集元数据
 */
data class PerformanceBean (
    var pd:String? = null,
    var info: PerformanceInfo? = null,
    // 集合数据
    var performances: ArrayList<PerformanceData>? = null
): Serializable
