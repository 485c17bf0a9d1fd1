/*
 * Finish callback for the voice red packet H5 container: has the fragment close that interaction
 * for its script, then posts null to voiceRedPacketH5. Unlike the question adapter, it does not
 * release Chivox.
 */
package com.renvitix.aicompanion.ui.fragment

import com.renvitix.aicompanion.entity.InteractiveScript
import com.soldador.hybridcontainer.base.AXXBaseWebFragment

/**
 * 关闭语音红包 H5 回调
 */
class RedPacketH5FinishAdapter(
    private val fragment: TeaControlVideoFragment,
    private val redFragment: AXXBaseWebFragment,
    private val script: InteractiveScript
) : AXXBaseWebFragment.DefaultHybridContainerAdapter() {
    override fun onFinishContainer() {
        fragment.closeH5Interactive(redFragment, script, true)
        fragment.aiInteractiveViewModel.voiceRedPacketH5.postValue(null)
    }
}
