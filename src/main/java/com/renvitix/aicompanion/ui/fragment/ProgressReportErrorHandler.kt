package com.renvitix.aicompanion.ui.fragment

import com.soldador.baselib.net.base.AppException
import com.brararel.util.showToastBySys

internal class ProgressReportErrorHandler (
    private val fragment: TeaControlAliVideoFragment,
) : (AppException) -> Unit
{

    override fun invoke(error: AppException) {
        // On exit the page still closes even though the report failed.
        if (fragment.isExit()) {
            fragment.closeCurPage()
        }
        (error.errorMsg ?: "进度上报失败").showToastBySys()
    }

}
