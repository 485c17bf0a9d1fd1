/*
 * Runnable that sets the interactive view model's videoState flag to true.
 */
package com.renvitix.aicompanion.ui.fragment

class ShowVideoStateOnMain1 (
    private val fragment: TeaControlAliVideoFragment,
) : Runnable
{

    override fun run() {
        fragment.aiInteractiveViewModel.videoState.value = true
    }

}
