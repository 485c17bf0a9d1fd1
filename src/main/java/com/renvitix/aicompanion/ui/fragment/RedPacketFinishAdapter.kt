package com.renvitix.aicompanion.ui.fragment

import com.renvitix.aicompanion.entity.InteractiveScript
import com.soldador.hybridcontainer.base.AXXBaseWebFragment

/**
 * 语音红包结束
 */
class RedPacketFinishAdapter(
    private val fragment: AliyunAIVideoFragment,
    private val redFragment: AXXBaseWebFragment,
    private val script: InteractiveScript
) :
    AXXBaseWebFragment.DefaultHybridContainerAdapter() {
    override fun onFinishContainer() {
        fragment.closeH5Interactive(redFragment, script)
        fragment.updateIsInteracting(false)
        // Posting null clears voiceRedPacketH5 after the page has closed and interaction has
        // ended.
        fragment.aiInteractiveViewModel.voiceRedPacketH5.postValue(null)
    }
}
