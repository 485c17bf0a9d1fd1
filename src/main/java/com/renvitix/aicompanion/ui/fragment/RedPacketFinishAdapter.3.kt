package com.renvitix.aicompanion.ui.fragment

import com.renvitix.aicompanion.entity.InteractiveScript
import com.soldador.hybridcontainer.base.AXXBaseWebFragment

class RedPacketFinishAdapter (
    private val fragment: TeaControlAliVideoFragment,
    private val redFragment: AXXBaseWebFragment,
    private val script: InteractiveScript,
) : AXXBaseWebFragment.DefaultHybridContainerAdapter()
{

    /**
     * Same close sequence as the question page, but without releasing Chivox, and it clears the
     * voice red packet instead.
     */
    override fun onFinishContainer() {
        fragment.run {
            closeH5Interactive(redFragment, script, true)
            updateIsInteracting(false)
            aiInteractiveViewModel.voiceRedPacketH5.postValue(null)
        }
    }

}
