/*
 * Encoder settings with defaults of bitrate 400, 15 fps and a minimum of 80; only miniBr can
 * change.
 */
package com.callerex.gaosil.live

class VideoEncoderParam(
    //视频分辨率
    val videoResolution: Int = 60,
    //视频宽高模式
    val videoResolutionMode: Int = 0,
    val videoBitrate: Int = 400,
    //视频采集帧率
    val videoFps: Int = 15,
    //最小码率
    var miniBr: Int = 80
)
