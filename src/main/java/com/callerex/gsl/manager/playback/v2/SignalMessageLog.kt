package com.callerex.gsl.manager.playback.v2

/**
 * 信号解析后日志记录
 *
 * @property data 信号数据 String
 * @property type 信号类型 Int
 */
internal class SignalMessageLog(private val data: String, private val type: Int) : () -> String {

    override fun invoke(): String {
        // The handler lookup runs when this text is built, so it shows registration at logging
        // time.
        return "playbackTimer2_1|抛出消息：${data}|${if (GslPlaybackTimerV2_1.signalMessageHandlers.get(type) != null) "已回调" else "未回调"}"
    }
}
