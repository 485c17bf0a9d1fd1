/*
 * Callback for a start-recording request; onInterrupted does nothing unless overridden, and
 * onSuccess may throw JSONException.
 */
package com.brararel.util.inapprecord

import org.json.JSONException

interface ScreenRecordStartCallback {
    @Throws(JSONException::class)
    fun onSuccess(result: ScreenRecordStartResult)

    fun onInterrupted(code: String, message: String) {}

    fun onError(code: String, message: String)
}
