/*
 * Two container-finish adapters, for the Aliyun and TeaControl fragments, that run identical
 * steps. Each records scene completion through requestScene, posts IncentiveDialogEvent on the
 * EventBus, closes the current page and clears isShowFragmenting.
 */
package com.renvitix.aicompanion.ui.fragment

import com.soldador.hybridcontainer.base.AXXBaseWebFragment
import com.brararel.bean.IncentiveDialogEvent

import org.greenrobot.eventbus.EventBus

/**
 * 场景完成
 */
class SceneFinishAdapter(private val fragment: AliyunAIVideoFragment) :
    AXXBaseWebFragment.DefaultHybridContainerAdapter() {
    /**
     * The position, total and speed arguments are read before closeCurPage runs, while the page is
     * still open.
     */
    override fun onFinishContainer() {
        //记录场景完成
        fragment.aiVideosViewModel.requestScene(
            null, fragment.getCurrentPosition(),
            fragment.getCurrentTotal(), "12", null, null,
            fragment.getCurrentSpeed()
        )
        //通知激励弹窗
        EventBus.getDefault().post(IncentiveDialogEvent(2))
        fragment.closeCurPage()
        // isShowFragmenting is cleared last, after the page has been closed.
        fragment.aiInteractiveViewModel.isShowFragmenting = false
    }
}

/**
 * 互动场景容器关闭回调
 */
class FeedbackHybridAdapter(
    private val fragment: TeaControlVideoFragment
) : AXXBaseWebFragment.DefaultHybridContainerAdapter() {
    override fun onFinishContainer() {
        fragment.aiVideosViewModel.requestScene(
            null, fragment.getCurrentPosition(), fragment.getCurrentTotal(), "12", null, null,  fragment.getCurrentSpeed()
        )
        EventBus.getDefault().post(IncentiveDialogEvent(2))
        fragment.closeCurPage()
        fragment.aiInteractiveViewModel.isShowFragmenting = false
    }
}
