/*
 * Success result wrapping the data returned by a completed OSS call.
 */
package com.brararel.util.inapprecord

class InAppRecordResultSuccess<T>(val successData: T) : InAppRecordResult<T>()
