/*
 * Sends asynchronous GET or POST requests through one lazily built OkHttp client and reports each
 * outcome to a two-method Callback. request hands off to buildRequest, which resolves relative
 * URLs against a default base and adds the shared header set. For GET, JSONObject params become
 * query parameters; for POST, params become a JSON or form body. Failures while building the
 * request, transport failures and non-2xx statuses all reach onError. Results are posted through
 * getMainHandler when the current thread is not the main looper's thread.
 */
package com.callerex.gsl.gsl_saas.ms

import android.os.Build
import android.os.Looper

import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.utils.GslCommonUtils
import com.callerex.gsl.common.utils.getMainHandler
import com.callerex.gsl.gsl_saas.network.GatewayInterceptorUtil

import java.io.IOException
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import org.json.JSONArray
import org.json.JSONObject

object MsNetworkUtils {
    private val jsonMediaType = "application/json".toMediaTypeOrNull()
    private const val TAG = "MsNetworkUtils"

    /**
     * Ends with a slash, so resolveUrl joins "/ms/x" as ".../studentv2/ms/x" with a single
     * separator.
     */
    private const val DEFAULT_BASE_URL = "https://api.example/studentv2/"
    private const val JZX_BASE_URL = "https://api.example"

    /**
     * These endpoints are already absolute, so resolveUrl returns them unchanged.
     */
    const val queryProgress = "https://api.example/studentv2/ms/student/queryProgress"
    const val queryTopic = "https://api.example/studentv2/ms/student/queryTopic"
    const val queryMsQuestionInfo = "https://api.example/studentv2/ms/student/queryMsQuestionInfo"
    const val aiMultiChat = "https://api.example/ai/api/grade/multi/chat"
    const val newAiMultiChat ="https://api.example/studentv2/ms/student/streamAnswer"
    const val loginBonusGoldCoin="https://api.example/studentv2/ms/mood/loginBonusGoldCoin"
    const val queryGroupFunnyPhotoResource="https://api.example/studentv2/msBigScreenGroupPhoto/queryGroupFunnyPhotoResource"

    enum class Method {
        GET,
        POST
    }

    enum class BodyType {
        JSON,
        FORM
    }

    interface Callback {
        fun onSuccess(code: Int, body: String)
        fun onError(code: Int, message: String)
    }

