/*
 * Callback that shows a non-empty error as a system toast, then calls the fragment's
 * requestAIVideoJsInfo whether or not an error came.
 */
package com.renvitix.aicompanion.ui.fragment

import com.brararel.util.showToastBySys

/**
 * 有提示信息时先提示，再重新请求互动 JS 信息
 */
class AiVideoJsInfoHandler(
    private val fragment: TeaControlVideoFragment
) : (String?) -> Unit {
    override fun invoke(error: String?) {
        if (error != null && error.isNotEmpty()) {
            showToastBySys(error)
        }
        fragment.requestAIVideoJsInfo(1)
    }
}
