/*
 * Failure result carrying the caught exception and its message, which may be null.
 */
package com.brararel.util.inapprecord

data class InAppRecordResultFail<T>(
    val errorMsg: String?,
    val throwable: Throwable
) : InAppRecordResult<T>()
