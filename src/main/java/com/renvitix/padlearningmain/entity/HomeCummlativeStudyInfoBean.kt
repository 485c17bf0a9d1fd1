/*
 * Cumulative study totals: lessons finished, answers, learning duration and correct-answer ratio,
 * all nullable.
 */
package com.renvitix.padlearningmain.entity

data class HomeCummlativeStudyInfoBean(
    val finishLessonNum: Int? = null,
    val answerTotal: Int? = null,
    val learnDuration: Long? = null,
    val answerCorrectRatio: Float? = null
)
