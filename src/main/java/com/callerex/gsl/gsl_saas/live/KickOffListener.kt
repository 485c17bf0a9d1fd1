/*
 * Closes the live page whichever dialog button is pressed, because the button type is never read.
 */
package com.callerex.gsl.gsl_saas.live

import com.callerex.gsl.gsl_saas.view.WarnDialog

internal class KickOffListener(private val activity: GSLLiveActivityByCloudEnjoy) : (WarnDialog.ButtonType) -> Unit {

    override fun invoke(it: WarnDialog.ButtonType) {
        activity.finishPage()
    }

}
