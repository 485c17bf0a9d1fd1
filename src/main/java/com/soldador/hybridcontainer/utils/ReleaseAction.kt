/*
 * Destroys the shared engine, clears the reference and sets the status to NOT_READY, then reports
 * 1. If any of these steps throws, the remaining steps are skipped and 0 is reported.
 */
package com.soldador.hybridcontainer.utils

import com.solvadex.base.log.LogUtil

internal class ReleaseAction(
    private val onReleaseStatusCallback: ChivoxManagerUtil.OnReleaseStatusCallback?,
) : () -> Unit {

    override fun invoke() {
        try {
            //先释放引擎
            ChivoxManagerUtil.mEngine?.destroy()
            //引擎设置为null
            ChivoxManagerUtil.mEngine = null
            //修改引擎状态
            ChivoxManagerUtil._status = ChivoxManagerUtil.STATUS.NOT_READY
            LogUtil.e("${ChivoxManagerUtil.TAG} ->release ->onSuccess")
            onReleaseStatusCallback?.onCallBack(1)
        } catch (e: Exception) {
            LogUtil.e("${ChivoxManagerUtil.TAG} ->release ->onError: ${e.message}")
            onReleaseStatusCallback?.onCallBack(0)
        }
    }
}
