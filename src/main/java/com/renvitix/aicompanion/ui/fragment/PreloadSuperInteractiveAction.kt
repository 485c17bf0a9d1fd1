/*
 * Deferred preload of the super interactive script at a position fixed when the object is built,
 * while the script JS is read only when it runs.
 */
package com.renvitix.aicompanion.ui.fragment

internal class PreloadSuperInteractiveAction (
    private val fragment: TeaControlAliVideoFragment,
    private val position: Int,
) : () -> Unit
{

    override fun invoke() {
        fragment.preloadSuperInterctive(fragment.aiVideosViewModel.interactiveScriptJs, position.toLong())
    }
}
