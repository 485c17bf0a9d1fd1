package com.renvitix.aicompanion.ui.fragment

import com.renvitix.aicompanion.entity.InteractiveScript
import com.soldador.hybridcontainer.base.AXXBaseWebFragment
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil

class QuestionFinishAdapter (
    private val fragment: TeaControlAliVideoFragment,
    private val questionFragment: AXXBaseWebFragment,
    private val script: InteractiveScript,
) : AXXBaseWebFragment.DefaultHybridContainerAdapter()
{

    override fun onFinishContainer() {
        // Releases the Chivox engine before the question page closes.
        ChivoxManagerUtil.release(null)
        fragment.closeH5Interactive(questionFragment, script, true)
        fragment.updateIsInteracting(false)
        // postValue clears the pending jump on a later main-thread pass, not immediately.
        fragment.aiInteractiveViewModel.jumpH5.postValue(null)
    }

}
