/*
 * When the answering H5 container finishes, this releases the Chivox evaluation, has the fragment
 * close that H5 interaction for its script, and posts null to jumpH5.
 */
package com.renvitix.aicompanion.ui.fragment

import com.renvitix.aicompanion.entity.InteractiveScript
import com.soldador.hybridcontainer.base.AXXBaseWebFragment
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil

/**
 * 答题 H5 容器关闭回调：释放评测并关闭 H5 互动
 */
class QuestionH5FinishAdapter(
    private val fragment: TeaControlVideoFragment,
    private val questionFragment: AXXBaseWebFragment,
    private val script: InteractiveScript
) : AXXBaseWebFragment.DefaultHybridContainerAdapter() {
    override fun onFinishContainer() {
        ChivoxManagerUtil.release(null)
        fragment.closeH5Interactive(questionFragment, script, true)
        // postValue can be called off the main thread, and observers receive the null later rather
        // than inside this call.
        fragment.aiInteractiveViewModel.jumpH5.postValue(null)
    }
}
