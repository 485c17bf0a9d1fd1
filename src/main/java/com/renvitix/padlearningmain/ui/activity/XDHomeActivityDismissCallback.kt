/*
 * When the dialog closes, asks the activity's home view model to recheck equity status by
 * business.
 */
package com.renvitix.padlearningmain.ui.activity

import com.brararel.base.BaseDialogFragment

class XDHomeActivityDismissCallback(private val activity: XDHomeActivity) : BaseDialogFragment.OnDismissCallback {
    override fun onDismiss() {
        activity.homeViewModel.checkEquityStatusByBusiness()
    }
}
