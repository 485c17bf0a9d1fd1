package com.callerex.gaosil.signaling.entity

import java.io.Serializable

/**
 * 传输字符串消息标准实体
 */
class TextSignalingEntity constructor(
        userFlag: String,
        roomId: String,
        parentType: String,
        subType: String,
        targetGroupFlag: String,
        targetUserFlag: String,
        content: String,
        sendTime: String,
        code: String
) : SignalingEntity<String>(
    userFlag,
    roomId,
    parentType,
    subType,
    targetGroupFlag,
    targetUserFlag,
    content,
    sendTime,
    code
) {

}
