/*
 * State reported after a stop request; toJson writes all five fields into a JSON string, with
 * alreadyStopped false unless the caller sets it.
 */
package com.brararel.util.inapprecord

import org.json.JSONObject

data class ScreenRecordStopResult(
    val recording: Boolean,
    val fileKey: String,
    val screenOffSize: Long,
    val finalUpdate: Boolean,
    val alreadyStopped: Boolean=false
) {
    fun toJson(): String = JSONObject()
        .put("recording", recording)
        .put("fileKey", fileKey)
        .put("screenOffSize", screenOffSize)
        .put("finalUpdate", finalUpdate)
        .put("alreadyStopped", alreadyStopped)
        .toString()
}
