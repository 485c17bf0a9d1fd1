/*
 * Two error callbacks for the video-resource request, one for each fragment type. Each receives
 * the AppException, logs it under its own code, shows a play-error dialog and reduces the controls
 * to a back button.
 */
package com.renvitix.aicompanion.ui.fragment

import com.renvitix.aicompanion.video.AiStudyPolyvPlayerMediaController
import com.soldador.baselib.net.base.AppException
import com.brararel.util.GskLogExpress

/**
 * 获取视频播放资源失败后的错误弹框 + 只显示返回按钮
 */
internal class PlayResourceErrorHandler(
    private val fragment: PolyVAIVideoFragment
) : (AppException) -> Unit {
    override fun invoke(error: AppException) {
        // A null error message logs the fallback text.
        GskLogExpress.openFailed(
            fragment.TAG,
            "AXX-XD030006",
            error.errorMsg ?: "获取视频资源接口异常"
        )
        fragment.aiVideosViewModel.splashStatus.postValue(false)
        // The dialog gets an empty string when there is no message.
        fragment.showPlayErrorDialog(error.errorMsg ?: "")
        val controller: AiStudyPolyvPlayerMediaController? = fragment.playerMediaController
        // With no controller, the dialog still shows and only the back-only step is skipped.
        controller?.onlyShowBack()
    }
}

/**
 * 获取视频资源失败回调：弹出播放错误提示并上报 AXX-XD030013
 */
class TeaControlPlayResourceErrorHandler(
    private val fragment: TeaControlVideoFragment
) : (AppException) -> Unit {
    override fun invoke(error: AppException) {
        fragment.showPlayErrorDialog(error.errorMsg ?: "")
        GskLogExpress.openFailed(fragment.TAG, "AXX-XD030013", error.errorMsg?: "获取视频资源接口异常")
        fragment.playerMediaController?.onlyShowBack()
        // Only this handler hides the loading indicator.
        fragment.hideTVLoading()
    }
}
