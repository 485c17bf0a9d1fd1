/*
 * Holds one lecture entry from a course's lecture list as a mutable data class, so equality, copy
 * and toString come from its constructor fields.
 */
package com.renvitix.padlearningmain.entity.coursesLectureListEntity

/**
 * The ten parameters before process have no defaults and must be passed; learnSource and
 * statusoOpenflag also reject null, while the later progress and count fields default to zero.
 */
data class CoursesLectureListData(
    var lessonId:Int?,
    var axgLessonId:Int?,
    var lessonStatus:Int?,
    var lessonStatusTitle:String?,
    var lessonName:String?,
    var lessonNum:Int?,
    var learnSource:String,
    var analysisId:Long?,
    var statusoOpenflag:Int,
    var showImg:String?,
    var process:Int = 0,
    var videoMaxDuration:Int = 0,
    var hasWatch:Int? = 0,
    var hiddenHomework: Int? = 0,
    var showBottomContent:Boolean = true,
    var answerState:Int? = 0,
    var knowledgeTags:ArrayList<String>? = null,
    var guideTags:ArrayList<String>? = null,
    var completedState:Int? = 0,
    var completedTopicCount:Int? = 0,
    var totalTopicCount :Int? = 0,
)
