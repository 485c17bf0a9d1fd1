/*
 * Keeps the overlay views in step with the player control bar. When the bar shows, the parts bar
 * size and the AI bot icon follow the lock state; when it hides, they are all minimized or hidden.
 */
package com.renvitix.aicompanion.ui.fragment

import android.view.View
import com.renvitix.alivideo.AxxControlView
import com.renvitix.alivideo.ext.listener.OnShowControlBarListener
import com.renvitix.keyboard.utils.hide
import com.renvitix.keyboard.utils.show

class ControlBarListener (
    private val controlView: AxxControlView,
    private val fragment: TeaControlAliVideoFragment,
) : OnShowControlBarListener
{

    override fun onShow() {
        fragment.binding.apply {
            // When the player is locked, the parts bar is minimized and the bot is hidden even if
            // needAiBot is true.
            if (controlView.isLocked()) {
                partsBar?.switchMinimizeMode()
                aiBotIv.hide()
            } else {
                partsBar?.switchMaximizeMode()
                if (fragment.needAiBot) {
                    aiBotIv.show()
                }
            }
            // Back and title become visible in both branches; `?.` skips whichever of them is null
            // in the binding.
            ivBack?.visibility = View.VISIBLE
            tvTitle?.visibility = View.VISIBLE
        }
    }

    override fun onHide() {
        fragment.binding.apply {
            aiBotIv.hide()
            partsBar?.switchMinimizeMode()
            ivBack?.visibility = View.GONE
            tvTitle?.visibility = View.GONE
        }
    }

}
