/*
 * Result handed to getBypassLiveParam's success callback; both fields default to null.
 */
package com.callerex.gsl.manager.live.bypass.bean

data class GslBypassLiveBean (
    val mimeType: String? = null,  // 当前房间播放的文件格式，比如 HLS、FLV、RTMP
    val url: String? = null        // 直播流地址
)
