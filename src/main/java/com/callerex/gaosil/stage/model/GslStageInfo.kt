package com.callerex.gaosil.stage.model

/** What the stage shows now: the courseware's page and step, and the whiteboard's page. */
class GslStageInfo {
    var stageId: String = ""
    var courseId: Int = 0
    var courseCurrentPageNum: Int = 0
    var courseCurrentStepNum: Int = 0
    var wbId: String = ""
    var wbName: String = ""
    var wbType: String = ""
    var wbPageCount: Int = 0
    var wbCurrentPageIndex: Int = 0
    var wbCurrentPageId: String = ""
}
