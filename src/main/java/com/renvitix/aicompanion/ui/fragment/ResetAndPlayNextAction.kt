package com.renvitix.aicompanion.ui.fragment

import com.renvitix.aicompanion.entity.PartDetails

/**
 * 重置互动脚本后从第一个片段重新播放
 */
class ResetAndPlayNextAction(
    private val fragment: TeaControlVideoFragment
) : () -> Unit {
    override fun invoke() {
        fragment.resetSuperInteractiveScriptJs()
        // totalPartDetails must be non-empty, and its first element must be a PartDetails, or this
        // throws.
        fragment.autoPlayNext(fragment.aiVideosViewModel.totalPartDetails[0] as PartDetails, false)
        fragment.aiInteractiveViewModel.videoState.value = true
    }
}
