/*
 * Traces the network route to a host by running the system ping binary with a rising TTL and
 * parsing its text output. traceRoute drives the loop: createPingCommand builds each probe from
 * the current hop and the host that getDomain takes from the URL. When an intermediate router
 * answers, execPing pings that router once to get a time. Every result is written into the one
 * TraceRouteBean and passed to the listener, which receives the same changing object each time.
 * The hop field is never reset, so a second traceRoute call on the same instance resumes from the
 * last TTL.
 */
package com.solvadex.net.netcheck

import com.solvadex.base.log.LogUtil
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.URL
import java.util.regex.Matcher
import java.util.regex.Pattern

class TraceRoute constructor(url: String) {

    private var mUrl: String

    /**
     * Pause in milliseconds before each listener update.
     */
    private val mSleepTime: Long = 100

    private val mTraceRouteBean: TraceRouteBean? = TraceRouteBean()

    companion object {
        private const val MATCH_PING_IP = "(?<=from ).*(?=: icmp_seq=1 ttl=)"
        // Lazy match that keeps the unit; for example, "time=12.3 ms" gives "12.3 ms".
        private const val MATCH_PING_TIME = "(?<=time=).*?ms"
    }

    init {
        mUrl = url
        mTraceRouteBean?.url = mUrl
        mTraceRouteBean?.isTraceRoute = true
        mTraceRouteBean?.traceRouteResponse = "开始traceRoute：$mUrl"
    }

    interface OnTraceRouteListener {
        fun onTraceRoute(traceRouteBean: TraceRouteBean?)
    }

    /**
     * Current TTL. It starts at 1 and only increases.
     */
    private var hop = 1

