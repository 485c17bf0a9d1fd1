/*
 * Error callback that shows the message in a play-error dialog, then logs it as an exception.
 */
package com.renvitix.aicompanion.ui.fragment

import com.soldador.baselib.net.base.AppException
import com.brararel.util.GskLogExpress

/**
 * 答题结果接口出错后，弹出错误弹框并记录异常
 */
internal class SceneErrorHandler(private val fragment: PolyVAIVideoFragment) : (AppException) -> Unit {
    override fun invoke(error: AppException) {
        // A null message shows empty dialog text, and only the log uses the fallback text.
        fragment.showPlayErrorDialog(error.errorMsg ?: "")
        GskLogExpress.exception(
            fragment.TAG,
            "AXX-XD030007",
            error.errorMsg ?: "答题结果接口出错了"
        )
    }
}
