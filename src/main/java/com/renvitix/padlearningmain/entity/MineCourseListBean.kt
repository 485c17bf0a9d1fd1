/*
 * Describes one course in a course list, with lesson progress counts, a companion user and the
 * next lesson.
 */
package com.renvitix.padlearningmain.entity

/**
 * No field has a default, so every argument must be passed even though null is accepted; only
 * courseName is var and can be reassigned.
 */
data class MineCourseListBean(
    val courseId: Int?,
    val nextLessonName: String?,
    val companionUserAvatar: String?,
    val courseStatusTitle: String?,
    val totalLessonNum: Int?,
    val companionUserName: String?,
    var courseName: String?,
    val companionUserId: Int?,
    val finishLessonNum: Int?,
    val courseStatus: Int?,
    val subjectId: Int?,
    val probation: Boolean?,
    val learnSource: String?,
    val nextLessonId: Int?,
    val coverImg: String?
) {

}
