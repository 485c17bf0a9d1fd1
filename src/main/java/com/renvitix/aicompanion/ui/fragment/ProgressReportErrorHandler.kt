/*
 * Error callbacks for progress reporting, one for each fragment type. If the fragment is exiting
 * they close the page first, then they always show a system toast with the server message or a
 * fallback.
 */
package com.renvitix.aicompanion.ui.fragment

import com.soldador.baselib.net.base.AppException
import com.brararel.util.showToastBySys

internal class ProgressReportErrorHandler (
    private val fragment: TeaControlAliVideoFragment,
) : (AppException) -> Unit
{

    override fun invoke(error: AppException) {
        if (fragment.isExit) {
            fragment.closeCurPage()
        }
        (error.errorMsg ?: "进度上报失败").showToastBySys()
    }

}

/**
 * 上报播放进度失败回调
 */
class LearningProcessErrorHandler(
    private val fragment: TeaControlVideoFragment
) : (AppException) -> Unit {
    override fun invoke(error: AppException) {
        if (fragment.isExit) {
            fragment.closeCurPage()
        }
        showToastBySys(error.errorMsg ?: "进度上报失败")
    }
}
