package com.callerex.gaosil.signaling.entity

import java.io.Serializable

/**
 * 图片传输使用的实体
 */
class ImageSignalingEntity constructor(
        userFlag: String,
        roomId: String,
        parentType: String,
        subType: String,
        targetGroupFlag: String,
        targetUserFlag: String,
        content: ImageContent,
        sendTime: String,
        code: String
) : SignalingEntity<ImageContent>(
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
