package com.renvitix.aicompanion.ui.fragment

import com.renvitix.aicompanion.entity.InteractiveScript
import com.soldador.hybridcontainer.base.AXXBaseWebFragment
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil

/**
 * 答题容器关闭时释放驰声评测，关闭H5互动并清空跳转数据
 */
class QuestionFinishAdapter(
    private val fragment: PolyVAIVideoFragment,
    private val questionFragment: AXXBaseWebFragment,
    private val script: InteractiveScript
) : AXXBaseWebFragment.DefaultHybridContainerAdapter() {
    override fun onFinishContainer() {
        // Chivox evaluation is released before the H5 interaction closes.
        ChivoxManagerUtil.release(null)
        fragment.closeH5Interactive(questionFragment, script)
        // Jump data is cleared only after the question container has been closed.
        fragment.aiInteractiveViewModel.jumpH5.postValue(null)
    }
}
