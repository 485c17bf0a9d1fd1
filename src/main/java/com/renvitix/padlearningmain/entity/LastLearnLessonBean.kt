package com.renvitix.padlearningmain.entity

/**
 * 学习中最后学过的一节课程
 */
data class LastLearnLessonBean(
    val courseId: String? = null,
    val lessonId: String? = null,
    val lessonName: String? = null,
    val learnSource: String? = null
)
