/*
 * Container adapter that tears down an H5 question overlay when its web container finishes. It
 * first releases ChivoxManagerUtil, then closes the question fragment for its script, clears the
 * fragment's interacting flag, and finally empties the jumpH5 live data.
 */
package com.renvitix.aicompanion.live

import com.renvitix.aicompanion.entity.InteractiveScript
import com.soldador.hybridcontainer.base.AXXBaseWebFragment
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil

class CloseInteractiveOnFinish(
    private val fragment: FakeLiveVideoFragment,
    private val questionFragment: AXXBaseWebFragment,
    private val script: InteractiveScript,
) : AXXBaseWebFragment.DefaultHybridContainerAdapter() {
    override fun onFinishContainer() {
        ChivoxManagerUtil.release(null)
        fragment.closeH5Interactive(questionFragment, script)
        fragment.updateIsInteracting(false)
        // postValue can be called from any thread, and its observers receive null as the cleared
        // value.
        fragment.aiInteractiveViewModel.jumpH5.postValue(null)
    }
}
