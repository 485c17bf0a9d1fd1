/*
 * Describes one home course: ids and display names for subject, grade, book version and scheme,
 * plus a cover image string, with every field nullable and defaulting to null.
 */
package com.renvitix.padlearningmain.entity

data class HomeCourseItemBean(
    val courseId: Int? = null,
    val periodCode: Int? = null,
    val schemeId: Int? = null,
    val schemeName: String? = null,
    val subjectName: String? = null,
    val bookVersionId: Int? = null,
    val courseName: String? = null,
    val subjectId: Int? = null,
    val gradeName: String? = null,
    val gradeId: Int? = null,
    val bookVersionName: String? = null,
    val coverImg: String? = null
)
