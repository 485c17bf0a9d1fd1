/*
 * Wraps each OkHttp call in an interceptor that reports the call to GslBuriedPointExpress. The
 * interceptor runs the call first. It then reads a copy of the request body when isPlaintext
 * accepts its content type, and a peeked copy of the response body. The event is labelled with the
 * given tag, or with the current activity's simple class name. It is posted as "success" or "fail"
 * depending on the response JSON's status field, and the response is always handed back to the
 * chain.
 */
package com.callerex.gsl.gsl_saas.network

import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.gsl_saas.utils.getCurrentActivity
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import org.json.JSONObject
import java.nio.charset.Charset

object GatewayInterceptorUtil {

    /**
     * 设置网络请求的拦截器
     */
    fun create(tag: String?) = Interceptor { chain ->
        val startTime = System.currentTimeMillis()
        val request = chain.request()
        val requestUrl = request.url.toString()
        val response = chain.proceed(request)
        //请求参数
        val requestParam = if (isPlaintext(request.body?.contentType())) {
            getRequestBodyString(request)
        } else null
        //响应
        val responseString = getResponseBodyString(response)
        var stageName: String
        if (tag == null) {
            stageName  = getCurrentActivity()?.javaClass?.simpleName ?: "http"
        } else {
            stageName = tag
        }
        kotlin.runCatching {
            val jObj = JSONObject(responseString)
            val netInfo = "\n耗时：${System.currentTimeMillis() - startTime}" +
                    "\n请求url：${requestUrl}" +
                    "\n请求参数: $requestParam" +
                    "\n响应：${responseString}"
            // A missing status defaults to 0, so a status of 0 and no status at all both count as
            // "fail"; for example {"status":1} posts "success".
            when(jObj.optInt("status", 0)) {
                0 ->GslBuriedPointExpress.post(stageName,"fail","info" to netInfo)
                else -> GslBuriedPointExpress.post(stageName,"success","info" to netInfo)
            }
            // Returning from the lambda here skips the trailing line, which runs only after a
            // parse or post failure.
            return@Interceptor response
        }.onFailure {
            GslBuriedPointExpress.post(stageName,"fail","info" to "网络请求异常：${it.toString()}")
        }
        response
    }

    /**
     * 获取请求结果body
     */
    private fun getResponseBodyString(response: Response): String? {
        val responseBody = response.body
        val source = responseBody?.source()
        // Requesting Int.MAX_VALUE bytes buffers the whole body, and reading a clone of that
        // buffer leaves the original unread so the caller can still consume it.
        source?.request(Int.MAX_VALUE.toLong())
        return source?.buffer?.clone()?.readString(responseBody.contentType()?.charset()?: Charset.defaultCharset())
    }

    /**
     * 获取post请求参数
     */
    private fun getRequestBodyString(request: Request):String? = try {
        val copy = request.newBuilder().build()
        val body = copy.body ?: return null
        val buffer = Buffer()
        body.writeTo(buffer)

        body.contentType()?.let { it.charset() ?: Charset.defaultCharset() }?.let { buffer.readString(it) }
    } catch (e: Exception) {
        null
    }

    private fun isPlaintext(mediaType: MediaType?): Boolean {
        mediaType ?: return false
        if (mediaType.type == "text") {
            return true
        }
        // This matches by substring, so "json" accepts application/json and vnd.api+json alike,
        // while types such as octet-stream return false.
        mediaType.subtype?.lowercase()?.let {
            if (it.contains("x-www-form-urlencoded") ||
                it.contains("json") ||
                it.contains("xml") ||
                it.contains("html")
            ) {
                return true
            }
        }
        return false
    }

}