    /**
     * Blocks the calling thread for the whole trace, because it waits on child processes and
     * sleeps between updates.
     */
    fun traceRoute(onTraceRouteListener: OnTraceRouteListener?) {

        if (mTraceRouteBean == null) {
            throw  Exception("请初始化")
        } else {
            // The first callback delivers the start message set in init.
            mTraceRouteBean.isTraceRoute = true
            onTraceRouteListener?.onTraceRoute(mTraceRouteBean)
        }

        val ipPattern = Pattern.compile(MATCH_PING_IP)
        val timePattern = Pattern.compile(MATCH_PING_TIME)
        var bufferedReader: BufferedReader? = null
        var process: Process? = null
        try {
            // Allows at most 49 hops. The loop ends early when the target answers, when ping gives
            // no output, when a router can't be pinged, or on an IOException.
            while (hop < 50) {
                val sb = StringBuilder()
                //-c 设置发送次数 -w 设置超时 -t 设置ttl值
                try {
                    // Kills the previous hop's process before starting the next one.
                    process?.destroy()
                    process = Runtime.getRuntime().exec(createPingCommand())
                    bufferedReader = BufferedReader(InputStreamReader(process.inputStream))
                    var s: String?
                    while (bufferedReader.readLine().also { s = it } != null) {
                        sb.append(s)
                    }
                    LogUtil.i("traceRoute: $sb")

                    bufferedReader.close()
                    process.waitFor()
                    // Checks the capitalized "From" of a router reply, not the lowercase "from"
                    // that MATCH_PING_IP expects from the target.
                    if (sb.toString().contains("From")) {
                        if (sb.toString().contains("icmp_seq=1")) {
                            //内网地址
                            val info = sb.substring(sb.indexOf("From"))
                            val intranet = info.substring(0, info.indexOf("icmp_seq=1"))
                            val ip = if (intranet.contains("(") && intranet.contains(")")) {
                                intranet.substring(
                                    intranet.indexOf("(") + 1,
                                    intranet.indexOf(")")
                                )
                            } else {
                                intranet.substring(intranet.indexOf("From") + 5, intranet.indexOf(":"))
                            }
                            LogUtil.i("traceRoute: $ip")
                            // The hop's time comes from a direct ping of that router, using the
                            // first time= match.
                            val pingInfo = execPing(ip)
                            if (pingInfo.isNotEmpty()) {
                                val timeMatcher: Matcher = timePattern.matcher(pingInfo)
                                var time = ""
                                // Keeps only the first match. The time stays empty if the reply
                                // has none.
                                while (timeMatcher.find()) {
                                    time = timeMatcher.group()
                                    break
                                }
                                Thread.sleep(mSleepTime)
                                mTraceRouteBean?.traceRouteResponse =
                                    "trace ($mUrl) \n\r 生存时间：$hop ip: $ip 时间: $time \n\r"
                                onTraceRouteListener?.onTraceRoute(mTraceRouteBean)
                            } else {
                                // An empty result, from no output or an IOException inside
                                // execPing, ends the trace.
                                break
                            }
                            // continue skips the destination parsing below.
                            hop++
                            continue
                        }
                    }

                    //可以到达目的地
                    val ipMatcher: Matcher = ipPattern.matcher(sb.toString())
                    // A match means the target itself answered, so the trace stops whether or not
                    // a time is found.
                    if (ipMatcher.find()) {
                        val ip = ipMatcher.group()
                        val timeMatcher: Matcher = timePattern.matcher(sb.toString())
                        if (timeMatcher.find()) {
                            val time = timeMatcher.group()
                            Thread.sleep(mSleepTime)
                            mTraceRouteBean?.traceRouteResponse =
                                "trace ($mUrl) \n\r 生存时间：$hop ip: $ip 时间: $time \n\r"
                            onTraceRouteListener?.onTraceRoute(mTraceRouteBean)
                            //到终点
                            break
                        }
                        break
                    } else if (sb.isEmpty()) {
                        break
                    } else {
                        // Output with no recognized reply marks this hop invalid, and the loop
                        // moves on to the next TTL.
                        Thread.sleep(mSleepTime)
                        //本跳无有效应答
                        mTraceRouteBean?.traceRouteResponse =
                            "trace ($mUrl) \n\r 生存时间：$hop *****无效***** \n\r"
                        onTraceRouteListener?.onTraceRoute(mTraceRouteBean)
                        hop++
                    }
                } catch (e: IOException) {
                    // The end message below is still sent. An InterruptedException from sleep or
                    // waitFor is not caught, so it skips the end message.
                    LogUtil.e(e.toString())
                    break
                }
            }

        } finally {
            try {
                bufferedReader?.close()
            } catch (e: Exception) {
            }
            try {
                process?.destroy()
            } catch (e: Exception) {
            }
        }
        // Runs after the loop exits normally: it clears isTraceRoute and reports the end.
        Thread.sleep(mSleepTime)
        mTraceRouteBean?.isTraceRoute = false
        mTraceRouteBean?.traceRouteResponse = "结束traceRoute：$mUrl \n\r"
        onTraceRouteListener?.onTraceRoute(mTraceRouteBean)
    }

    /**
     * 开始ping
     */
    private fun execPing(host: String): String {
        // Stays empty if the command fails or prints nothing.
        var geted = ""
        var bufferedReader: BufferedReader? = null
        var process: Process? = null
        try {
            // Sends one packet with a one-second deadline and no TTL limit, so the ping goes
            // straight to the router.
            process = Runtime.getRuntime().exec("/system/bin/ping -c 1 -w 1 $host")
            bufferedReader = BufferedReader(InputStreamReader(process.inputStream))
            var s: String?
            while (bufferedReader.readLine().also { s = it } != null) {
                geted += s
            }
            bufferedReader.close()
            process.waitFor()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
            // Restores the interrupt flag so the caller can still see it.
            Thread.currentThread().interrupt()
        } finally {
            try {
                bufferedReader?.close()
            } catch (e: Exception) {
            }
            try {
                process?.destroy()
            } catch (e: Exception) {
            }
        }
        return geted
    }

    private fun createPingCommand(): String {
        val sb = StringBuilder()
        sb.append("/system/bin/ping")
        sb.append(" -c 1 -w 1")
        sb.append(" -t ")
        sb.append(hop)
        sb.append(" ")
        sb.append(getDomain(mUrl))
        return sb.toString()
    }

    /**
     * Falls back to the raw string when URL parsing throws, as it does for a bare "example.com"
     * with no scheme, so plain hosts and IPs still work.
     */
    private fun getDomain(url: String): String? {
        var domain: String? = url
        try {
            domain = URL(url).host
        } catch (e: Exception) {
        }
        return domain
    }

}
