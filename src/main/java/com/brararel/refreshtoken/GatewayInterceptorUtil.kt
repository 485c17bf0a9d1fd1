/*
 * Rewrites outgoing OkHttp requests and watches the responses of requests to the gateway. create()
 * builds the interceptor. It rejects proxied traffic outside debug mode, then passes each request
 * through oldRequestToNewRequest. That adds the common device headers, plus the headers of the
 * first SDK whose API path appears in the URL, and then the request proceeds. For gateway URLs it
 * reads the request and response bodies as text, adds the elapsed time to a rolling latency
 * window, and reports success or failure by status. On error code 1006 or 1007 it refreshes the
 * Passport token and sends the request again.
 */
package com.brararel.refreshtoken

import android.os.Build
import android.text.TextUtils
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.axxkibana.init.ReportTool
import com.soldador.passport.Passport
import com.soldador.passport.PassportAPI
import com.solvadex.base.GSBaseConstants
import com.solvadex.base.log.LogUtil
import com.solvadex.utils.ActivityCollector
import com.brararel.SDK
import com.brararel.SDKConfig
import com.brararel.base.STBaseConstants
import com.brararel.util.GskLogExpress
import com.brararel.util.isProxy
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.Charset
import java.util.Collections
import java.util.HashMap
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import org.json.JSONObject

object GatewayInterceptorUtil {

    /**
     * Base URL fragments that mark a gateway request; a URL matches if it contains a fragment
     * anywhere, and the first matching fragment wins.
     */
    private var mUrls: List<String>? = null

    /**
     * SDK configurations by name; each one supplies API URLs and headers, and the entry under
     * "app" gives the fallback headers.
     */
    private var mSDK: HashMap<String, SDK>? = null

    private var signSecret: String? = ""

    private var clientId: String? = null

    private var networkQualityListener: NetworkQualityListener? = null

    /**
     * The latest request durations in milliseconds, oldest first; checkNetQuality keeps the list
     * at SAMPLE_SIZE entries or fewer.
     */
    private val durations: MutableList<Long> = Collections.synchronizedList(mutableListOf())

    private const val SAMPLE_SIZE = 20

    /**
     * The level last reported; it starts at -1, so the first level that is computed always differs
     * from it and gets reported.
     */
    @Volatile
    private var lastNetworkQuality = -1

    /**
     * Replaces all configuration at once; it must run before any request is rewritten, because the
     * default-header step reads the SDK map with !!.
     */
    fun init(clientId: String?, signSecret: String?, urls: List<String>?, sdk: HashMap<String, SDK>?) {
        mSDK = sdk
        mUrls = urls
        this.clientId = clientId
        this.signSecret = signSecret
    }

    /**
     * 创建新版网关请求
     */
    @Throws(UnsupportedEncodingException::class)
    internal fun oldRequestToNewRequest(
        request: Request
    ): Request {
        val builder = request.newBuilder()
        val requestUrl = request.url.toString()
        //添加通用header
        setUniversalHeader(builder)
        //处理其它公共header
        mSDK?.apply {
            entries.forEach {
                val sdk = it.value
                sdk.apis.forEach {
                    //注意 这里的key是完整的url
                    val dotend = it.length
                    val host = if (isContainsDomain(it)) it.substring(getBaseUrl(it).length, dotend) else ""
                    LogUtil.i("GatewayInterceptorUtil ---> oldRequestToNewRequest ---> $host")
                    // The first API whose path appears in the request URL decides: only its SDK's
                    // headers are added, and the "app" defaults are not applied.
                    if (!host.isNullOrEmpty() && requestUrl.contains(host)) {
                        it.apply {
                            val headers = sdk.headers
                            headers.entries.forEach {
                                builder.header(it.key, it.value)
                            }
                        }
                        return builder.build()
                    }
                }
            }
        }
        //使用默认app SDK的header
        val baseSdk = mSDK!!["app"]
        baseSdk?.headers?.let {
            it.entries.forEach {
                builder.header(it.key, it.value)
            }
        }
        return builder.build()
    }

    /**
     * 获取response返回的内容（字符串）String
     */
    @Throws(IOException::class)
    fun getResponseBodyString(response: Response): String? {
        val responseBody = response.body
        var bodyString: String? = null
        if (responseBody != null) {
            // Buffers the whole body and reads a clone of the buffer, so the response body can
            // still be read afterwards by the caller.
            val source = responseBody.source()
            source?.request(Long.MAX_VALUE) // Buffer the entire body.
            var buffer: Buffer? = source?.buffer
            val mediaType = responseBody.contentType()
            // Falls back to the platform default charset when there is no content type, or when
            // the content type names no charset.
            var charset = Charset.defaultCharset()
            if (mediaType != null) {
                charset = mediaType.charset()
                if (charset == null) {
                    charset = Charset.defaultCharset()
                }
            }
            bodyString = buffer?.clone()?.readString(charset)
        }
        return bodyString
    }

