/*
 * Describes one word course class: ids, name, cover image, lesson list, teacher info and lesson
 * count; every field is nullable.
 */
package com.renvitix.padlearningmain.entity

data class WordCourseDetailData(
    val classId: Long? = null,
    val className: String? =null,
    val classTypeId: Long? =null,
    val coverImageUrl: String? = null,
    val wordPackageId: Int? =null,
    val lessonList: ArrayList<WordDetailCourseItemData>? =null,
    val teacherInfo: WordLessonTeacherInfo? = null,
    val totalLessonCount: Int? =null,

    /**我的课程，用于退出课表操作**/
    val quitClass: Boolean? = false
)
