/*
 * Shows the errorMsg of any AppException as a system toast and does nothing more.
 */
package com.renvitix.padlearningmain.ui.activity

import com.soldador.baselib.net.base.AppException
import com.brararel.util.showToastBySys

object ToastErrorHandler : Function1<AppException, Unit> {
    override fun invoke(it: AppException) {
        showToastBySys(it.errorMsg)
    }
}
