/*
 * Holds one course's details and its lesson list as a mutable data class, with fields for access
 * status and preset tip and title text; its only behaviour is the generated equals, hashCode, copy
 * and toString.
 */
package com.renvitix.padlearningmain.entity.coursesLectureListEntity

/**
 * The course, companion, teacher, book version, cover and total-lesson fields have no defaults, so
 * every constructor call must pass them, even as null. lessonList and favorite are non-null and
 * start as an empty list and 0.
 */
data class CoursesLectureListEntity(
    var courseName: String? = "",
    var subjectId: Int? = 0,
    var subjectName: String? = "",
    var resourceDownUrl: String? = "",
    var gradeId: Int? = 0,
    var gradeName: String? = "",
    var totalLessonNum: Int?,
    var courseId: Int?,
    var companionUserId: Int?,
    var teacherName: String?,
    var bookVersion: String?,
    var companionUserName: String?,
    var coverImg: String?,
    var coverImgMark: String?,
    var probation: Boolean? = true,
    var lessonList: MutableList<CoursesLectureListData> = mutableListOf(),
    var courseDescription: DescriptionBean? = null,
    var teacherDescription: DescriptionBean? = null,
    var favorite: Int = 0,
    var jurisdictionStatus: Int? = 1,
    var xdJurisdiction: Int? = 0,
    var jurisdictionTip: String? = "无法学习AI课，请联系机构开通",
    var jurisdictionTitle: String? = "无课程权益",
    var canWatch: Int? = null,
    var recentStudyLessonNum: Int? = 0,
    var coursePurchaseUrl: String? = "",
    var activityFlag: Int? = 0
)
