/*
 * Holds one course entry as a mutable data class whose properties all have defaults, so an
 * instance can be built with no arguments.
 */
package com.renvitix.padlearningmain.entity

/**
 * Numeric fields default to null, while text fields default to a non-null value even though both
 * stay nullable.
 */
data class CourseItemBean(
    var isPlaceHolder: Boolean = false,
    var bookVersionId: Int? = null,
    var bookVersionName: String? = "",
    var classTypeId: Int? = null,
    var courseId: Int? = null,
    var courseName: String? = "",
    var coverImg: String? = "",
    var coverImgMark: String? = "",
    var experience: Int? = null,
    var favorite: Int? = null,
    var gradeId: Int? = null,
    var gradeName: String? = "",
    var id: Int? = null,
    var jurisdictionStatus: Int? = null,
    var periodCode: Int? = null,
    var periodName: String? = "",
    var schemeId: Int? = null,
    var schemeName: String? = "",
    var subjectId: Int? = null,
    var subjectName: String? = "",
    var teacherName: String? = "",
    var totalLessonNum: Int? = null
)