    /**
     * Returns null when there is no body, when writing it fails, or when it has no content type,
     * since charset then stays null and the exception from !! is caught.
     */
    fun getRequestBodyString(request: Request): String? {
        try {
            val requestBody = request.newBuilder().build().body
                ?: return null
            val sink = Buffer()
            requestBody.writeTo(sink)
            val mediaType = requestBody.contentType()
            var charset: Charset? = null
            if (mediaType != null) {
                charset = mediaType.charset()
                if (charset == null) {
                    charset = Charset.defaultCharset()
                }
            }
            return sink.readString(charset!!)
        } catch (e: Exception) {
        }
        return null
    }

    //判断请求是否是文本类型
    private fun isPlaintext(mediaType: MediaType?): Boolean {
        if (mediaType != null) {
            if (mediaType.type != null && mediaType.type == "text") {
                return true
            }
            var subtype = mediaType.subtype
            if (subtype != null) {
                subtype = subtype.lowercase()
                if (subtype.contains("x-www-form-urlencoded") ||
                    subtype.contains("json") ||
                    subtype.contains("xml") ||
                    subtype.contains("html")
                )
                    return true
            }
        }
        return false
    }
    /**
     * 添加 通用 Header 到请求
     */
    @Throws(UnsupportedEncodingException::class)
    private fun setUniversalHeader(builder: Request.Builder) {
        // header() replaces any value already set, so rewriting the same request twice leaves one
        // value per name. Brand and model are URL-encoded because OkHttp rejects header values
        // that are not ASCII.
        builder.header("deviceBrand", URLEncoder.encode(Build.BRAND, "UTF-8"))
        builder.header("deviceModel", URLEncoder.encode(Build.MODEL, "UTF-8"))
        builder.header("User-Agent", "WeAppPlusPlayground/1.0")
        builder.header("X-Requested-With", "X-Requested-With")
        builder.header("Content-Type", "application/json;charset=UTF-8")
        builder.header("appname", SDKConfig.appName ?: "")
        builder.header("apiVersion", STBaseConstants.apiVersion ?: "")
        builder.header("appVersionName", STBaseConstants.deviceInfoBean?.appVersion ?: "")
        builder.header("x-appVersion",STBaseConstants.deviceInfoBean?.appVersion ?: "")
        builder.header("systemType", STBaseConstants.deviceInfoBean?.systemType ?:"")
        // String concatenation turns a missing systemVersion into the text "null" rather than an
        // empty value.
        builder.header("systemVersion", "" + STBaseConstants.deviceInfoBean?.systemVersion)
        builder.header("systemVersionName", "" + Build.DISPLAY)
        builder.header("deviceId", STBaseConstants.deviceInfoBean?.deviceId ?: "")
        builder.header("deviceType", STBaseConstants.deviceInfoBean?.systemType ?: "")
        builder.header("platform", "android")
        //记录请求时间
        builder.header(
            "Api-Request-Time", "" + System.currentTimeMillis()
        )
    }

    /**
     * 判断是否是接入新网关的地址
     */
    private fun isContainsDomain(requestUrl: String): Boolean {
        mUrls?.forEach {
            if (requestUrl.contains(it)) {
                return true
            }
        }
        return false
    }

    /**
     * 获取接入新网关地址的BaseUrl
     */
    private fun getBaseUrl(requestUrl: String): String {
        mUrls?.forEach {
            if (requestUrl.contains(it)) {
                return it
            }
        }
        return ""
    }

    /**
     * Synchronized along with the synchronized list, so concurrent interceptor calls cannot
     * interleave the trim, the add and the sum.
     */
    @Synchronized
    private fun checkNetQuality(duration: Long) {
        try {
            // Keeps a sliding window of the latest 20 durations, and reports nothing until at
            // least 10 have been collected.
            if (durations.size >= SAMPLE_SIZE) {
                durations.removeAt(0)
            }
            durations.add(duration)
            if (durations.size < SAMPLE_SIZE / 2) {
                return
            }
            var sum = 0L
            durations.forEach {
                sum += it
            }
            // Example: 10 samples summing to 7500 give avg 750, which falls into level 1.
            val avg = (sum.toFloat() / durations.size).toInt()
            val networkQuality = when {
                avg < 500 -> 0 // < 500ms
                avg < 1000 -> 1 // < 1s
                avg < 3000 -> 2 // < 3s
                else -> 3 // >= 3s
            }
            // Logs and notifies only when the level changes, not after every request.
            if (lastNetworkQuality != networkQuality) {
                lastNetworkQuality = networkQuality
                ReportLog.method("GatewayInterceptorUtil", "checkNetQuality", "网络状态：$lastNetworkQuality 网络请求耗时：$avg")
                networkQualityListener?.onNetworkQuality(lastNetworkQuality)
            }
        } catch (_: Exception) {
        }
    }

