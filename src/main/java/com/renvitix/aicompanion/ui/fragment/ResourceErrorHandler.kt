/*
 * Error callback for the video-resource request that turns splash off, shows the error dialog,
 * then logs an open failure.
 */
package com.renvitix.aicompanion.ui.fragment

import com.soldador.baselib.net.base.AppException
import com.brararel.util.GskLogExpress

/**
 * 视频资源接口错误处理
 */
class ResourceErrorHandler(private val fragment: AliyunAIVideoFragment) : (AppException) -> Unit {
    override fun invoke(error: AppException) {
        fragment.aiVideosViewModel.splashStatus.postValue(false)
        fragment.showPlayErrorDialog(error.errorMsg ?: "")
        // A null errorMsg yields an empty dialog text but a fallback log message.
        GskLogExpress.openFailed(
            fragment.TAG, "AXX-XD030020",
            error.errorMsg ?: "获取视频资源接口出错"
        )
    }
}
