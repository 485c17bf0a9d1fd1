/*
 * Handles a failed video resource request. It shows the play error dialog, logs the failure under
 * a fixed code, then sets splashStatus to false to end the loading state.
 */
package com.renvitix.aicompanion.ui.fragment

import com.soldador.baselib.net.base.AppException
import com.brararel.util.GskLogExpress
import kotlin.jvm.internal.Lambda

class LeadStudyPlaybackVideoFragmentPlayErrorHandler(private val fragment: LeadStudyPlaybackVideoFragment) : Lambda<Unit>(1), Function1<AppException, Unit> {
    override fun invoke(error: AppException) {
        // A null errorMsg gives the dialog an empty message, while the log gets a fixed fallback
        // text instead.
        fragment.showPlayErrorDialog(error.errorMsg ?: "")
        GskLogExpress.openFailed(fragment.TAG, "AXX-XD030027", error.errorMsg ?: "获取视频资源接口出错")
        //关闭加载状态
        fragment.aiVideosViewModel.splashStatus.value = false
    }
}