    fun setNetworkQualityListener(networkQualityListener: NetworkQualityListener) {
        this.networkQualityListener = networkQualityListener
    }

    fun clear() {
    }

    // 刷新 Passport token 监听
    internal var refreshTokenListener: RefreshTokenListener? = null

    /**
     * The proxy check comes first, so outside debug mode, and without proxy support, the call
     * fails with an IOException and nothing is sent.
     */
    fun create(): Interceptor {
        return Interceptor { chain ->
                if (!GSBaseConstants.isDebug && !GSBaseConstants.isSupportProxy && isProxy()) {
                    // 检测到代理请求
                    throw IOException("检测到代理请求，请检查后重试")
                }
                val startTime = System.currentTimeMillis()
                var request = chain.request()
                val requestUrl = request.url.toString()
                // Whether a request is a gateway request is decided on the original URL, before
                // its headers are added.
                val isGatewayApi = isContainsDomain(requestUrl)
                request = oldRequestToNewRequest(request)
                var response = chain.proceed(request)
                // Calls to this login URL and to the refresh path skip the logging and refresh
                // logic, so a refresh call never triggers another refresh.
                if (request.url.toString() != "https://openapi.gateway-host.example/xsd/gateway/login") {
                    if (!requestUrl.contains("surrogates/passport/user/refresh") && isGatewayApi) {
                        var requestBodyString: String? = null
                        // Only textual request bodies are copied for the log, so binary uploads
                        // are not read into a string.
                        if (request.body != null) {
                            val mediaType = request.body!!.contentType()
                            if (isPlaintext(mediaType)) {
                                requestBodyString = getRequestBodyString(request)
                            }
                        }
                        val responseString = getResponseBodyString(response)
                        val currentActivity = ActivityCollector.getInstance().currentActivity
                        // Timing and reporting happen only while an activity with a page name is
                        // current; the token check below runs either way.
                        if (currentActivity?.pageName != null) {
                            checkNetQuality(System.currentTimeMillis() - startTime)
                            runCatching {
                                //解析响应状态码
                                val jsonObject = JSONObject(responseString)
                                val status = jsonObject.optInt("status", 0)
                                var errorMessage = jsonObject.optString("errorMessage", "")
                                if (TextUtils.isEmpty(errorMessage)) {
                                    errorMessage = jsonObject.optString("message", "")
                                }
                                val requestInfo = "\n耗时：${System.currentTimeMillis() - startTime}" +
                                        "\n请求url：$requestUrl\n" +
                                        "请求参数: $requestBodyString\n" +
                                        "响应：${responseString}"
                                // Status 1 or 10 counts as success; any other status, including 0
                                // when the field is missing, is reported as a failed call.
                                if (status == 1 || status == 10) {
                                    //请求成功埋点
                                    ReportLog.network(
                                        currentActivity.pageName!!,
                                        requestInfo,
                                        *ReportTool.status(status, "", ""),
                                    )
                                } else {
                                    //请求接口失败埋点
                                    GskLogExpress.exception(
                                        currentActivity.pageName!!,
                                        "AXX-XD060001",
                                        requestInfo
                                    )
                                    ReportLog.timeLine(currentActivity.pageName, "请求接口失败", requestInfo)
                                }
                            }.onFailure {
                                // Bodies that are not JSON land here and are only logged.
                                LogUtil.e(it.message)
                            }
                        }
                        //token失效（1006/1007）时刷新token并重新请求
                        if (null != responseString) {
                            try {
                                val jsonObject = JSONObject(responseString)
                                // A missing errorCode becomes -1, which never matches either token
                                // code.
                                val errorCodeStr = jsonObject.optInt("errorCode", -1).toString()
                                if ("1006" == errorCodeStr || "1007" == errorCodeStr) {
                                    // On pass, the new token is stored and handed to SDKConfig and
                                    // the listener. The request is then rebuilt with fresh headers
                                    // and sent again after the old response is closed. If onPass
                                    // runs before the interceptor returns, the chain receives that
                                    // new response.
                                    PassportAPI.getInstance().refreshSynchronization(object :
                                        Passport.CheckTokenValidity {
                                        override fun onPass() {
                                            //刷新token
                                            STBaseConstants.Token = PassportAPI.getInstance().token_S
                                            SDKConfig.updateInfo(STBaseConstants.Token)
                                            refreshTokenListener?.onPassportRefresh(
                                                PassportAPI.getInstance().token_S,
                                                PassportAPI.getInstance().token_L
                                            )
                                            request = oldRequestToNewRequest(request)
                                            response.close()
                                            response = chain.proceed(request)
                                        }

                                        // On failure the original error response is returned
                                        // unchanged.
                                        override fun onFail() {
                                            ReportLog.method(
                                                "PassportAPI",
                                                "refreshToken",
                                                "刷新token失败"
                                            )
                                        }
                                    })
                                }
                            } catch (_: Exception) {
                            }
                        }
                    }
                }
                response
        }
    }

}
