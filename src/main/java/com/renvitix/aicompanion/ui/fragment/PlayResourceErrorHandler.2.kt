package com.renvitix.aicompanion.ui.fragment

import com.soldador.baselib.net.base.AppException
import com.brararel.util.GskLogExpress

/**
 * 获取视频资源失败回调：弹出播放错误提示并上报 AXX-XD030013
 */
class PlayResourceErrorHandler(
    private val fragment: TeaControlVideoFragment
) : (AppException) -> Unit {
    override fun invoke(error: AppException) {
        // A null errorMsg gives the dialog empty text; only the log gets a default message.
        fragment.showPlayErrorDialog(error.errorMsg ?: "")
        GskLogExpress.openFailed(fragment.TAG, "AXX-XD030013", error.errorMsg?: "获取视频资源接口异常")
        fragment.playerMediaController?.onlyShowBack()
        fragment.hideTVLoading()
    }
}
