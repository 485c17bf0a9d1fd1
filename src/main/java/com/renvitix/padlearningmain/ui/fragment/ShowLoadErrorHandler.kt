/*
 * Error callback for a failed load: it closes the loading dialog, shows the error message as a
 * system toast, then hides the subject list and shows the empty layout.
 */
package com.renvitix.padlearningmain.ui.fragment

import android.view.View
import com.soldador.baselib.net.base.AppException
import com.brararel.util.showToastBySys

class ShowLoadErrorHandler(private val fragment: XDResourcesSubjectFragment) : (AppException) -> Unit {

    override fun invoke(error: AppException) {
        fragment.dismissLoadingProcessDialog()
        showToastBySys(error.errorMsg)
        // These binding views are nullable, so each visibility change is skipped when that view is
        // absent.
        fragment.binding.emptyLayout?.visibility = View.VISIBLE
        fragment.binding.subjectList?.visibility = View.GONE
    }
}
