/*
 * Single shared error handler that only shows the failed request's error message as a system
 * toast.
 */
package com.renvitix.padlearningmain.ui.fragment

import com.soldador.baselib.net.base.AppException
import com.brararel.util.showToastBySys

internal object InitListenerEvaluateErrorCallback :
    Function1<AppException, Unit> {
    override fun invoke(e: AppException) {
        showToastBySys(e.errorMsg)
    }
}
