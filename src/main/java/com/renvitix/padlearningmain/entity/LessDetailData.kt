/*
 * Carries one AI lesson's detail: its ids, two BaseMultiplyVideo entries, counters and a list of
 * study records.
 */
package com.renvitix.padlearningmain.entity

/**
 * Every field is nullable and defaults to null.
 */
data class LessDetailData(
    val classTypeId:Int?=null,
    val aiLessonId:Int?=null,
    val masteryAnalysisVideo:BaseMultiplyVideo?=null,
    val daysMonthsMultiplyVideo:BaseMultiplyVideo?=null,
    val phase:Int?=null,
    val praiseTimes:Int?=null,
    val scene:Int?=null,
    val studyRecordList:List<StudyRecordList>?=null
)
