/*
 * Implements AXXBaseWebFragment.HybridContainerAdapter with empty bodies for every callback. A
 * subclass overrides only the callbacks it needs. The base dispatchNotice never calls the
 * callback, so the caller gets no reply unless a subclass overrides it.
 */
package com.soldador.hybridcontainer.base

import com.soldador.hybridcontainer.modules.base.IBaseHybridContainer
import com.github.lzyzsd.jsbridge.CallBackFunction
import org.json.JSONException

/**
 * AXXBaseWebFragment 通信接口的空实现
 */
open class AbsHybridContainerAdapter : AXXBaseWebFragment.HybridContainerAdapter {
    override fun onFinishContainer() {
        //空的
    }

    @Throws(JSONException::class)
    override fun dispatchNotice(
        params: String?,
        callback: CallBackFunction?,
        container: IBaseHybridContainer
    ) {
        //空的
    }

    override fun setKeyDownMode(mode: Int) {
        //为空
    }

    override fun setStatusBarMode(mode: Int) {
        //为空
    }

    override fun communicationReady(
        params: String?,
        container: IBaseHybridContainer
    ) {

    }

    /**
     * 页面状态变更
     */
    override fun updateLoadStatus(status: Int) {
        //空的
    }
}
