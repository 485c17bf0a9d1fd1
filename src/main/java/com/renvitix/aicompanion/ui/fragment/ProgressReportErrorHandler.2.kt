package com.renvitix.aicompanion.ui.fragment

import com.soldador.baselib.net.base.AppException
import com.brararel.util.showToastBySys

/**
 * 上报播放进度失败回调
 */
class ProgressReportErrorHandler(
    private val fragment: TeaControlVideoFragment
) : (AppException) -> Unit {
    override fun invoke(error: AppException) {
        // On exit the page closes anyway; the toast shows in both cases.
        if (fragment.isExit()) {
            fragment.closeCurPage()
        }
        showToastBySys(error.errorMsg ?: "进度上报失败")
    }
}
