/*
 * Runnable that, like ShowVideoStateOnMain1, sets videoState to true.
 */
package com.renvitix.aicompanion.ui.fragment

class ShowVideoStateOnMain2 (
    private val fragment: TeaControlAliVideoFragment,
) : Runnable
{

    override fun run() {
        fragment.aiInteractiveViewModel.videoState.value = true
    }

}
