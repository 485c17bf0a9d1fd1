/*
 * Callable action that passes the view model's interactiveScriptJs and a stored position to
 * preloadSuperInterctive.
 */
package com.renvitix.aicompanion.ui.fragment

/**
 * 预load超互动
 */
class AliyunAIVideoFragmentPreloadSuperInteractiveAction(private val fragment: AliyunAIVideoFragment,
                                                         private val position: Int) : () -> Unit {
    override fun invoke() {
        fragment.aiVideosViewModel.interactiveScriptJs.apply {
            // Inside apply, this is interactiveScriptJs, and the Int position is widened to Long.
            fragment.preloadSuperInterctive(this, position.toLong())
        }
    }
}
