/*
 * Runs a repeating network probe on a background coroutine and posts each round's results through
 * MonitorLog. Each round pings the host of GSRequest's base URL and parses loss, average round
 * trip, resolved IP and total time from the ping output. It then looks up the device's exit IP and
 * the server IP's provider and location over HTTP, with both results cached. A final request to
 * the base URL is timed phase by phase by TimeTrackingEventListener, which writes into fields of
 * the singleton that the round then reads and posts. All HTTP goes through one OkHttpClient that
 * keeps no idle connections, so every request opens a fresh connection and its phases are measured
 * again.
 */
package com.solvadex.net

import android.text.TextUtils
import com.renvitix.axxkibana.init.LogInit
import com.renvitix.axxkibana.log.LogUtil
import com.renvitix.axxkibana.monitor.MonitorLog
import com.renvitix.axxkibana.monitor.MonitorLogTool
import com.renvitix.axxkibana.monitor.MonitorType
import com.blankj.utilcode.util.NetworkUtils

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.URL
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Connection
import okhttp3.ConnectionPool
import okhttp3.Dns
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

/**
 * Only one instance exists, reached through INSTANCE; the private constructor and holder object
 * let JVM class initialization build it once, on first access, even when several threads arrive
 * together.
 */
class MonitorNetworkManager private constructor() {

    companion object{
        val INSTANCE: MonitorNetworkManager = SingletonHolder.holder
    }

    private object SingletonHolder {
        val holder = MonitorNetworkManager()
    }

    private val TAG = this.javaClass.simpleName
    /**
     * Endpoints that return the caller's public IP as plain text; requestOperatiorInfo picks one
     * by count modulo 3, so successive uncached lookups rotate through them.
     */
    private val exitIpGet = arrayListOf("http://ident.me","http://icanhazip.com","http://v4.ident.me")
    /**
     * Pause in milliseconds after each round, so rounds start 30 s plus the round's own duration
     * apart; with ping allowed up to 30 s, a slow round spaces starts about a minute apart.
     */
    private var mLoopInterval = 30000L
    /**
     * Round counter; starts at -1 because start() increments it before the first round, so the
     * first exit-IP lookup uses index 0.
     */
    @Volatile
    private var count = -1
    /**
     * True when no round is in progress; shared by all jobs, so a job created by a repeated
     * start() skips rounds until a cancelled job's round has reset it.
     */
    @Volatile
    private var isEnd = true
    /**
     * Phase timings in milliseconds for the latest OkHttp call, written by
     * TimeTrackingEventListener and reset to -1 when each call starts; -1 marks a phase that
     * failed or did not run.
     */
    private var dnsLookup = 0L
    private var tcpConnection = 0L
    private var tlsHandshake = 0L
    private var serverProcessing = 0L
    private var contentTransfer = 0L
    private var httpStatTotalTime = 0L
    private var job : Job?= null
    /**
     * Cached exit-IP body and the time it was stored, checked against REQUEST_CIP_TIME.
     */
    private var exitIp: String?= null
    private var lastRequestTime: Long = 0
    /**
     * Time of the last successful server-IP lookup, checked against REQUEST_HUACHEN_TIME.
     */
    private var lastRequestServerIpOperatiorInfoTime: Long = 0
    // 服务器 IP 运营商信息缓存
    private var serverIpOperatiorInfo : Triple<String?, String?, String?>? = null

    /**
     * Collects one round's ping output; cleared before reading and again after parsing so no text
     * carries into the next round.
     */
    private val pingStringBuilder = StringBuilder()

    // 出口 IP 缓存时间
    private val REQUEST_CIP_TIME = 30 * 60 * 1000

    /**
     * Server-IP lookup cache lifetime: 5 * 60 * 1000 = 300,000 ms, five minutes.
     */
    private val REQUEST_HUACHEN_TIME = 5 * 60 * 1000

    /**
     * DNS servers reported by WifiUtils, posted in string form under localDNS, including on rounds
     * without a connection, where it still holds the last reported list.
     */
    internal val localDNSList = java.util.ArrayList<String>()

    /**
     * URL probed by the monitor; re-read from GSRequest at the start of every round so a changed
     * base URL is picked up.
     */
    private var doMain = GSRequest.getBaseUrl()

    /**
     * Built on first use, so the event listener and pool exist only once a lookup or probe runs.
     */
    private val okHttp: OkHttpClient by lazy {
        return@lazy initOkHttp()
    }

