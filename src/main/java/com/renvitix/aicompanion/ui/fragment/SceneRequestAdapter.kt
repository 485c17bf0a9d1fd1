/*
 * Hybrid container adapter for when the web container finishes. It requests a scene with the
 * current position, total and speed, posts an incentive dialog event, clears the showing flag and
 * closes the page.
 */
package com.renvitix.aicompanion.ui.fragment

import com.soldador.hybridcontainer.base.AXXBaseWebFragment
import com.brararel.bean.IncentiveDialogEvent
import org.greenrobot.eventbus.EventBus

class SceneRequestAdapter (
    private val fragment: TeaControlAliVideoFragment,
) : AXXBaseWebFragment.DefaultHybridContainerAdapter()
{

    override fun onFinishContainer() {
        // Runs before closeCurPage, so position, total and speed are read while the fragment is
        // still open.
        fragment.aiVideosViewModel.requestScene(null, fragment.getCurrentPosition(), fragment.getCurrentTotal(), "12", null, null, fragment.getCurrentSpeed())
        EventBus.getDefault().post(IncentiveDialogEvent(2))
        fragment.aiInteractiveViewModel.isShowFragmenting = false
        fragment.closeCurPage()
    }

}
