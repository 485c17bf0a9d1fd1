/*
 * Cancels the current evaluation and returns the shared status to GET_READY. Calls are throttled
 * to one per second through the shared operatingTime.
 */
package com.soldador.hybridcontainer.utils

internal class RecordCancelAction(
    private val onCancelRecordStatusCallback: ChivoxManagerUtil.OnCancelRecordStatusCallback?,
) : () -> Unit {

    override fun invoke() {
        if (System.currentTimeMillis() - ChivoxManagerUtil.operatingTime < 1000) {
            onCancelRecordStatusCallback?.onCallBack(1001, "您点击太快了")
            return
        }
        // The timestamp is set before the status check, so a call rejected for NOT_READY still
        // blocks further calls for one second.
        ChivoxManagerUtil.operatingTime = System.currentTimeMillis()

        if (ChivoxManagerUtil._status == ChivoxManagerUtil.STATUS.NOT_READY) {
            onCancelRecordStatusCallback?.onCallBack(1002, "评测引擎还未准备好")
            return
        }
        ChivoxManagerUtil.mEngine?.cancel()
        ChivoxManagerUtil._status = ChivoxManagerUtil.STATUS.GET_READY
        onCancelRecordStatusCallback?.onCallBack(1, null)
        // Resetting operatingTime to 0 after a successful cancel lets the next call pass the
        // one-second check at once.
        ChivoxManagerUtil.operatingTime = 0
    }
}
