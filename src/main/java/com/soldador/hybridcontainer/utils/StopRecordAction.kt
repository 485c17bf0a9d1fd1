/*
 * Ends a running evaluation when invoked and reports to OnStopRecordStatusCallback with number
 * codes: 1001 for too fast, 1002 for not ready, 1003 for nothing running, 1004 for stop failed and
 * 1 for success. It shares operatingTime, _status and recordStopFailed with the start actions.
 */
package com.soldador.hybridcontainer.utils

import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.OnStopRecordStatusCallback
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.STATUS
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil._status
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.mEngine
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.operatingTime
import com.soldador.hybridcontainer.utils.ChivoxManagerUtil.recordStopFailed

/**
 * 按住说话相关
 */
internal class StopRecordAction(private val onStopRecordStatusCallback: OnStopRecordStatusCallback?) : () -> Unit {
    override fun invoke() {
        //=====结束录音，执行评测
        if (System.currentTimeMillis() - operatingTime < 1000) {
            onStopRecordStatusCallback?.onCallBack(1001, "您点击太快了")
            return
        }
        operatingTime = System.currentTimeMillis()
        if (_status == STATUS.NOT_READY) {
            onStopRecordStatusCallback?.onCallBack(1002, "评测引擎还未准备好")
            return

        }
        if (_status == STATUS.RUNNING) {
            val result = mEngine?.stop()
            // The state goes back to GET_READY whether or not the stop succeeded.
            _status = STATUS.GET_READY
            if (result != null && result.errId == 0) {
                onStopRecordStatusCallback?.onCallBack(1, null)

            } else {
                // The start actions clear this flag.
                recordStopFailed = true
                onStopRecordStatusCallback?.onCallBack(1004, "record stop failed")
            }
        } else {
            onStopRecordStatusCallback?.onCallBack(1003, "您还没有发起评测")
        }
        // Reset after every path past the throttle, so a start right after this stop passes,
        // because now - 0 is at least 1000.
        operatingTime = 0L
    }
}
