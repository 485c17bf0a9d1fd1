/*
 * Treats a failed download-status request as not downloaded by passing false to the activity's
 * updateDownStatus.
 */
package com.renvitix.padlearningmain.ui.activity

import com.soldador.baselib.net.base.AppException

class DownStatusErrorHandler(private val activity: LeadStudyPlanDetailActivity) :
    Function1<AppException, Unit> {
    override fun invoke(it: AppException) {
        activity.updateDownStatus(false)
    }
}
