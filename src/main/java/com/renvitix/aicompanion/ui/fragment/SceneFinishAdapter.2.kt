package com.renvitix.aicompanion.ui.fragment

import com.soldador.hybridcontainer.base.AXXBaseWebFragment
import com.brararel.bean.IncentiveDialogEvent

import org.greenrobot.eventbus.EventBus

/**
 * 互动场景容器关闭回调
 */
class SceneFinishAdapter(
    private val fragment: TeaControlVideoFragment
) : AXXBaseWebFragment.DefaultHybridContainerAdapter() {
    override fun onFinishContainer() {
        // Position, total and speed are read here, before closeCurPage runs below.
        fragment.aiVideosViewModel.requestScene(
            null, fragment.currentPosition, fragment.currentTotal, "12", null, null,  fragment.currentSpeed
        )
        EventBus.getDefault().post(IncentiveDialogEvent(2))
        fragment.closeCurPage()
        // Cleared only after the page has closed.
        fragment.aiInteractiveViewModel.showFragmenting = false
    }
}
