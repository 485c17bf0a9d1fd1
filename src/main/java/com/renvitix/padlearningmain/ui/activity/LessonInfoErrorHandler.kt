/*
 * Handles a failed lesson-info request by closing the loading dialog that was opened for it and
 * showing the error as a toast.
 */
package com.renvitix.padlearningmain.ui.activity

import com.soldador.baselib.net.base.AppException
import com.brararel.util.showToastBySys

class LessonInfoErrorHandler(private val activity: LeadStudyPlanDetailActivity) :
    Function1<AppException, Unit> {
    override fun invoke(it: AppException) {
        activity.dismissLoadingProgressDialog()
        showToastBySys(it.errorMsg)
    }
}
