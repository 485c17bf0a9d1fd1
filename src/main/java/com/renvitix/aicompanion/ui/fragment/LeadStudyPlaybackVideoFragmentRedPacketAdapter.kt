/*
 * Reacts to the red packet web container closing: it closes the H5 container, clears the
 * interacting state and resets voiceRedPacketH5. Unlike the question adapter, it does not release
 * the recorder.
 */
package com.renvitix.aicompanion.ui.fragment

import com.renvitix.aicompanion.entity.InteractiveScript
import com.soldador.hybridcontainer.base.AXXBaseWebFragment

class LeadStudyPlaybackVideoFragmentRedPacketAdapter(
    private val fragment: LeadStudyPlaybackVideoFragment,
    private val redFragment: AXXBaseWebFragment,
    private val script: InteractiveScript
) : AXXBaseWebFragment.DefaultHybridContainerAdapter() {
    override fun onFinishContainer() {
        //红包容器关闭
        fragment.closeH5Interactive(redFragment, script, true)
        //恢复状态
        fragment.updateIsInteracting(false)
        //将voiceRedPacketH5置为空
        fragment.aiInteractiveViewModel.voiceRedPacketH5.postValue(null)
    }
}
