package com.renvitix.padlearningmain.entity

/**
 * 课程详情-课程列表项数据
 */
data class WordDetailCourseItemData(
    val lessonId: Long? = null,
    val lessonName: String? = null,
    val lessonNo: Int? = null,
    val lessonStatus: Int? = null,
    val lessonStatusText: String? = null,
    val lessonTimeText: String? = null
)
