/*
 * Immutable payload with required type, url and extParams, plus an optional JSONObject.
 */
package com.brararel.bean

import org.json.JSONObject

data class EventBusShowGPT(
    val type: Int,
    val url: String,
    val extParams: String,
    val extJSONObject: JSONObject? = null,
)
