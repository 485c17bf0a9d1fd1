/*
 * Three hybrid-container adapters, one per video fragment type, that run when an H5 question
 * container finishes. Each releases ChivoxManagerUtil, closes the H5 interactive for the given
 * question fragment and script, and posts null to jumpH5. The Aliyun and TeaControl variants also
 * clear the interacting flag.
 */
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
        ChivoxManagerUtil.release(null)
        fragment.closeH5Interactive(questionFragment, script)
        // The interacting flag is cleared only after closeH5Interactive has returned.
        fragment.updateIsInteracting(false)
        //重置jumpH5
        fragment.aiInteractiveViewModel.jumpH5.postValue(null)
    }
}

/**
 * 答题容器关闭时释放驰声评测，关闭H5互动并清空跳转数据
 */
class PolyVQuestionFinishAdapter(
    private val fragment: PolyVAIVideoFragment,
    private val questionFragment: AXXBaseWebFragment,
    private val script: InteractiveScript
) : AXXBaseWebFragment.DefaultHybridContainerAdapter() {
    /**
     * Unlike the other two variants, this one leaves the interacting flag untouched.
     */
    override fun onFinishContainer() {
        ChivoxManagerUtil.release(null)
        fragment.closeH5Interactive(questionFragment, script)
        fragment.aiInteractiveViewModel.jumpH5.postValue(null)
    }
}

class TeaControlAliQuestionFinishAdapter (
    private val fragment: TeaControlAliVideoFragment,
    private val questionFragment: AXXBaseWebFragment,
    private val script: InteractiveScript,
) : AXXBaseWebFragment.DefaultHybridContainerAdapter()
{

    override fun onFinishContainer() {
        ChivoxManagerUtil.release(null)
        // Only this variant passes the extra true flag to closeH5Interactive.
        fragment.closeH5Interactive(questionFragment, script, true)
        fragment.updateIsInteracting(false)
        fragment.aiInteractiveViewModel.jumpH5.postValue(null)
    }

}
