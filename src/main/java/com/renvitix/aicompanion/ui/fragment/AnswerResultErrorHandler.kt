package com.renvitix.aicompanion.ui.fragment

import com.soldador.baselib.net.base.AppException
import com.brararel.util.GskLogExpress

internal class AnswerResultErrorHandler (
    private val fragment: TeaControlAliVideoFragment,
) : (AppException) -> Unit
{

    // Logged as an exception, unlike the video source failure, which logs as an open failure.
    override fun invoke(error: AppException) {
        fragment.showPlayErrorDialog(error.errorMsg ?: "")
        GskLogExpress.exception(fragment.TAG, "AXX-XD030028",
            error.errorMsg ?: "答题结果接口出错")
    }

}
