package com.renvitix.aicompanion.ui.fragment

import com.renvitix.aicompanion.entity.InteractiveScript
import com.soldador.hybridcontainer.base.AXXBaseWebFragment

/**
 * 红包容器关闭时关闭H5互动并清空红包数据
 */
class RedPacketFinishAdapter(
    private val fragment: PolyVAIVideoFragment,
    private val redFragment: AXXBaseWebFragment,
    private val script: InteractiveScript
) : AXXBaseWebFragment.DefaultHybridContainerAdapter() {
    override fun onFinishContainer() {
        fragment.closeH5Interactive(redFragment, script)
        // Red-packet data is cleared only after the H5 interaction is closed with the same script.
        fragment.aiInteractiveViewModel.voiceRedPacketH5.postValue(null)
    }
}
