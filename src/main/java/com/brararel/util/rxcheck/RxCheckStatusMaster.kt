/*
 * Queues status checks in a shared singleton list and runs them in the order they were added. The
 * first failing check is reported and the run stops there. The queue is cleared after a pass or a
 * failure, so each chain of addCheckStatus calls serves one check call.
 */
package com.brararel.util.rxcheck

import java.util.ArrayList

object RxCheckStatusMaster {
    private val mCheckStatus = ArrayList<IRxCheckStatus>()

    fun addCheckStatus(checkStatus: IRxCheckStatus?): RxCheckStatusMaster {
        checkStatus?.let {
            mCheckStatus.add(it)
        }
        return this
    }

    fun check(iRxCheckStatusListener: IRxCheckStatusListener?) {
        // With nothing queued, the listener gets onCheckUnPass with null rather than a pass.
        if (mCheckStatus.isEmpty()) {
            iRxCheckStatusListener?.onCheckUnPass(null)
            return
        }
        for (i in 0 until mCheckStatus.size) {
            if (!mCheckStatus[i].check()) {
                val failedStatus = mCheckStatus[i]
                mCheckStatus.clear()
                iRxCheckStatusListener?.onCheckUnPass(failedStatus)
                return
            }
        }
        iRxCheckStatusListener?.onCheckPass()
        mCheckStatus.clear()
        return
    }
}
