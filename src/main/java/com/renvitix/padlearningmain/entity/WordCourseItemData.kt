package com.renvitix.padlearningmain.entity

/**
 * 我的课程列表项数据
 */
data class WordCourseItemData(
    val classId: Long? = null,
    val className: String? = null,
    val classTimeText: String? = null,
    val coverImageUrl: String? = null,
    val classTypeId: Long? = null,
    val teacherInfo: WordLessonTeacherInfo? = null,
    val totalLessonCount: Int? = null,
    val quitClass: Boolean? = false
)
