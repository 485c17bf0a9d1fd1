package com.callerex.gaosil.signaling.entity

import java.io.Serializable

/**
 * 图片内容实体
 */
class ImageContent constructor(
        var localFilepath: String = "",
        var remoteUrl: String = "",
        var width: Int = 0,
        var height: Int = 0,
        var mmSize: Int = 0
) : Serializable {
}
