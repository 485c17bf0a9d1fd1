/*
 * Error callback for the answer-result request: it shows a play-error dialog, then logs an
 * exception under a fixed code.
 */
package com.renvitix.aicompanion.ui.fragment

import com.soldador.baselib.net.base.AppException
import com.brararel.util.GskLogExpress

/**
 * 答题结果接口错误处理
 */
class AnswerErrorHandler(private val fragment: AliyunAIVideoFragment) : (AppException) -> Unit {
    override fun invoke(error: AppException) {
        fragment.showPlayErrorDialog(error.errorMsg ?: "")
        // A null errorMsg gives the dialog an empty string but gives the log a fallback text.
        GskLogExpress.exception(
            fragment.TAG, "AXX-XD030021",
            error.errorMsg ?: "答题结果接口出错"
        )
    }
}
