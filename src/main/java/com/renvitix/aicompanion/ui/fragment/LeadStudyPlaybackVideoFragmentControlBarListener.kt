/*
 * Reacts to the player's control bar showing or hiding by updating the fragment's overlay: parts
 * bar, AI bot image, back button and title. On show while locked, the parts bar is minimised and
 * the bot hidden. On show while unlocked, the bar is maximised and the bot shows only when the
 * fragment needs it. Hiding minimises the bar and hides all four views.
 */
package com.renvitix.aicompanion.ui.fragment

import android.view.View
import com.renvitix.alivideo.AxxControlView
import com.renvitix.alivideo.ext.listener.OnShowControlBarListener
import com.renvitix.keyboard.utils.hide
import com.renvitix.keyboard.utils.show

class LeadStudyPlaybackVideoFragmentControlBarListener(
    private val controlView: AxxControlView,
    private val fragment: LeadStudyPlaybackVideoFragment
) : OnShowControlBarListener {
    override fun onShow() {
        if (controlView.isLocked()) {
            //锁屏状态：最小化并隐藏 AI 机器人
            fragment.binding.partsBar?.switchMinimizeMode()
            fragment.binding.aiBotIv.hide()
        } else {
            //非锁屏显示正常状态
            fragment.binding.partsBar?.switchMaximizeMode()
            if (fragment.needAiBot) {
                fragment.binding.aiBotIv.show()
            }
        }
        // Back button and title appear on every show, locked or not.
        fragment.binding.ivBack?.visibility = View.VISIBLE
        fragment.binding.tvTitle?.visibility = View.VISIBLE
    }

    override fun onHide() {
        fragment.binding.aiBotIv.hide()
        //隐藏时最小化
        fragment.binding.partsBar?.switchMinimizeMode()
        fragment.binding.ivBack?.visibility = View.GONE
        fragment.binding.tvTitle?.visibility = View.GONE
    }
}
