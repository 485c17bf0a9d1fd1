/*
 * Asks the activity to check the download status again whenever the attached dialog is dismissed.
 */
package com.renvitix.padlearningmain.ui.activity

import com.brararel.base.BaseDialogFragment

class DownStatusDismissCallback(private val activity: LeadStudyPlanDetailActivity) :
    BaseDialogFragment.OnDismissCallback {
    override fun onDismiss() {
        activity.checkDownStatus()
    }
}