    /**
     * Replaces any running job with a loop on the IO dispatcher that runs a round when isEnd is
     * true, then waits mLoopInterval. runCatching also catches cancellation thrown from a delay
     * inside a round; onFailure then resets isEnd, and the following delay ends the loop.
     */
    fun start() {
        job?.cancel()
        job = GlobalScope.launch(Dispatchers.IO) {
            while (isActive) {
                if(isEnd) {
                    isEnd = false
                    count++
                    doMain = GSRequest.getBaseUrl()
                    LogUtil.d(TAG + " 网络监听任务已执行2")
                    runCatching {
                        // Without a connection, posts a record of fixed placeholder values so the
                        // gap shows in the monitor log, then ends the round.
                        if (!NetworkUtils.isConnected()) {
                            MonitorLog.post(
                                MonitorType.NETWORK,
                                *MonitorLogTool.network("", "", "", "", -100, 0, 0f, 0, 0),
                                *MonitorLogTool.operatior("", "", ""),
                                *MonitorLogTool.serverDNSInfo("", "", ""),
                                *MonitorLogTool.httpStat(-1, -1, -1, -1, -1, -1),
                                "localDNS" to localDNSList.toString()
                            )
                            isEnd = true
                            return@runCatching
                        }

                        val host = getDomain(doMain)

                        if(host.isNullOrEmpty()) {
                            isEnd = true
                            return@runCatching
                        }
                        LogUtil.d(TAG + " 网络监听任务已执行3")
                        // Replaces, rather than extends, the stored list whenever the callback
                        // delivers servers.
                        WifiUtils.getDNSAddress { dnsList ->
                            localDNSList.clear()
                            localDNSList.addAll(dnsList)
                        }
                        val wifiDetails = WifiUtils.getWifiDetails()
                        val wifiName = wifiDetails.wifiName
                        val wifiBand = wifiDetails.band
                        val wifiSign = wifiDetails.wifiSign
                        val localIp: String? = NetworkUtils.getIPAddress(true)
                        // Six echo requests with a 30 s deadline; the deadline bounds how long the
                        // read loop below can block.
                        val command = "/system/bin/ping -c 6 -w 30 $host"
                        val process = Runtime.getRuntime().exec(command)
                        // 获取标准输入流
                        val inputStream = process.inputStream
                        val reader = BufferedReader(InputStreamReader(inputStream))
                        // The finally closes the streams and destroys the ping process on every
                        // exit, including an exception or cancellation while reading.
                        try {
                        var line: String?

                        pingStringBuilder.clear()
                        while (reader.readLine().also { line = it } != null) {
                            // This delay is a suspension point, so a cancelled job stops here
                            // instead of reading all remaining output.
                            delay(100)
                            LogUtil.i(TAG + " ping: $line")
                            pingStringBuilder.append(line)
                        }

                        // Both parsers read the same text; the total time can still be found when
                        // parsePingOutput returns null.
                        val parsePingOutput = parsePingOutput(pingStringBuilder.toString())

                        val pingTotalTime = parsePingOutputTotalTime(pingStringBuilder.toString())
                        pingStringBuilder.clear()

                        // On failure, LogInit is given an empty string as the exit IP.
                        val operatiorInfo = requestOperatiorInfo()
                        LogInit.setExitIp(operatiorInfo?:"")
                        // Skipped when the ping output could not be parsed; this local shadows the
                        // cached field, which the call itself updates.
                        val serverIpOperatiorInfo = if (parsePingOutput != null) requestOperatiorInfoByServerIp(parsePingOutput.third ?: "") else null
                        // This runs after both lookups, so on a non-cached run their timings are
                        // overwritten by the probe to doMain before they are posted.
                        httpstat()

                        LogUtil.d(TAG + " \ngetConnectedWifiDetails-> wifiName:$wifiName wifiSign:$wifiSign band:$wifiBand " +
                                "\npacketLoss:${parsePingOutput?.first} avgRtt:${parsePingOutput?.second} pingTotalTime:$pingTotalTime serviceIp: ${parsePingOutput?.third} " +
                                "\ndnsLookup: $dnsLookup tcpConnection: $tcpConnection tlsHandshake: $tlsHandshake serverProcessing: $serverProcessing contentTransfer: $contentTransfer")

                        // The IP that ping resolved is posted as the server's public IP; a missing
                        // total time posts as 0.
                        if (parsePingOutput != null) {
                            val serverIp = parsePingOutput.third ?: ""
                            val serverPublicIp = parsePingOutput.third ?: ""
                            val packetLoss = parsePingOutput.first
                            val avgRtt = parsePingOutput.second

                            MonitorLog.post(
                                MonitorType.NETWORK,
                                *MonitorLogTool.network(wifiName, localIp?:"", serverPublicIp, wifiBand, wifiSign, -1, avgRtt, packetLoss, pingTotalTime?: 0),
                                *MonitorLogTool.operatior(operatiorInfo?:"",  "", ""),
                                *MonitorLogTool.serverDNSInfo(serverIpOperatiorInfo?.first?:"", serverIpOperatiorInfo?.second?:"", serverIpOperatiorInfo?.third?:""),
                                *MonitorLogTool.httpStat(dnsLookup, tcpConnection, tlsHandshake, serverProcessing, contentTransfer, httpStatTotalTime),
                                "localDNS" to localDNSList.toString()
                            )
                        } else {
                            // Reached when any of the three ping patterns fails, for example at
                            // 100% loss, where ping prints no rtt summary line; the record then
                            // carries zero RTT and zero loss.
                            MonitorLog.post(
                                MonitorType.NETWORK,
                                *MonitorLogTool.network(wifiName, localIp?:"", "", wifiBand, wifiSign, -1, 0f, 0, pingTotalTime?: 0),
                                *MonitorLogTool.operatior(operatiorInfo?:"",  "", ""),
                                *MonitorLogTool.serverDNSInfo("", "", ""),
                                *MonitorLogTool.httpStat(dnsLookup, tcpConnection, tlsHandshake, serverProcessing, contentTransfer, httpStatTotalTime),
                                "localDNS" to localDNSList.toString()
                            )

                            // A separate exception record with code 5 accompanies every round
                            // whose ping output could not be parsed.
                            MonitorLog.post(
                                MonitorType.EXCEPTION,
                                *MonitorLogTool.exception(5),
                            )
                        }

                        } finally {
                        reader.close()
                        inputStream.close()
                        process.destroy()
                        }

                        // Marks the round finished only after posting, so the next loop pass may
                        // start a new round.
                        isEnd = true
                    }.onFailure { e ->
                        LogUtil.d(TAG + " 网络监听任务异常：$e")
                        isEnd = true
                    }
                }
                delay(mLoopInterval)
            }
        }
    }

