/*
 * Error handler that shows the exception's message as a system toast and then resets the
 * fragment's currentTimeMill to zero.
 */
package com.renvitix.padlearningmain.ui.fragment

import com.soldador.baselib.net.base.AppException
import com.brararel.util.showToastBySys

class InitListenerErrorCallback(
    private val fragment: XDHomeNormalTabFragment,
) : Function1<AppException, Unit> {
    override fun invoke(e: AppException) {
        showToastBySys(e.errorMsg)
        fragment.currentTimeMill = 0L
    }
}