    /**
     * Any exception from buildRequest, such as a malformed URL or an illegal header value, is
     * reported as code -1 and nothing is enqueued. Otherwise OkHttp later calls exactly one of
     * onFailure or onResponse.
     */
    fun request(
        url: String,
        method: Method,
        params: Any?,
        callback: Callback,
        bodyType: BodyType = BodyType.JSON
    ) {
        val request = try {
            buildRequest(url, method, params, bodyType)
        } catch (e: Exception) {
            // Code -1 marks failures that happen before any HTTP status exists. When request runs
            // on the main looper's thread, this callback fires synchronously, before request
            // returns.
            dispatchError(callback, -1, e.message ?: "网络请求失败")
            return
        }

        okHttp.newCall(request).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: Call, e: IOException) {
                dispatchError(callback, -1, e.message ?: "网络请求失败")
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response after the body is read in full; a missing body becomes
                // "".
                response.use {
                    val body = it.body?.string() ?: ""
                    if (it.isSuccessful) {
                        dispatchSuccess(callback, it.code, body)
                    } else {
                        // HTTP/2 responses carry a blank reason phrase, so the body text is used
                        // as the message instead.
                        dispatchError(callback, it.code, it.message.ifBlank { body })
                    }
                }
            }
        })
    }

    /**
     * Uses the JSON body type, so GET requests still send a Content-Type of application/json.
     */
    fun get(url: String, params: JSONObject?, callback: Callback) {
        request(url, Method.GET, params, callback)
    }

    fun post(url: String, params: Any?, callback: Callback) {
        request(url, Method.POST, params, callback)
    }

    fun postForm(url: String, params: JSONObject?, callback: Callback) {
        request(url, Method.POST, params, callback, BodyType.FORM)
    }

    private fun dispatchSuccess(callback: Callback, code: Int, body: String) {
        // OkHttp runs its callbacks on background threads, so those results are posted; a call
        // already on the main looper's thread runs directly.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            getMainHandler().post { callback.onSuccess(code, body) }
        } else {
            callback.onSuccess(code, body)
        }
    }

    private fun dispatchError(callback: Callback, code: Int, message: String) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            getMainHandler().post { callback.onError(code, message) }
        } else {
            callback.onError(code, message)
        }
    }

    private fun buildRequest(
        url: String,
        method: Method,
        params: Any?,
        bodyType: BodyType
    ): Request {
        // Only GET merges params into the URL; POST sends them as a body and leaves the resolved
        // URL as it is.
        val fullUrl = when (method) {
            Method.GET -> buildGetUrl(resolveUrl(url), params)
            Method.POST -> resolveUrl(url)
        }
        val builder = Request.Builder()
            .url(fullUrl)
            .applyHeaders(bodyType)
        if (method == Method.POST) {
            builder.post(buildRequestBody(params, bodyType))
        } else {
            builder.get()
        }
        return builder.build()
    }

    /** Call form used by InteractiveViewModel. */
    fun applyHeaders(builder: Request.Builder, bodyType: BodyType): Request.Builder = builder.applyHeaders(bodyType)

    /**
     * The member applyHeaders(builder, bodyType) and this extension would get the same JVM
     * signature, so this one is renamed on the JVM.
     */
    @JvmName("applyHeadersTo")
    fun Request.Builder.applyHeaders(bodyType: BodyType): Request.Builder {
        // When no global info is set, the token and user-id headers are sent with empty values
        // instead of being left out.
        val globalInfo = GslGlobalConfigurator.getInstance().getGlobalInfo()
        // OkHttp rejects header values with non-ASCII characters, so the brand and model are
        // URL-encoded first. header() replaces any earlier value, so applying this twice leaves
        // one copy of each header.
        return this.header("deviceBrand", urlEncode(Build.BRAND))
            .header("deviceModel", urlEncode(Build.MODEL))
            .header("User-Agent", "WeAppPlusPlayground/1.0")
            .header("X-Requested-With", "X-Requested-With")
            .header(
                "Content-Type",
                if (bodyType == BodyType.FORM) {
                    "application/x-www-form-urlencoded"
                } else {
                    "application/json"
                }
            )
            .header("appname", "gsl_saas")
            .header("msPlusChannel", "2")
            .header("appVersionName", GslCommonUtils.getAppVersion().orEmpty())
            .header("x-appVersion", GslCommonUtils.getAppVersion().orEmpty())
            .header("Api-Request-Time", System.currentTimeMillis().toString())
            .header("ptstupad", globalInfo?.passportToken.orEmpty())
            .header("userId", globalInfo?.businessUserId.orEmpty())
            .header("ptstupadUserId", globalInfo?.businessUserId.orEmpty())
            .header("axgStudentId", globalInfo?.userIdWithNumber().orEmpty())
    }

    /**
     * Any string starting with "http", including "https", counts as absolute. For example, "/ms/a"
     * becomes DEFAULT_BASE_URL + "ms/a".
     */
    private fun resolveUrl(url: String): String {
        if (url.startsWith("http")) {
            return url
        }
        return DEFAULT_BASE_URL + url.removePrefix("/")
    }

    private fun buildGetUrl(url: String, params: Any?): String {
        // An unparsable URL is returned without params; Request.Builder.url then throws, and
        // request reports that as code -1.
        val httpUrl = url.toHttpUrlOrNull() ?: return url
        val builder = httpUrl.newBuilder()
        // Params that are not a JSONObject are ignored for GET.
        val jsonObject = params as? JSONObject
        jsonObject?.keys()?.forEach { key ->
            val value = jsonObject.opt(key)
            // Null and JSONObject.NULL entries are skipped. Other values are sent as their
            // toString(), so {"page":1,"q":null} yields ?page=1.
            if (value == null || value == JSONObject.NULL) {
                return@forEach
            }
            builder.addQueryParameter(key, value.toString())
        }
        return builder.build().toString()
    }

    private fun buildRequestBody(params: Any?, bodyType: BodyType): RequestBody {
        return if (bodyType == BodyType.FORM) {
            buildFormBody(params)
        } else {
            buildJsonBody(params).toRequestBody(jsonMediaType)
        }
    }

    private fun buildJsonBody(params: Any?): String {
        // A plain String is sent as it is, and null params send the empty object "{}".
        return when (params) {
            is JSONObject -> params.toString()
            is JSONArray -> params.toString()
            else -> params?.toString() ?: "{}"
        }
    }

    private fun buildFormBody(params: Any?): RequestBody {
        // Form fields follow the same null-skipping rule as query parameters; non-JSONObject
        // params produce an empty form.
        val builder = FormBody.Builder()
        val jsonObject = params as? JSONObject
        jsonObject?.keys()?.forEach { key ->
            val value = jsonObject.opt(key)
            if (value == null || value == JSONObject.NULL) {
                return@forEach
            }
            builder.add(key, value.toString())
        }
        return builder.build()
    }

    private fun urlEncode(value: String): String {
        // URLEncoder encodes spaces as "+", so "Pixel 7" is sent as "Pixel+7".
        return URLEncoder.encode(value, Charsets.UTF_8.name())
    }

    /**
     * Built on the first request and shared by all later ones. Application interceptors run in the
     * order they are added, so the gateway interceptor sees each request before BackendRedirect.
     */
    private val okHttp: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .readTimeout(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .writeTimeout(WRITE_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .connectTimeout(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(true)
            .addInterceptor(GatewayInterceptorUtil.create(TAG))
            .addInterceptor(com.solvadex.net.BackendRedirect)
            .build()
    }

    /**
     * const values are inlined at compile time, so declaring them after okHttp does not affect its
     * lazy initialiser.
     */
    private const val CONNECT_TIMEOUT_MS = 10000L

    /** 读取全局默认超时时间 */
    private const val READ_TIMEOUT_MS = 10000L

    /** 写入全局默认超时时间 */
    private const val WRITE_TIMEOUT_MS = 10000L
}
