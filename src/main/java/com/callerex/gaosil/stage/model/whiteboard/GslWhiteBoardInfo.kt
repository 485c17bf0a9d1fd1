package com.callerex.gaosil.stage.model.whiteboard

/** A whiteboard of the stage and its current page. */
class GslWhiteBoardInfo {
    var whiteboardId: String = ""
    var name: String = ""
    var type: String = ""
    var pageCount: Int = 0
    var currentPageIndex: Int = 0
    var currentPageId: String = ""
    var isCurrent: Boolean = false
}
