package com.renvitix.padlearningmain.entity

/**
 * 课程入口数据
 */
data class WordLessonEntryData(
    val classId: Long? = null,
    val className: String? = null,
    val classTypeId: Long? = null,
    val lessonEndTime: String? = null,
    val lessonId: Long? = null,
    val lessonName: String? = null,
    val lessonNo: Int? = null,
    val lessonStartTime: String? = null,
    val lessonStatus: Int? = null,
    val lessonStatusText: String? = null,
    val lessonTimeText: String? = null,
    val showEntry: Boolean? = false,
    val wordPackageId: Long? = null,
    val teacherInfo: WordLessonTeacherInfo? = null
)
