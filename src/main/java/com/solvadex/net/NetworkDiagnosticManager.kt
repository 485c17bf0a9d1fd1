/*
 * Runs a set of network probes on an Android device and turns their outcomes into a readable text
 * report. diagnose deduplicates callers by trigger reason through checkErrorList, then blocks
 * while asyncDiagnose launches connectivity, DNS, TCP and HTTP probes concurrently on the IO
 * dispatcher. Each probe returns a DiagnoseResult carrying a type code, a success flag, an
 * optional error and ordered detail pairs. generateReport passes those results to
 * analyzeNetworkHealth for a success rate, grade, issues and advice, then prints them with device
 * information. quickDiagnose skips the deduplication and runs only the connectivity and DNS probes
 * on the calling thread.
 */
package com.solvadex.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.blankj.utilcode.util.NetworkUtils
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.TimeUnit
import kotlin.io.use
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * A singleton with shared mutable state, so every caller in the process sees the same localDNSList
 * and checkErrorList.
 */
object NetworkDiagnosticManager {
    private const val TAG = "NetworkDiagnostic"

    // 诊断类型定义
    private const val TYPE_CONNECTIVITY = 1
    /**
     * Together with TYPE_CONNECTIVITY, these codes select the label in DiagnoseResult.typeName and
     * group results in analyzeNetworkHealth; any other value is labelled as unknown.
     */
    private const val TYPE_DNS = 2
    private const val TYPE_TCP = 3
    private const val TYPE_HTTP = 4

    // 测试目标配置
    internal val localDNSList= arrayListOf<String>()
    /**
     * Only the first entry is used: as the fixed HTTP target in asyncDiagnose and as the DNS
     * target in quickDiagnose.
     */
    internal val TEST_SERVERS = listOf("www.baidu.com")
    /**
     * Holds the trigger reasons of diagnoses currently running; every access synchronizes on the
     * list itself, and asyncDiagnose removes the reason once its probes finish.
     */
    internal val checkErrorList= arrayListOf< String>()
    //跳过诊断
    private val skipErrorList= arrayListOf<String>("CANCEL","Canceled")
    /**
     * diagnoseTCP tries these ports one at a time, in this order.
     */
    private val COMMON_PORTS = listOf(80, 443, 8080)

    // 诊断结果数据结构
    data class DiagnoseResult(
        val type: Int,
        var success: Boolean = false,
        var errorMsg: String? = null,
        val details: MutableMap<String, String> = mutableMapOf(),
        val timestamp: Long = System.currentTimeMillis()
    ) {
        val typeName: String
            get() = when (type) {
                TYPE_CONNECTIVITY -> "网络连接"
                TYPE_DNS -> "DNS解析"
                TYPE_TCP -> "TCP连接"
                TYPE_HTTP -> "HTTP请求"
                else -> "未知诊断"
            }
    }

    // 网络健康状态
    data class NetworkHealthStatus(
        var successRate: Float = 0f,
        var overallHealth: String = "未知",
        var recommendation: String = "",
        var issues: MutableList<String> = mutableListOf(),
        var diagnoseTime: Long = System.currentTimeMillis()
    )

