package com.renvitix.aicompanion.entity

import java.io.Serializable

/**
 * 分段剧本
 */
data class VideoPartScriptJs(
    val index: Int? = 0,
    val name: String? = "",
    var beginTime: Double? = 0.0,
    var endTime: Double? = 0.0,
    val duration: Double? = 0.0,
    val firstImgUrl: String? = "",
    var ids: MutableList<Int>? =null,
    var partEndNo:Int? = 0

) : Serializable {}
