package com.brararel.util.rxcheck

/**
 * 一项检查（RxCheckStatusMaster 依次执行）
 */
interface IRxCheckStatus {
    fun check(): Boolean
}

/**
 * 检查结果：全部通过，或第一项未通过的检查（没有检查项时为 null）
 */
interface IRxCheckStatusListener {
    fun onCheckPass()
    fun onCheckUnPass(checkStatus: IRxCheckStatus?)
}
