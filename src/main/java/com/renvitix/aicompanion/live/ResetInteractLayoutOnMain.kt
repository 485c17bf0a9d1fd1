/*
 * Runnable that restores the layout after an interaction. It hides the answer info view, sets the
 * full IM list's vertical bias to 0.9, and lets the live panel check for a level-up.
 */
package com.renvitix.aicompanion.live

import androidx.constraintlayout.widget.ConstraintLayout

class ResetInteractLayoutOnMain(private val fragment: FakeLiveVideoFragment): Runnable {
    override fun run() {
        fragment.binding.answerInfoView.hide()
        // The cast throws ClassCastException if fullImRv's parameters are not ConstraintLayout
        // ones.
        val params = fragment.binding.fullImRv.layoutParams as ConstraintLayout.LayoutParams
        params.verticalBias = 0.9f
        // Reassigning the params is what makes the view apply the changed bias.
        fragment.binding.fullImRv.layoutParams = params
        fragment.binding.livePanelView.checkLevelUp()
    }
}