    /**
     * One instance is registered on the shared client, so its start timestamps persist between
     * calls, which therefore must not overlap. Phase durations, in wall-clock milliseconds, are
     * published to the singleton's fields for the round to read after execute returns.
     */
    class TimeTrackingEventListener  : EventListener() {
        private var callStart: Long = 0
        private var dnsStart: Long = 0
        private var connectStart: Long = 0
        private var secureConnectStart: Long = 0
        private var requestStart : Long = 0
        private  var connectRelease: Long = 0

        override fun callStart(call: Call) {
            super.callStart(call)
            // Resets every phase to -1 so that phases which never fire in this call, such as TLS
            // on plain HTTP, stay marked absent instead of keeping an earlier call's value.
            INSTANCE.dnsLookup = -1
            INSTANCE.tcpConnection = -1
            INSTANCE.tlsHandshake = -1
            INSTANCE.serverProcessing = -1
            INSTANCE.contentTransfer = -1
            INSTANCE.httpStatTotalTime = -1
            callStart = System.currentTimeMillis()
            LogUtil.d(INSTANCE.TAG + "httpstat callStart")
        }

        override fun dnsStart(call: Call, domainName: String) {
            super.dnsStart(call, domainName)
            dnsStart = System.currentTimeMillis()
            LogUtil.d(INSTANCE.TAG + "httpstat dnsStart")
        }

        override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
            super.dnsEnd(call, domainName, inetAddressList)
            // If this event does not fire for a call, dnsLookup keeps the -1 set in callStart.
            INSTANCE.dnsLookup = System.currentTimeMillis() - dnsStart
            LogUtil.d(INSTANCE.TAG + "httpstat dnsEnd ${INSTANCE.dnsLookup}")
        }