    /**
     * 执行完整网络诊断
     * @param context 上下文
     * @param triggerReason 诊断触发原因
     * @param customHost 自定义测试主机
     */
    fun diagnose(context: Context, triggerReason: String, customHost: String): String {
        /**
         * A fast rejection when a diagnosis for the same reason is already running; the binding
         * check is repeated below together with the add.
         */
        if(synchronized(checkErrorList){ checkErrorList.contains(triggerReason) }){
            return "已存在相同触发原因的诊断报告，跳过本次诊断。"
        }
        /**
         * Matching is a case-insensitive substring test, so a reason such as "Request canceled"
         * matches "CANCEL" and returns without probing or registering the reason.
         */
        skipErrorList.forEach {
            if(triggerReason.contains(it,true)){
                return "${triggerReason}异常不需要诊断，执行跳过"
            }
        }
        /**
         * Checking and adding inside one synchronized block makes registration atomic: if two
         * threads pass the first check with the same reason, only one adds it and the other gets
         * the skip message.
         */
        if(!synchronized(checkErrorList){
                !checkErrorList.contains(triggerReason) && checkErrorList.add(triggerReason)
            }){
            return "已存在相同触发原因的诊断报告，跳过本次诊断。"
        }
        /**
         * runBlocking holds the calling thread until every probe has finished and the report is
         * built, including the up to 5-second TCP connects per port and the 10-second HTTP
         * timeouts.
         */
        return runBlocking {
            asyncDiagnose(context,triggerReason,customHost)
        }
    }
    /**
     * 异步诊断网络
     */
    private suspend fun asyncDiagnose(context: Context, triggerReason: String, customHost: String): String = withContext(
        Dispatchers.IO
    ) {
        val startTime = System.currentTimeMillis()
        val results = mutableListOf<DiagnoseResult>()
        val testHost = TEST_SERVERS.first()
        // The callback replaces localDNSList with the addresses it delivers; diagnoseLocalDNS
        // reads whatever the list holds when it runs.
        WifiUtils.getDNSAddress {
            localDNSList.clear()
            localDNSList.addAll(it)
        }
        try {
            // All seven probes start concurrently, but awaiting them in list order fixes the
            // report order: connectivity, custom-host DNS, local DNS, public DNS, TCP, then HTTP
            // to the custom host and to the test host.
            listOf(
                async { diagnoseConnectivity(context) },
                async { diagnoseDNS(customHost) },
                async { diagnoseLocalDNS() },
                async { diagnosePublicDNS() },
                async { diagnoseTCP(customHost) },
                async { diagnoseHTTP(customHost) },
                async { diagnoseHTTP(testHost) }
            ).forEach {
                results.add(it.await())
            }
        }catch (ex:Exception){
            // If an await throws, the results already collected are kept and one failed
            // connectivity entry with the exception message is appended, so a report is still
            // produced and the list is never empty.
            results.add(DiagnoseResult(TYPE_CONNECTIVITY, false, "诊断过程异常: ${ex.message}"))
        }
        // Removing the reason lets diagnose run again for it; this line follows the catch, so it
        // runs on both the normal and the failed-probe paths.
        synchronized(checkErrorList){ checkErrorList.remove(triggerReason) }
        return@withContext generateReport(results, triggerReason, startTime, context)
    }

    /**
     * 快速诊断 - 只检查核心功能
     */
    fun quickDiagnose(context: Context, triggerReason: String): String {
        // Unlike diagnose, this runs on the calling thread with no duplicate check, and its
        // success rate is computed over just two results.
        val startTime = System.currentTimeMillis()
        val results = mutableListOf<DiagnoseResult>()
        results.add(diagnoseConnectivity(context))
        results.add(diagnoseDNS(TEST_SERVERS.first()))
        return generateReport(results, triggerReason, startTime, context)
    }

