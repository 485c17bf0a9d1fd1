/*
 * Handles the hybrid container closing for a video fragment: it reports a scene with the
 * fragment's current playback state, then posts an incentive-dialog event, then closes the page.
 */
package com.renvitix.aicompanion.ui.fragment

import com.soldador.hybridcontainer.base.AXXBaseWebFragment
import com.brararel.bean.IncentiveDialogEvent
import org.greenrobot.eventbus.EventBus

/**
 * 容器关闭时上报场景，发送激励弹框事件，之后关闭当前页面
 */
class IncentiveFinishAdapter(private val fragment: PolyVAIVideoFragment) :
    AXXBaseWebFragment.DefaultHybridContainerAdapter() {
    override fun onFinishContainer() {
        // Position, total and speed are read when the container finishes, so the report uses the
        // point where playback stopped.
        fragment.aiVideosViewModel.requestScene(
            null,
            fragment.getCurrentPosition(),
            fragment.getCurrentTotal(),
            "12",
            null,
            null,
            fragment.getCurrentSpeed()
        )
        EventBus.getDefault().post(IncentiveDialogEvent(2))
        fragment.closeCurPage()
        // Cleared only after the page is closed.
        fragment.aiInteractiveViewModel.isShowFragmenting = false
    }
}
