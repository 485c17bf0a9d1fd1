package com.solvadex.net.netcheck

import java.net.InetSocketAddress
import java.net.Socket

/**
 * 检测 host 的 TCP 端口能否连通（host 可写成 "域名:端口"，默认 443 与 80）
 */
class Telnet(private val host: String, private val timeoutMs: Int = 5000) {

    /** 阻塞执行，逐条回调结果，最后回调 telnet=false */
    fun telnet(listener: (TelnetBean) -> Unit) {
        val name = host.substringBefore(":")
        val ports = host.substringAfter(":", "").toIntOrNull()?.let { listOf(it) } ?: listOf(443, 80)
        listener(TelnetBean(host, true, "开始telnet：$host"))
        for (port in ports) {
            val start = System.currentTimeMillis()
            val text = try {
                Socket().use { it.connect(InetSocketAddress(name, port), timeoutMs) }
                "telnet $name $port 连接成功，耗时${System.currentTimeMillis() - start}ms"
            } catch (e: Exception) {
                "telnet $name $port 连接失败：${e.message}"
            }
            listener(TelnetBean(host, true, text))
        }
        listener(TelnetBean(host, false, "结束telnet：$host"))
    }
}