        override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
            super.connectStart(call, inetSocketAddress, proxy)
            connectStart = System.currentTimeMillis()
            LogUtil.d(INSTANCE.TAG + "httpstat connectStart")
        }

        override fun secureConnectStart(call: Call) {
            super.secureConnectStart(call)
            secureConnectStart = System.currentTimeMillis()
            LogUtil.d(INSTANCE.TAG + "httpstat secureConnectStart")
        }

        override fun secureConnectEnd(call: Call, handshake: Handshake?) {
            super.secureConnectEnd(call, handshake)
            INSTANCE.tlsHandshake = System.currentTimeMillis() - secureConnectStart
            LogUtil.d(INSTANCE.TAG + "httpstat secureConnectEnd ${INSTANCE.tlsHandshake}")
        }

        override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
            super.connectEnd(call, inetSocketAddress, proxy, protocol)
            // OkHttp reports the TLS handshake inside the connect span, so it is subtracted.
            // Example: connectStart at 0, TLS from 40 to 100 and connectEnd at 100 give
            // tlsHandshake 60 and tcpConnection 100 - 0 - 60 = 40.
            INSTANCE.tcpConnection = System.currentTimeMillis() - connectStart - INSTANCE.tlsHandshake
            LogUtil.d(INSTANCE.TAG + "httpstat connectEnd ${INSTANCE.tcpConnection}")
        }

        override fun connectFailed(call: Call,
            inetSocketAddress: InetSocketAddress,
            proxy: Proxy,
            protocol: Protocol?,
            ioe: IOException
        ) {
            super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
            INSTANCE.tcpConnection = -1
            LogUtil.d(INSTANCE.TAG + "httpstat connectFailed")
        }

        override fun requestHeadersStart(call: Call) {
            super.requestHeadersStart(call)
            requestStart = System.currentTimeMillis()
            LogUtil.d(INSTANCE.TAG + "httpstat requestHeadersStart")
        }

        override fun requestHeadersEnd(call: Call, request: Request) {
            super.requestHeadersEnd(call, request)
            LogUtil.d(INSTANCE.TAG + "httpstat requestHeadersEnd")
        }

        override fun requestBodyStart(call: Call) {
            super.requestBodyStart(call)
            LogUtil.d(INSTANCE.TAG + "httpstat requestBodyStart")
        }

        override fun requestBodyEnd(call: Call, byteCount: Long) {
            super.requestBodyEnd(call, byteCount)
            LogUtil.d(INSTANCE.TAG + "httpstat requestBodyEnd")
        }

        override fun requestFailed(call: Call, ioe: IOException) {
            super.requestFailed(call, ioe)
            INSTANCE.serverProcessing = -1
            LogUtil.d(INSTANCE.TAG + "httpstat requestFailed")
        }

        override fun responseHeadersStart(call: Call) {
            super.responseHeadersStart(call)
            LogUtil.d(INSTANCE.TAG + "httpstat responseHeadersStart")
        }

        override fun responseHeadersEnd(call: Call, response: Response) {
            super.responseHeadersEnd(call, response)
            LogUtil.d(INSTANCE.TAG + "httpstat responseHeadersEnd")
        }

        override fun responseBodyStart(call: Call) {
            super.responseBodyStart(call)
            LogUtil.d(INSTANCE.TAG + "httpstat responseBodyStart")
        }

        override fun responseBodyEnd(call: Call, byteCount: Long) {
            super.responseBodyEnd(call, byteCount)
            // Measured from the start of the request headers to the end of the response body, so
            // it covers upload, server time and download together.
            INSTANCE.serverProcessing = System.currentTimeMillis() - requestStart
            LogUtil.d(INSTANCE.TAG + "httpstat responseBodyEnd")
        }

        override fun responseFailed(call: Call, ioe: IOException) {
            super.responseFailed(call, ioe)
            INSTANCE.serverProcessing = -1
            LogUtil.d(INSTANCE.TAG + "httpstat responseFailed")
        }

        override fun connectionReleased(call: Call, connection: Connection) {
            super.connectionReleased(call, connection)
            // Only the release time is kept; it is the start point for contentTransfer in callEnd.
            connectRelease = System.currentTimeMillis()
            LogUtil.d(INSTANCE.TAG + "httpstat connectionReleased")
        }

        override fun callFailed(call: Call, ioe: IOException) {
            super.callFailed(call, ioe)
            INSTANCE.contentTransfer = -1
            LogUtil.d(INSTANCE.TAG + "httpstat callFailed")
        }

        override fun callEnd(call: Call) {
            super.callEnd(call)
            // Spans connection release to call end. connectRelease starts at 0, so with no release
            // seen since the listener was created, the difference is the full epoch milliseconds,
            // which the 10,000,000 ms cap below turns into -1.
            INSTANCE.contentTransfer = System.currentTimeMillis() - connectRelease
            // Sum of the five phases, with each -1 phase counting as -1; a negative sum is
            // reported as -1.
            INSTANCE.httpStatTotalTime = INSTANCE.dnsLookup + INSTANCE.tcpConnection + INSTANCE.tlsHandshake + INSTANCE.serverProcessing + INSTANCE.contentTransfer
            if (INSTANCE.httpStatTotalTime < 0) INSTANCE.httpStatTotalTime = -1
            if (INSTANCE.contentTransfer > 10 * 1000 *1000 ) INSTANCE.contentTransfer = -1
            LogUtil.d(INSTANCE.TAG + "httpstat callEnd ${System.currentTimeMillis() - callStart} contentTransfer:${INSTANCE.contentTransfer}")
        }
    }

    /**
     * Cancellation takes effect at the round's next suspension point, such as the delay in the
     * ping read loop or the wait between rounds.
     */
    fun stop() {
        job?.cancel()
        job = null
        LogUtil.d(TAG + " 网络监听任务已暂停")
    }

    /**
     * Returns the loss percent, the average RTT in ms and the IP that ping resolved, or null
     * unless all three appear. Example: "0% packet loss" together with "rtt min/avg/max/mdev =
     * 10.1/12.5/15.0/1.2 ms" gives loss 0 and RTT 12.5.
     */
    private fun parsePingOutput(pingOutput: String): Triple<Int, Float, String?>? {
        // 定义正则表达式的模式
        val packetLossPattern = Pattern.compile("(\\d+)\\% packet loss")
        val packetLossMatcher = packetLossPattern.matcher(pingOutput)
        if (!packetLossMatcher.find()) {
            return null
        }

        val avgRttPattern =
            Pattern.compile("rtt min/avg/max/mdev = \\d+\\.\\d+/([\\d.]+)/\\d+\\.\\d+/\\d+\\.\\d+ ms")
        val avgRttMatcher = avgRttPattern.matcher(pingOutput)
        if (!avgRttMatcher.find()) {
            return null
        }

        val serverIpPattern =
            Pattern.compile("PING .+ \\((\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3})\\)")
        val serverIpMatcher = serverIpPattern.matcher(pingOutput)
        if (!serverIpMatcher.find()) {
            return null
        }

        // 提取匹配到的值
        val packetLoss = packetLossMatcher.group(1).toInt()
        val avgRtt = avgRttMatcher.group(1).toFloat()
        val serverIp = serverIpMatcher.group(1)

        return Triple(packetLoss, avgRtt, serverIp)
    }

    /**
     * Example: "6 received, 0% packet loss, time 5006ms" gives 5006; returns null when that text
     * is absent.
     */
    private fun parsePingOutputTotalTime(pingOutput: String): Long? {
        // 定义正则表达式的模式
        val pattern = Pattern.compile("packet loss, time (\\d+)ms")
        val matcher = pattern.matcher(pingOutput)

        if (matcher.find()) {
            // 提取匹配到的值，即数字部分
            return matcher.group(1).toLong()
        } else {
            return null
        }
    }


    /**
     * Extracts an IPv4 after a "<pre>IP:" label and the rest of the line after two other labels;
     * each part is null on its own when its label is missing. The (.+) groups stop at the line
     * end, so they keep any markup that follows on that line.
     */
    private fun parseIPInfo(html: String): Triple<String?, String?, String?> {
        // 匹配 IP 字段，允许冒号前后有空格
        val ipPattern = Pattern.compile("<pre>IP\\s*:\\s*(\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3})")
        val ipMatcher = ipPattern.matcher(html)
        val ip = if (ipMatcher.find()) ipMatcher.group(1) else null

        // 提取地址字段
        val addressPattern = Pattern.compile("地址\\s*:\\s*(.+)")
        val addressMatcher = addressPattern.matcher(html)
        val address = if (addressMatcher.find()) addressMatcher.group(1) else null

        // 提取数据二字段
        val data2Pattern = Pattern.compile("数据二\\s*:\\s*(.+)")
        val data2Matcher = data2Pattern.matcher(html)
        val data2 = if (data2Matcher.find()) data2Matcher.group(1) else null
        return Triple(ip, address, data2)
    }
    /**
     * Any parse failure, including a missing scheme, yields null instead of an exception.
     */
    private fun getDomain(url: String): String? {
        return try {
            val uri = URL(url)
            uri.host // 获取域名
        } catch (e: Exception) {
            null // 解析失败返回 null
        }
    }

    /**
     * Within 30 minutes of the last successful lookup, returns the cached body without a request;
     * otherwise asks one endpoint, chosen by count modulo the list size, so count 4 picks index 1.
     * Only a non-empty body is cached, so failures are retried on the next round.
     */
    private fun requestOperatiorInfo(): String? {
        if(exitIp!= null && System.currentTimeMillis() - lastRequestTime  < REQUEST_CIP_TIME) {
            com.solvadex.base.log.LogUtil.d("$TAG requestOperatiorInfo-> 走缓存 $exitIp")
            return exitIp
        }
        try {
            val request = Request.Builder().url(exitIpGet[count%exitIpGet.size]).build()
            val call = okHttp.newCall(request)
            val response = call.execute()
            val ipInfo = response.body?.string()
            response.close()
            if (!TextUtils.isEmpty(ipInfo)) {
                LogUtil.d("$TAG ipInfo-> $ipInfo")
                return if(TextUtils.isEmpty(ipInfo)) {
                    null
                } else {
                    exitIp = ipInfo
                    lastRequestTime = System.currentTimeMillis()
                    ipInfo
                }
            } else {
                return null
            }
        } catch (e: Throwable) {
            LogUtil.e("$TAG httpstat-> $e")
            return null
        }
    }

    /**
     * Queries the public ip-api.com JSON service for isp, regionName and city. The cache is not
     * keyed by IP: within five minutes of a success, any argument returns the stored triple. An
     * error status, an empty body or an exception returns null and leaves the cache as it was.
     */
    private fun requestOperatiorInfoByServerIp(serverIp: String) : Triple<String?, String?, String?>? {
        if(serverIpOperatiorInfo!= null && System.currentTimeMillis() - lastRequestServerIpOperatiorInfoTime  < REQUEST_HUACHEN_TIME) {
            LogUtil.d("$TAG requestOperatiorInfoByServerIp-> 走缓存")
            return serverIpOperatiorInfo
        }
        try {
            val url = "http://ip-api.com/json/$serverIp?fields=status,message,regionName,city,isp"
            val request = Request.Builder().url(url).build()
            val call = okHttp.newCall(request)
            val response = call.execute()
            val ipInfo = response.body?.string()
            response.close()
            if (!ipInfo.isNullOrEmpty()) {
                LogUtil.d("$TAG requestOperatiorInfoByServerIp-> $ipInfo")
                val jsonObject = JSONObject(ipInfo)
                if (jsonObject.optString("status") == "success") {
                    val isp = jsonObject.optString("isp")
                    val region = jsonObject.optString("regionName")
                    val city = jsonObject.optString("city")

                    serverIpOperatiorInfo = Triple(isp, region, city)
                    lastRequestServerIpOperatiorInfoTime = System.currentTimeMillis()
                    return serverIpOperatiorInfo
                } else {
                    val errorMessage = jsonObject.optString("message")
                    LogUtil.d("requestOperatiorInfoByServerIp-> $errorMessage")
                    return null
                }
            } else {
                return null
            }
        } catch (e: Throwable) {
            LogUtil.e( "$TAG requestOperatiorInfoByServerIp: $e")
            return null
        }
    }

    /**
     * The response is discarded; the call exists so the listener records the phase timings of a
     * request to doMain. Exceptions are swallowed, leaving the phases that failed at -1.
     */
    private fun httpstat() {
        try {
            val request = Request.Builder().url(doMain).build()
            val call = okHttp.newCall(request)
            val response = call.execute()
            response.close()
        } catch (e: Throwable) {
            LogUtil.e( "$TAG httpstat-> $e")
        }
    }

    /**
     * A pool with zero idle connections and a 1 s keep-alive reuses no connection, so each call
     * pays for, and the listener measures, fresh DNS, TCP and TLS. Connects, reads and writes each
     * time out after 5 s.
     */
    private fun initOkHttp(): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .eventListener(TimeTrackingEventListener())
            .connectionPool(ConnectionPool(0, 1, TimeUnit.SECONDS))
            .dns(object : Dns {
                // Delegates to the system resolver; OkHttp emits dnsStart and dnsEnd around this
                // lookup.
                override fun lookup(hostname: String): List<InetAddress> {
                    return Dns.SYSTEM.lookup(hostname)
                }
            })
            .hostnameVerifier(GSRequest.SafeHostnameVerifier())
            .readTimeout(5000, TimeUnit.MILLISECONDS)
            .writeTimeout(5000, TimeUnit.MILLISECONDS)
            .connectTimeout(5000, TimeUnit.MILLISECONDS)
        return builder.build()
    }
}
