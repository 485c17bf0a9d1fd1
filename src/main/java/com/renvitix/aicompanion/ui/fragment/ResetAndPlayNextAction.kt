/*
 * Resets the super interactive script JS, auto-plays from the first part detail with false, then
 * marks videoState true.
 */
package com.renvitix.aicompanion.ui.fragment

/**
 * 重置互动脚本后从第一个片段重新播放
 */
class ResetAndPlayNextAction(
    private val fragment: TeaControlVideoFragment
) : () -> Unit {
    override fun invoke() {
        fragment.resetSuperInteractiveScriptJs()
        // totalPartDetails must be non-empty, or this throws.
        fragment.autoPlayNext(fragment.aiVideosViewModel.totalPartDetails[0], false)
        // Assigning value updates synchronously, so this must run on the main thread.
        fragment.aiInteractiveViewModel.videoState.value = true
    }
}
