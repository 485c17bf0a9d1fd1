package com.callerex.gaosil.stage.model.whiteboard

/** A page of a whiteboard. */
class GslWbPageInfo {
    var pageId: String = ""
    var index: Int = 0
    var isCurrent: Boolean = false
}
