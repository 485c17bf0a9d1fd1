package com.callerex.gaosil.stage.model

/** A courseware of the stage and, for the current one, its page and step. */
class GslCourseInfo {
    var stageId: String = ""
    var courseId: Int = 0
    var courseName: String = ""
    var platform: String = ""
    var solution: String = ""
    var fileType: String = ""
    var currentPageNum: Int = 0
    var currentStepNum: Int = 0
    var totalPageCount: Int = 0
    var currentPageTotalStepCount: Int = 0
}
