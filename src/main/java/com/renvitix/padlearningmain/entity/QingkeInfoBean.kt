/*
 * Holds one course record whose only mutable field is favorite, so it alone can change on an
 * existing instance; several fields are typed Any and carry no type checks.
 */
package com.renvitix.padlearningmain.entity

data class QingkeInfoBean(
    val bookVersionName: String?,
    val classTypeId: Int,
    val courseName: String,
    val courseSource: Int,
    val deleteStatus: Any,
    val experience: Any,
    val expireDate: Any,
    var favorite: Int,
    val gradeId: Int,
    val gradeName: String?,
    val itvCourseId: Int,
    val jurisdictionStatus: Int,
    val jurisdictionTip: String,
    val jurisdictionTitle: String,
    val learnSource: Int,
    val lessonTotal: Int,
    val machine: Any,
    val neverExpires: Any,
    val periodName: String,
    val publishStatus: Int,
    val teacherName: String?,
    val type: Int
)
