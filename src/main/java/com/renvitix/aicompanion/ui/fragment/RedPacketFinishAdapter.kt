/*
 * Three hybrid-container adapters, one per video fragment type, that run when a voice red-packet
 * H5 container finishes. Each closes the H5 interactive for the given fragment and script, then
 * posts null to voiceRedPacketH5. Unlike the question adapters, none of them releases
 * ChivoxManagerUtil.
 */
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
        fragment.aiInteractiveViewModel.voiceRedPacketH5.postValue(null)
    }
}

/**
 * 红包容器关闭时关闭H5互动并清空红包数据
 */
class PolyVRedPacketFinishAdapter(
    private val fragment: PolyVAIVideoFragment,
    private val redFragment: AXXBaseWebFragment,
    private val script: InteractiveScript
) : AXXBaseWebFragment.DefaultHybridContainerAdapter() {
    /**
     * This variant does not call updateIsInteracting, so the flag keeps its prior value.
     */
    override fun onFinishContainer() {
        fragment.closeH5Interactive(redFragment, script)
        fragment.aiInteractiveViewModel.voiceRedPacketH5.postValue(null)
    }
}

class TeaControlAliRedPacketFinishAdapter (
    private val fragment: TeaControlAliVideoFragment,
    private val redFragment: AXXBaseWebFragment,
    private val script: InteractiveScript,
) : AXXBaseWebFragment.DefaultHybridContainerAdapter()
{

    override fun onFinishContainer() {
        fragment.run {
            // run makes the fragment the receiver, so these are the same three steps as
            // RedPacketFinishAdapter, plus the true flag.
            closeH5Interactive(redFragment, script, true)
            updateIsInteracting(false)
            aiInteractiveViewModel.voiceRedPacketH5.postValue(null)
        }
    }

}
