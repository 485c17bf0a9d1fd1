/*
 * Ties aiBotIv visibility to the control bar: the button is shown with the bar when allowed and
 * hidden whenever the bar hides.
 */
package com.renvitix.aicompanion.ui.fragment

import com.renvitix.alivideo.AxxControlView
import com.renvitix.alivideo.ext.listener.OnShowControlBarListener
import com.renvitix.keyboard.utils.hide
import com.renvitix.keyboard.utils.show

/**
 * 控制栏显示状态监听
 */
class ControlBarVisibilityListener(
    private val controlView: AxxControlView,
    private val fragment: AliyunAIVideoFragment
) : OnShowControlBarListener {
    
    override fun onShow() {
        // A locked bar hides the button even while the bar shows. When unlocked and needAiBot is
        // false, the button's visibility is left as it was.
        if (controlView.isLocked()) {
            fragment.binding.aiBotIv.hide()
        } else {
            if (fragment.needAiBot) {
                fragment.binding.aiBotIv.show()
            }
        }
    }
    
    override fun onHide() {
        fragment.binding.aiBotIv.hide()
    }
}
