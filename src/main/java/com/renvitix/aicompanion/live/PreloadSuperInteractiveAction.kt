/*
 * Function object that asks the fragment to preload the super interactive, using the view model's
 * interactiveScriptJs and the stored position widened to Long.
 */
package com.renvitix.aicompanion.live

class PreloadSuperInteractiveAction(
    private val fragment: FakeLiveVideoFragment,
    private val position: Int
): ()->Unit {
    override fun invoke() {
        fragment.preloadSuperInterctive(fragment.aiVideosViewModel.interactiveScriptJs, this.position.toLong())
    }
}
