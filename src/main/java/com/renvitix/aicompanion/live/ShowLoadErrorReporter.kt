/*
 * Handler for a failed live resource load: it shows a play error dialog that embeds the
 * exception's message, then reports an open failure under a fixed code.
 */
package com.renvitix.aicompanion.live

import com.soldador.baselib.net.base.AppException
import com.brararel.util.GskLogExpress

class ShowLoadErrorReporter(private val fragment: FakeLiveVideoFragment): (AppException)->Unit {
    override fun invoke(it: AppException) {
        fragment.showPlayErrorDialog("直播资源异常(${it.errorMsg})")
        GskLogExpress.openFailed(
            fragment.TAG,
            "AXX-XD030020",
            it.errorMsg ?: "获取视频资源接口出错"
        )
    }
}
