/*
 * Resume action that resets the super-interactive script before restarting mutiVideoView.
 */
package com.renvitix.aicompanion.ui.fragment

/**
 * 重新播放
 */
class ResumePlayAction(private val fragment: AliyunAIVideoFragment) : () -> Unit {
    override fun invoke() {
        fragment.resetSuperInteractiveScriptJs()
        // If mutiVideoView is null, both calls are skipped, while the reset above has still run.
        fragment.binding.mutiVideoView?.play()
        fragment.binding.mutiVideoView?.startGetCurrentPositionTask()
    }
}
