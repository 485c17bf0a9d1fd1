/*
 * Handles a failed class-info request by showing its error message as a toast and replacing both
 * content panes with the empty-state group.
 */
package com.renvitix.padlearningmain.ui.activity

import com.renvitix.keyboard.utils.hide
import com.renvitix.keyboard.utils.show
import com.soldador.baselib.net.base.AppException
import com.brararel.util.showToastBySys

class ClassInfoErrorHandler(private val activity: LeadStudyPlanDetailActivity) :
    Function1<AppException, Unit> {
    override fun invoke(it: AppException) {
        showToastBySys(it.errorMsg)
        // Both panes are hidden before emptyGroup is shown, so only the empty state stays visible.
        activity.binding.contentLeft.hide()
        activity.binding.contentRight.hide()
        activity.binding.emptyGroup.show()
    }
}
