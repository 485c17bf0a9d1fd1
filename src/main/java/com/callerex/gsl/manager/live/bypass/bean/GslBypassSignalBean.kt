/*
 * A room id paired with that room's stream format and address, all nullable.
 */
package com.callerex.gsl.manager.live.bypass.bean

data class GslBypassSignalBean(
    val roomId: Int?,
    val mimeType: String?, // 当前房间播放的文件格式，比如 HLS、FLV、RTMP
    val url: String?        // 直播流地址
)
