package com.solvadex.net.netcheck

/**
 * telnet（TCP 连接）检测的进度：telnet 为 true 表示进行中，telnetResponse 为本次输出
 */
data class TelnetBean(
    var url: String? = null,
    var telnet: Boolean? = null,
    var telnetResponse: String? = null
)
