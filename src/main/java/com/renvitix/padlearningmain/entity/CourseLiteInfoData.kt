/*
 * Mutable course summary whose text fields default to empty strings, ids and type to null, and
 * lessonTotal to zero.
 */
package com.renvitix.padlearningmain.entity

data class CourseLiteInfoData(
    var bookVersionName: String? = "",
    var classTypeId: Int? = null,
    var courseName: String? = "",
    var teacherName: String? = "",
    var lessonTotal: Int? = 0,
    var itvCourseId: Int? = null,
    var type: Int? = null
)
