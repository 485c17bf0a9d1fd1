/*
 * Callback receiving either the stop-recording result or an error code and message.
 */
package com.brararel.util.inapprecord

interface ScreenRecordStopCallback {
    fun onSuccess(result: ScreenRecordStopResult)
    fun onError(code: String, message: String)
}
