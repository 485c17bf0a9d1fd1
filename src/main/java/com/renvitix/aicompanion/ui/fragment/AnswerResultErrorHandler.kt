/*
 * Error callbacks for the answer-result request, one for each fragment type. Each shows the
 * fragment's play error dialog with the server message, then logs an exception under its own code.
 */
package com.renvitix.aicompanion.ui.fragment

import com.soldador.baselib.net.base.AppException
import com.brararel.util.GskLogExpress

internal class AnswerResultErrorHandler (
    private val fragment: TeaControlAliVideoFragment,
) : (AppException) -> Unit
{

    override fun invoke(error: AppException) {
        // A null message gives the dialog an empty string, while the log below gets fallback text
        // instead.
        fragment.showPlayErrorDialog(error.errorMsg ?: "")
        GskLogExpress.exception(fragment.TAG, "AXX-XD030028",
            error.errorMsg ?: "答题结果接口出错")
    }

}

/**
 * 答题结果接口失败回调：弹出播放错误提示并上报 AXX-XD030014
 */
class AiQuestionErrorHandler(
    private val fragment: TeaControlVideoFragment
) : (AppException) -> Unit {
    override fun invoke(error: AppException) {
        fragment.showPlayErrorDialog(error.errorMsg ?: "")
        GskLogExpress.exception(fragment.TAG, "AXX-XD030014", error.errorMsg?: "答题结果接口出错了")
    }
}
