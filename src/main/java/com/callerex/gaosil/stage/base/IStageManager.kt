package com.callerex.gaosil.stage.base

import android.view.ViewGroup
import com.callerex.gaosil.signal.GslSignalCenter

/**
 * The stage (courseware and whiteboard page) of a legacy live class, shown in a container and
 * driven through the signalling.
 */
interface IStageManager {

    fun init(gslSignalCenter: GslSignalCenter, stageContainer: ViewGroup, stageListener: GslStageListener?)

    fun exitStage()

    fun getCourseWareResource()

    fun getCourseCurInfo()

    fun getStageCurInfo()

    fun getCurWhiteboardInfo()

    fun getWhiteboardResource()
}
