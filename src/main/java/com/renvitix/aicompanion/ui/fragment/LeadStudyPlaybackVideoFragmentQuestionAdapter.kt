/*
 * Reacts to a question web container closing and tears the interaction down in order. It releases
 * the recorder, closes the H5 container, clears the interacting state, then resets jumpH5.
 */
package com.renvitix.aicompanion.ui.fragment

import com.renvitix.aicompanion.entity.InteractiveScript
import com.soldador.hybridcontainer.base.AXXBaseWebFragment
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil

class LeadStudyPlaybackVideoFragmentQuestionAdapter(
    private val fragment: LeadStudyPlaybackVideoFragment,
    private val questionFragment: AXXBaseWebFragment,
    private val script: InteractiveScript
) : AXXBaseWebFragment.DefaultHybridContainerAdapter() {
    override fun onFinishContainer() {
        //网页关闭了。先将录音释放
        ChivoxManagerUtil.release(null)
        //关闭容器
        fragment.closeH5Interactive(questionFragment, script, true)
        //恢复状态
        fragment.updateIsInteracting(false)
        //将jumpH5置为空
        fragment.aiInteractiveViewModel.jumpH5.postValue(null)
    }
}
