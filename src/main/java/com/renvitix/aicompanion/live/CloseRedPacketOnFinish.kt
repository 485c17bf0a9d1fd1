/*
 * Container adapter that, when the red packet web container finishes, closes that fragment for its
 * script, clears the interacting flag and posts null to voiceRedPacketH5. Unlike
 * CloseInteractiveOnFinish, it does not release ChivoxManagerUtil.
 */
package com.renvitix.aicompanion.live

import com.renvitix.aicompanion.entity.InteractiveScript
import com.soldador.hybridcontainer.base.AXXBaseWebFragment

class CloseRedPacketOnFinish(
    private val fragment: FakeLiveVideoFragment,
    private val redFragment: AXXBaseWebFragment,
    private val script: InteractiveScript
) : AXXBaseWebFragment.DefaultHybridContainerAdapter() {
    override fun onFinishContainer() {
        fragment.closeH5Interactive(redFragment, script)
        fragment.updateIsInteracting(false)
        fragment.aiInteractiveViewModel.voiceRedPacketH5.postValue(null)
    }
}
