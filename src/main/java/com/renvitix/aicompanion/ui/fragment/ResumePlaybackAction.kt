/*
 * No-argument callback that resets the fragment's interactive script before it toggles play or
 * pause.
 */
package com.renvitix.aicompanion.ui.fragment

/**
 * 重置互动脚本JS，播放或暂停
 */
internal class ResumePlaybackAction(private val fragment: PolyVAIVideoFragment) : () -> Unit {
    override fun invoke() {
        fragment.resetSuperInteractiveScriptJs()
        fragment.playOrPause()
    }
}
