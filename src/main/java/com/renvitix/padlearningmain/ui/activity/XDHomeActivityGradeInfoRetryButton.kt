/*
 * Handles the grade-info error dialog's buttons: the left button finishes the activity, and any
 * other button retries the grade-info request.
 */
package com.renvitix.padlearningmain.ui.activity

import com.brararel.util.WarnDialog

class XDHomeActivityGradeInfoRetryButton(private val activity: XDHomeActivity) : (WarnDialog.ButtonType) -> Unit {
    override fun invoke(it: WarnDialog.ButtonType) {
                if (it == WarnDialog.ButtonType.LEFT) {
                    activity.finish()
                } else {
                    // Loading is shown before the request, so XDHomeActivityGradeInfoError can
                    // dismiss it if the retry fails again.
                    activity.showLoadingProgressDialog()
                    activity.homeViewModel.getGradleInfo()
                }
    }
}
