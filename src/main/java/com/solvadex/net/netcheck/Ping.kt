package com.solvadex.net.netcheck

import com.solvadex.base.log.LogUtil
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlin.concurrent.thread

/**
 * 在后台线程执行系统 ping（-c count，每次超时 timeout 秒），逐行回调，最后回调一次 ping=false 的结束结果
 */
class Ping(private val count: Int, private val timeout: Int, private val host: String) {

    fun ping(listener: (PingBean?) -> Unit) {
        thread(name = "ping-$host") { pingBlocking(listener) }
    }

    /** 在当前线程执行，结束后返回 */
    fun pingBlocking(listener: (PingBean?) -> Unit) {
        run {
            listener(PingBean(host, true, "开始ping：$host"))
            var process: Process? = null
            try {
                process = Runtime.getRuntime().exec(arrayOf("/system/bin/ping", "-c", "$count", "-W", "$timeout", host))
                BufferedReader(InputStreamReader(process.inputStream)).use { reader ->
                    while (true) {
                        val line = reader.readLine() ?: break
                        if (line.isNotBlank()) listener(PingBean(host, true, line))
                    }
                }
                process.waitFor()
            } catch (e: Exception) {
                LogUtil.e("ping $host failed: $e")
                listener(PingBean(host, true, "ping失败：${e.message}"))
            } finally {
                process?.destroy()
            }
            listener(PingBean(host, false, "结束ping：$host"))
        }
    }
}
