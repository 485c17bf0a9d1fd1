/*
 * Holds one course's summary for a course map: name, lesson progress counts, appraise, pass and
 * praise tallies, coin and bean amounts, the most recently studied lesson and scene, access status
 * text, and a nested lesson list.
 */
package com.renvitix.padlearningmain.entity.coursesLectureListEntity

/**
 * Every field is mutable and nullable. All default to null except the three jurisdiction fields,
 * which default to status 1 with preset Chinese tip and title text, so a constructor call that
 * leaves them out gets those values.
 */
data class CourseMapData(
    var classTypeId: Int? = null,
    var courseName: String? = null,
    var goldCoin: Int? = null,
    var lessonCompleteNumber: Int? = null,
    var lessonTotalNumber: Int? = null,
    var totalAppraiseTimes: Int? = null,
    var totalPassTimes: Int? = null,
    var totalPraiseTimes: Int? = null,
    var latelyStudyLessonId: Int? = null,
    var latelyStudyLessonNum: Int? = null,
    var latelyStudySceneId: Int? = null,
    var jurisdictionStatus: Int? = 1,
    var jurisdictionTip: String? = "无法学习AI课，请联系机构开通",
    var jurisdictionTitle: String? = "无课程权益",
    var lesson: MapBigLessList? = null,
    var greenBeanNum: Int? = null,
    var goldenBeanNum: Int? = null
)
