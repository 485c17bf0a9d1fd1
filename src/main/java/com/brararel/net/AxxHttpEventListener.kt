/*
 * Watches OkHttp call events to gather network diagnostics when requests fail. dnsEnd stores the
 * resolved addresses and reports the lookup time counted from dnsStart, so this instance's state
 * ties a call's DNS phase to its later failure callbacks. Each of the four failure callbacks logs
 * locally and then hands off to createTraceTask. For matching hosts, createTraceTask pings the
 * server and a reference host in the background, runs a traceroute and a network diagnosis, and
 * reports the results through ReportLog.
 */
package com.brararel.net

import com.renvitix.axxkibana.init.ReportLog
import com.blankj.utilcode.util.GsonUtils
import com.soldador.baselib.util.AxxUtil
import com.solvadex.base.log.LogUtil
import com.solvadex.net.NetworkDiagnosticManager
import com.solvadex.net.netcheck.Ping
import com.brararel.util.methodParamsToJson
import com.wandroid.traceroute.TraceRoute
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Protocol

class AxxHttpEventListener : EventListener() {
    private var dnsStartTime: Long = 0L
    private var startTime: Long = 0L
    val TAG = "traceroute"
    private val MAX_TIME = 30000L
    /**
     * Holds the addresses from the latest dnsEnd. While it is still empty, createTraceTask pings
     * the host name instead.
     */
    private var ipList = listOf<InetAddress>()

    override fun dnsStart(call: Call, domainName: String) {
        super.dnsStart(call, domainName)
        LogUtil.d("$TAG|dnsStart:$domainName")
        dnsStartTime = System.currentTimeMillis()
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        super.dnsEnd(call, domainName, inetAddressList)
        if (System.currentTimeMillis() - startTime > MAX_TIME) {
            startTime = System.currentTimeMillis()
        }
        ipList = inetAddressList
        ReportLog.method(
            TAG, "dnsEnd", methodParamsToJson(
                "hostName" to domainName,
                "duration" to System.currentTimeMillis() - dnsStartTime,
                "ipList" to GsonUtils.toJson(inetAddressList)
            )
        )
    }

    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException
    ) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        LogUtil.d("$TAG|connectFailed:${inetSocketAddress.hostName}|$ioe")
        createTraceTask(call, "connectFailed", ioe)
    }

    override fun requestFailed(call: Call, ioe: IOException) {
        super.requestFailed(call, ioe)
        LogUtil.d("$TAG|requestFailed:${ioe.message}|$ioe")
        createTraceTask(call, "requestFailed", ioe)
    }

    override fun callFailed(call: Call, ioe: IOException) {
        super.callFailed(call, ioe)
        LogUtil.d("$TAG|callFailed:${call.request().url}|$ioe")
        createTraceTask(call, "callFailed", ioe)
    }

    override fun responseFailed(call: Call, ioe: IOException) {
        super.responseFailed(call, ioe)
        LogUtil.d("$TAG|responseFailed:${call.request().url}|$ioe")
        createTraceTask(call, "responseFailed", ioe)
    }

    private fun createTraceTask(call: Call, errorType: String, ioe: IOException) {
        val s = call.request().url.host
        // Failures on hosts whose name lacks this substring return at once, so no pings,
        // traceroute or diagnosis run for other domains.
        if (!s.contains("aixuexi")) {
            return
        }
        try {
            // The pings run in an IO coroutine, so this callback does not wait for them. The catch
            // below covers only the launch call, traceRouter and the diagnosis, not exceptions
            // thrown inside this block.
            GlobalScope.launch(Dispatchers.IO) {
                var gskIsOk = false
                var baiduIsOk = false
                val gskLog = StringBuilder()
                val baiduLog = StringBuilder()
                // With exactly one resolved address, its literal is pinged: an ipList of [a] pings
                // a, while zero or several addresses ping the host name.
                val hostAddress = if (ipList.size == 1) ipList.first().hostAddress else s

                // Each ping callback appends its response line, and a result reporting ping false
                // sets that side's flag. The upload happens only once both flags are set, with the
                // server log followed by the reference-host log.
                Ping(30, 5, hostAddress ?: "").ping {
                    gskLog.append("${it?.pingResponse} \n\r")

                    if (it?.ping == false) {
                        gskIsOk = true
                    }
                    if (gskIsOk && baiduIsOk) {
                        uploadLog(call, errorType, ioe, gskLog.append(baiduLog).toString())

                    }
                }
                Ping(30, 5, "www.baidu.com").ping {
                    baiduLog.append("${it?.pingResponse} \n\r")
                    if (it?.ping == false) {
                        baiduIsOk = true
                    }
                    if (gskIsOk && baiduIsOk) {
                        uploadLog(call, errorType, ioe, gskLog.append(baiduLog).toString())
                    }
                }

            }
            // traceRouter and the diagnosis run on the calling thread right after the coroutine is
            // launched.
            traceRouter(s)
            val diagnosis = NetworkDiagnosticManager.diagnose(
                AxxUtil.getApp(),ioe.message?:"网络异常", s
            )
            LogUtil.e("$TAG|$diagnosis")
            ReportLog.method(TAG, "网络诊断", diagnosis)
        } catch (e: Exception) {
            ReportLog.method(
                TAG,
                errorType,
                methodParamsToJson("errorUrl" to call.request().url.toString(), "errorMsg" to "$e"),
                "pingLog" to "ping crash:$e"
            )
        }
    }


    private fun traceRouter(domain: String) {
        runCatching {
            // Only success and failure outcomes are reported and progress updates are ignored. An
            // exception while setting up or starting the trace is reported rather than thrown.
            TraceRoute.setCallback() {
                success {
                    ReportLog.method(TAG, "traceRouter", it.message)
                }
                update {}
                failed { code, reason ->
                    ReportLog.method(
                        TAG,
                        "traceRouter",
                        methodParamsToJson("traceCode" to code, "traceLog" to "traceroute failed code:$code reason:$reason")
                    )
                }
            }
            TraceRoute.traceRoute(domain, true)
        }.onFailure {
            ReportLog.method(TAG, "traceRouter", methodParamsToJson("traceLog" to "traceroute failed:$it"))
        }
    }

    /**
     * Sends the failing URL, the exception text and the collected ping output as one report tagged
     * with the failure type.
     */
    internal fun uploadLog(call: Call, errorType: String, ioe: IOException, pingStr: String) {
        ReportLog.method(
            TAG,
            errorType,
            methodParamsToJson("errorUrl" to call.request().url.toString(), "errorMsg" to "$ioe"),
            "pingLog" to pingStr
        )
    }


}
