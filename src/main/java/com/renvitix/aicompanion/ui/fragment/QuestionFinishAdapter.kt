package com.renvitix.aicompanion.ui.fragment

import com.renvitix.aicompanion.entity.InteractiveScript
import com.soldador.hybridcontainer.base.AXXBaseWebFragment
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil

/**
 * 答题结束
 */
class QuestionFinishAdapter(
    private val fragment: AliyunAIVideoFragment,
    private val questionFragment: AXXBaseWebFragment,
    private val script: InteractiveScript
) :
    AXXBaseWebFragment.DefaultHybridContainerAdapter() {
    override fun onFinishContainer() {
        // Releases ChivoxManagerUtil before the question page closes and the interacting flag is
        // cleared.
        ChivoxManagerUtil.release(null)
        fragment.closeH5Interactive(questionFragment, script)
        // The interacting flag is cleared only after the H5 page has closed.
        fragment.updateIsInteracting(false)
        //重置jumpH5
        fragment.aiInteractiveViewModel.jumpH5.postValue(null)
    }
}
