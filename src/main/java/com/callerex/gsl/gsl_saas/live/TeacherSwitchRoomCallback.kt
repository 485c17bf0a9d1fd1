/*
 * Any button on the room-switch warning dialog ends the page through the activity's finishPage.
 */
package com.callerex.gsl.gsl_saas.live

import com.callerex.gsl.gsl_saas.view.WarnDialog

class TeacherSwitchRoomCallback(private val activity: GSLLiveActivityByCloudEnjoy) : (WarnDialog.ButtonType) -> Unit {
    override fun invoke(it: WarnDialog.ButtonType) {
        activity.finishPage()
    }
}
