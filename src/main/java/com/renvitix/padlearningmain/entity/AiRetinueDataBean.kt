/*
 * Holds last-lesson and answer statistics; only subjectOverviewList can be reassigned after
 * construction.
 */
package com.renvitix.padlearningmain.entity

import java.util.ArrayList

/**
 * gradeId, lastTimeAiLessonId and lastTimeCourseId have no defaults, so each constructor call must
 * supply them, even as null.
 */
data class AiRetinueDataBean(
    val lastTimeLessonName: String?=null,
    val videoDuration: Long?=null,
    val answerDuration: Long?=null,
    val answerCorrectNum: Long?= null,
    val subjectName: String?="",
    val answerTotal: Long?=null ,
    val gradeId: Int?,
    val lastTimeAiLessonId: Int?,
    val lastTimeCourseId: Long?,
    val lastTimeAiLessonIndex: Int?=null,
    var subjectOverviewList: ArrayList<SubjectOverViewBean>? = null
)
