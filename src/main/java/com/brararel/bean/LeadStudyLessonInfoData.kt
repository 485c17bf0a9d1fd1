/*
 * Holds one lesson's identifiers, name, start date, numeric state fields and tag lists as mutable
 * values.
 */
package com.brararel.bean

/**
 * Strings default to empty, while numbers and tag lists default to null, so callers must handle
 * both.
 */
data class LeadStudyLessonInfoData(
    var lessonId: String?="",
    var aiLessonId: String?="",
    var lessonName: String?="",
    var groupId: String?="",
    var subGroupId: String?="",
    var lessonStartDate: String?="",
    var lessonNum: Int ?= null,
    var liveRoomId: Int ?= null,
    var lessonStatus: Int ?= null,
    var hiddenHomework: Int ?= null,
    var answerState: Int ?= null,
    var completedState: Int ?= null,
    var guideTags: List<String>?=null,
    var knowledgeTags: List<String>?=null
)
