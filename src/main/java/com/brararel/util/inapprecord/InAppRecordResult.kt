/*
 * Base type of the success and fail results returned by the OSS upload calls.
 */
package com.brararel.util.inapprecord

sealed class InAppRecordResult<T>
