/*
 * Single shared error handler for the filtered course request that only shows the error message as
 * a toast.
 */
package com.renvitix.padlearningmain.ui.fragment

import com.soldador.baselib.net.base.AppException
import com.brararel.util.showToastBySys

internal object InitListenerFilterCourseErrorCallback :
    Function1<AppException, Unit> {
    override fun invoke(e: AppException) {
        showToastBySys(e.errorMsg)
    }
}
