/*
 * Generic serializable signaling message with a typed content payload. Unlike Signal, parentType
 * is a String here, and every field except content defaults to empty.
 */
package com.callerex.gaosil.signaling.entity

import java.io.Serializable

open class SignalingEntity<T> constructor(
        var userFlag: String = "",
        var roomId: String = "",
        var parentType: String = "",
        var subType: String = "",
        var targetGroupFlag: String = "",
        var targetUserFlag: String = "",
        var content: T,
        var sendTime: String = "",
        var code: String = ""
) : Serializable {
}
