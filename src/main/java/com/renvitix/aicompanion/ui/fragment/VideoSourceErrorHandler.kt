/*
 * Error callback for the video source request. It shows the play error dialog, logs an open
 * failure under its own code, then sets splashStatus to false.
 */
package com.renvitix.aicompanion.ui.fragment

import com.soldador.baselib.net.base.AppException
import com.brararel.util.GskLogExpress

internal class VideoSourceErrorHandler (
    private val fragment: TeaControlAliVideoFragment,
) : (AppException) -> Unit
{

    override fun invoke(error: AppException) {
        // The dialog gets an empty string when the message is null; the log gets fallback text.
        fragment.showPlayErrorDialog(error.errorMsg ?: "")
        GskLogExpress.openFailed(
            fragment.TAG,
            "AXX-XD030027",
            error.errorMsg ?: "获取视频资源接口出错"
        )
        fragment.aiVideosViewModel.splashStatus.value = false
    }

}
