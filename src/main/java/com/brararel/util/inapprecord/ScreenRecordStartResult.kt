/*
 * State reported after a start request; toJson writes its four fields into a JSON string, with
 * alreadyRecording false unless set.
 */
package com.brararel.util.inapprecord

import org.json.JSONObject

data class ScreenRecordStartResult(
    val recording: Boolean,
    val fileKey: String,
    val screenOffSize: Long,
    val alreadyRecording: Boolean=false
) {
    fun toJson(): String = JSONObject()
        .put("recording", recording)
        .put("fileKey", fileKey)
        .put("screenOffSize", screenOffSize)
        .put("alreadyRecording", alreadyRecording)
        .toString()
}
