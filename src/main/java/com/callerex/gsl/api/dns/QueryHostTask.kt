/*
 * Resolves one host name through an HTTP DNS service and returns the parsed HostDto, or null. call
 * signs a GET URL for the first server in ipArr, reads the body with getResponse and stamps the
 * result with its query time. On a non-200 answer it reports the error through
 * GslBuriedPointExpress, drops that server and recurses, so an instance tries at most four
 * servers.
 */
package com.callerex.gsl.api.dns

import com.blankj.utilcode.util.GsonUtils
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.util.GslCommonLog
import com.callerex.gsl.common.utils.GslCommonUtils
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Callable

class QueryHostTask(private val hostName: String) : Callable<HostDto?> {

    companion object {
        private const val SECRET_KEY = "YOUR_HTTPDNS_SECRET_KEY"// 加密串，即证书
        private const val ACCOUNT_ID = "YOUR_HTTPDNS_ACCOUNT_ID" // 账户id
        private const val RESOLVE_TIMEOUT_IN_SEC = 10 //解析超时时间, 默认值10秒
        private const val MOD = "httpdns"
        /**
         * Seconds added to the current time to form t, the expiry of the signed URL.
         */
        private const val OVERDUE_TIME = 20 // 过期时间，单位：s
    }

    /**
     * Servers are tried front to back and failed ones are removed, so the list shrinks across the
     * recursive calls of this instance.
     */
    private val ipArr = mutableListOf("203.107.1.1", "203.107.1.33", "203.107.1.34", "203.107.1.35")
    /**
     * While true, each non-200 answer moves on to the next server.
     */
    private var isRequestRetried = true


    override fun call(): HostDto? {
        // Reached once the retry path has removed every server, which ends the recursion.
        if (ipArr.isEmpty()) {
            return null
        }
        val urlBuffer = StringBuilder("dns解析url：")
        val ip = ipArr[0]
        // Example: at 1000 s since the epoch, t is 1020.
        val time = (System.currentTimeMillis() / 1000) + OVERDUE_TIME
        // The MD5 of host, secret key and t joined by hyphens lets the server check both the host
        // and the expiry.
        val str = hostName + "-" + SECRET_KEY + "-" + time
        val signMd5 = GslCommonUtils.getMD5(str)
        val sId = GslCommonUtils.getStrRandom(12)
        val urlAddress =
            "http://$ip/$ACCOUNT_ID/sign_d?host=$hostName&t=$time&s=$signMd5&sid=${sId}"
        var urlConn: HttpURLConnection? = null
        try {
            urlConn = URL(urlAddress).openConnection() as HttpURLConnection
            urlConn.connectTimeout = RESOLVE_TIMEOUT_IN_SEC * 1000
            urlConn.readTimeout = RESOLVE_TIMEOUT_IN_SEC * 1000
            urlBuffer.append(urlAddress)
            urlBuffer.append("\n code：").append(urlConn.responseCode)
            if (urlConn.responseCode != 200) {
                // 请求失败
                val errorStream = urlConn.errorStream
                val response = getResponse(errorStream)
                urlBuffer.append("\n response：").append(response)
                GslBuriedPointExpress.post(
                    MOD,
                    "error",
                    "url" to urlAddress,
                    "errorMsg" to response,
                    "code" to urlConn.responseCode
                )
                if (isRequestRetried) {
                    // 重试
                    ipArr.remove(ip)
                    GslCommonLog.d("API \n$urlBuffer")
                    // The recursion picks the new first server; this connection is disconnected by
                    // finally only after that call returns.
                    return call()
                }
            } else {
                val inputStream = urlConn.inputStream
                val response = getResponse(inputStream)
                urlBuffer.append("\n response：").append(response)
                GslCommonLog.d("API \n$urlBuffer")
                val json = GsonUtils.fromJson(response, HostDto::class.java)
                // A body that parses to null falls through to return null without trying another
                // server.
                if (null != json) {
                    json.queryTime = System.currentTimeMillis() / 1000
                    return json
                }
            }
        } catch (e: Exception) {
            GslCommonLog.e("dns解析失败：${e.message}")
            e.printStackTrace()
            GslBuriedPointExpress.post(
                MOD,
                "error",
                "url" to urlAddress,
                "errorMsg" to e.fillInStackTrace()
            )
        } finally {
            urlConn?.disconnect()
        }
        return null
    }

    /**
     * 读取网络流
     */
    private fun getResponse(input: InputStream): String {
        val streamReader = BufferedReader(InputStreamReader(input, "UTF-8"))
        val buffer = StringBuilder()
        try {
            var line: String? = streamReader.readLine()
            while (line != null) {
                buffer.append(line)
                line = streamReader.readLine()
            }
        } finally {
            streamReader.close()
        }
        return buffer.toString()
    }
}
