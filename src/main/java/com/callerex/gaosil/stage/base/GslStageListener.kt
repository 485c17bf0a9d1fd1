package com.callerex.gaosil.stage.base

import com.callerex.gaosil.stage.model.GslCourseInfo
import com.callerex.gaosil.stage.model.GslStageInfo
import com.callerex.gaosil.stage.model.whiteboard.GslWbPageInfo
import com.callerex.gaosil.stage.model.whiteboard.GslWhiteBoardInfo

/**
 * Events of the stage: its initialisation and errors, the courseware and whiteboard lists, the
 * current state, and each change (the "will change" events come before the change).
 */
interface GslStageListener {

    fun onStageInitComplete()

    fun onStageError(code: Int, msg: String)

    fun onReceiveCourseResource(list: List<GslCourseInfo>)

    fun onReceiveCourseCurInfo(info: GslCourseInfo)

    fun onReceiveStageCurInfo(info: GslStageInfo)

    fun onCoursewareWillChange(info: GslCourseInfo)

    fun onCoursewareChanged(info: GslCourseInfo)

    fun onCoursewarePageWillChange(info: GslCourseInfo)

    fun onCoursewarePageChanged(info: GslCourseInfo)

    fun onCoursewareStepWillChange(info: GslCourseInfo)

    fun onCoursewareStepChanged(info: GslCourseInfo)

    fun onReceiveWbResource(list: List<GslWhiteBoardInfo>)

    fun onReceiveWbCurInfo(info: GslWhiteBoardInfo)

    fun onWhiteboardCreated(info: GslWhiteBoardInfo)

    fun onWhiteboardWillChange(info: GslWhiteBoardInfo)

    fun onWhiteboardChanged(info: GslWhiteBoardInfo)

    fun onWhiteboardPageCreated(info: GslWbPageInfo)

    fun onWhiteboardPageWillChange(info: GslWbPageInfo)

    fun onWhiteboardPageChanged(info: GslWbPageInfo)
}