    /**
     * 基础网络连接诊断
     */
    private fun diagnoseConnectivity(
        context: Context
    ): DiagnoseResult {
        // result is a var because the catch block replaces it, dropping any details gathered
        // before the exception.
        var result = DiagnoseResult(TYPE_CONNECTIVITY)
        try {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                    as? ConnectivityManager ?: run {
                result.errorMsg = "ConnectivityManager不可用"
                return result
            }

            // With no active network, getNetworkCapabilities returns null and the result fails
            // with the no-active-network message.
            val activeNetwork = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)

            if (capabilities == null) {
                result.errorMsg = "无活跃网络"
                return result
            }

            result.details["网络频段"] = "${WifiUtils.getWifiDetails().band}"
            result.details["网络类型"] = getNetworkType(capabilities)
            result.details["网络能力"] = getCapabilitiesString(capabilities)
            // Kbps -> MB/s
            val downstreamMBps = capabilities.linkDownstreamBandwidthKbps / 1000.0 / 8.0
            // Kbps divided by 1000 gives Mbps, and divided again by 8 gives MB/s: 80000 Kbps
            // becomes 10.00MB/s, while 16000000 Kbps gives 2000 MB/s, shown as 2.00GB/s.
            result.details["下行带宽"] = if (downstreamMBps >= 1000.0) {
                "%.2f".format(downstreamMBps / 1000.0) + "GB/s"
            } else {
                "%.2f".format(downstreamMBps) + "MB/s"
            }
            // Success requires only the INTERNET capability; VALIDATED appears in the capabilities
            // detail but does not affect the outcome.
            result.success = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)

        } catch (e: Exception) {
            result = DiagnoseResult(TYPE_CONNECTIVITY, false, "网络连接检查异常: ${e.message}")
        }
        return result
    }

    /**
     * DNS解析诊断
     */
    private fun diagnoseDNS(host: String): DiagnoseResult {
        val result = DiagnoseResult(TYPE_DNS)
        result.details["检查域名"] = host
        try {
             val startTime = System.currentTimeMillis()
            // Any lookup error, including an unknown host, lands in the catch with success left
            // false.
            val addresses = InetAddress.getAllByName(host)
            val endTime = System.currentTimeMillis()
            result.details["DNS解析耗时"] = "${endTime - startTime}ms"
            result.details["解析IP数量"] = "${addresses.size}"
            result.details["解析结果"] = addresses.joinToString(",") { it.hostAddress }
            result.success = true
        } catch (e: Exception) {
            result.errorMsg = "DNS解析失败: ${e.message}"
        }
        return result
    }

    /**
     * Probes each collected address with NetworkUtils.isAvailableByDns and succeeds when at least
     * one responds; an empty list gives a rate of 0/0 and a failed result, and duplicate addresses
     * are counted twice but share one detail key.
     */
    private fun diagnoseLocalDNS():DiagnoseResult{
        val result= DiagnoseResult(TYPE_DNS)
        var reachableCount=0
        localDNSList.forEach {
            if(NetworkUtils.isAvailableByDns(it)){
                reachableCount++
                result.details["DNS可达-${it}"]="成功"
            }else{
                result.details["DNS可达-${it}"]="失败"
            }
        }
        result.details["本地DNS可用率"] = "$reachableCount/${localDNSList.size}"
        result.success = reachableCount>0
        return result
    }

    /**
     * Same check as diagnoseLocalDNS against a fixed list of three public resolvers, reporting for
     * example 2/3 when one fails.
     */
    private fun diagnosePublicDNS():DiagnoseResult{
        val result= DiagnoseResult(TYPE_DNS)
        val dnsList = listOf("114.114.114.114","223.5.5.5","119.29.29.29")
        var reachableCount=0
        dnsList.forEach {
            if(NetworkUtils.isAvailableByDns(it)){
                reachableCount++
                result.details["DNS可达-${it}"]="成功"
            }else{
                result.details["DNS可达-${it}"]="失败"
            }
        }
        result.details["公共DNS可用率"] = "$reachableCount/${dnsList.size}"
        result.success = reachableCount>0
        return result
    }


    /**
     * TCP连接诊断
     */
    private fun diagnoseTCP(host: String): DiagnoseResult {
        // The result succeeds if any port accepts a connection, but all ports are still tried, so
        // an unreachable host can take about 15 seconds in total.
        val result = DiagnoseResult(TYPE_TCP)
        // 测试多个端口
        for (port in COMMON_PORTS) {
            val success = testTCPConnection(host, port)
            result.details["端口${port}"] = if (success) "可达" else "不可达"
            if (success) result.success = true
        }
        return result
    }

    /**
     * Socket.use closes the socket whether or not the connect succeeds; any exception, including
     * an unresolvable host or a timeout after 5000 ms, becomes false.
     */
    private fun testTCPConnection(host: String, port: Int): Boolean {
        return try {
            Socket().use { socket ->
                socket.connect(InetSocketAddress(host, port), 5000)
                true
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * HTTP请求诊断
     */
    private fun diagnoseHTTP(host: String): DiagnoseResult {
        val result = DiagnoseResult(TYPE_HTTP)
        try {
             val testUrl = "https://$host"
            result.details["测试URL"] = testUrl
            val client = OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build()
            val request = Request.Builder().url(testUrl).head().build()
            val response = client.newCall(request).execute()
            response.use {
                result.details["HTTP状态码"] = "${response.code}"
                result.details["响应头大小"] = "${response.headers.byteCount()}bytes"
                result.success = response.isSuccessful
            }
        } catch (e: Exception) {
            result.errorMsg = "HTTP请求失败: ${e.message}"
        }
        return result
    }

    /**
     * 生成详细的诊断报告
     */
    private fun generateReport(
        results: List<DiagnoseResult>,
        triggerReason: String,
        startTime: Long,
        context: Context
    ): String {
        // The duration runs from the caller's startTime to report building, so it includes every
        // probe.
        val endTime = System.currentTimeMillis()
        val duration = endTime - startTime
        val health = analyzeNetworkHealth(results)
        val report  = StringBuilder()
        report.appendLine("=== 网络诊断报告 ===")
        report.appendLine("触发原因: $triggerReason")
        report.appendLine("诊断时间: ${java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(java.util.Date())}")
        report.appendLine("耗时: ${duration}ms")
        report.appendLine()

        // 整体健康状态
        report.appendLine("【健康状态概览】")
        report.appendLine("整体健康度: ${health.overallHealth}")
        // successRate is a fraction from 0 to 1; 5 successes out of 7 give 0.714, printed as
        // 71.4%.
        report.appendLine("测试成功率: ${"%.1f".format(health.successRate * 100)}%")
        report.appendLine()

        // 详细结果
        report.appendLine("【详细诊断结果】")
        results.forEach { result ->
            report.appendLine("● ${result.typeName}: ${if (result.success) "✅" else "❌"}")
            result.details.forEach { (key, value) ->
                report.appendLine("  $key: $value")
            }
            result.errorMsg?.let {
                report.appendLine("  错误: $it")
            }

            report.appendLine()
        }

        // 发现的问题
        if (health.issues.isNotEmpty()) {
            report.appendLine("【发现的问题】")
            health.issues.forEach { issue ->
                report.appendLine("• $issue")
            }
            report.appendLine()
        }

        // 优化建议
        if (health.recommendation.isNotEmpty()) {
            // This section always appears, since analyzeNetworkHealth assigns a non-empty
            // recommendation in every branch.
            report.appendLine("【建议】")
            report.appendLine(health.recommendation)
        }

        report.appendLine()
        report.appendLine("【设备信息】")
        report.appendLine("设备型号: ${Build.MODEL}")
        report.appendLine("Android版本: ${Build.VERSION.RELEASE}")
        report.appendLine("SDK版本: ${Build.VERSION.SDK_INT}")
        return report.toString()
    }

    /**
     * 分析网络状态
     */
    private fun analyzeNetworkHealth(results: List<DiagnoseResult>): NetworkHealthStatus {
        val health = NetworkHealthStatus()
        val totalTests = results.size
        val successTests = results.count { it.success }

        // Both callers pass at least one result, so totalTests is never zero here.
        health.successRate = successTests.toFloat() / totalTests

        // Grades are checked from the highest threshold down: 5 of 7 (0.714) is 良好 and 3 of 7
        // (0.43) is 一般.
        health.overallHealth = when {
            health.successRate >= 0.8f -> "优秀"
            health.successRate >= 0.6f -> "良好"
            health.successRate >= 0.4f -> "一般"
            else -> "较差"
        }

        // 分析具体问题
        if (results.none { it.type == TYPE_CONNECTIVITY && it.success }) {
            // An issue is added only when no result of that type succeeded, so one successful DNS
            // result out of three suppresses the DNS issue, and HTTP failures never add an issue.
            health.issues.add("设备网络连接不可用")
        }
        if (results.none { it.type == TYPE_DNS && it.success }) {
            health.issues.add("DNS解析服务异常")
        }
        if (results.none { it.type == TYPE_TCP && it.success }) {
            health.issues.add("TCP连接测试失败")
        }

        // 生成针对性建议
        health.recommendation = when {
            // These thresholds differ from the grades above: a rate of 0.35 is graded 较差 yet gets
            // the middle recommendation, since it is not below 0.3.
            health.successRate < 0.3f -> "网络状况极差，建议检查网络设置或切换网络环境"
            health.successRate < 0.6f -> "网络状况一般，可能存在DNS或代理问题"
            else -> "网络状况良好，问题可能出现在服务端"
        }
        return health
    }

    // ==================== 工具方法 ====================

    private fun getNetworkType(capabilities: NetworkCapabilities): String {
        // Transports are checked in order, so a network reporting both WIFI and cellular is
        // labelled WIFI.
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "蜂窝网络"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "以太网"
            else -> "未知网络"
        }
    }

    /**
     * Returns an empty string when none of the three capabilities is present.
     */
    private fun getCapabilitiesString(capabilities: NetworkCapabilities): String {
        val caps = mutableListOf<String>()
        if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) caps.add("互联网")
        if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) caps.add("已验证")
        if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)) caps.add("不计流量")
        return caps.joinToString(",")
    }
    private fun convert(kbps: Int):String{
        return when {
            kbps>=1024*1024-> "%.1f".format(kbps.toDouble()/8/(1024*1024)) +"GB/S"
            kbps>=1024-> "%.1f".format(kbps.toDouble()/8/1024) +"MB/S"
            else -> "$kbps"+"Kb/s"
        }
    }
}
