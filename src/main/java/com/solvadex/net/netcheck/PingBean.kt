package com.solvadex.net.netcheck

/**
 * ping 的进度：ping 为 true 表示进行中，pingResponse 为本次输出
 */
data class PingBean(
    var url: String? = null,
    var ping: Boolean? = null,
    var pingResponse: String? = null
)
