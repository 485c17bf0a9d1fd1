/*
 * Mutable record pairing lesson fields with two optional string lists and integer progress and
 * status values.
 */
package com.brararel.bean

import java.util.ArrayList

/**
 * Every field has a default, so a no-argument constructor exists.
 */
data class DownVideoListData(
    var aiLessonId: String? = "",
    var lessonName: String? = "",
    var lessonNum: Int? = 0,
    var index: Int = 0,
    var clickEnable: Boolean = true,
    var ali720PVidList: ArrayList<String>? = null,
    var ali1080PVidList: ArrayList<String>? = null,
    var progress: Int = 0,
    var downloadStatus: Int = 0,
)
