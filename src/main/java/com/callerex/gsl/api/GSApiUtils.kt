/*
 * Turns an OkHttp Request into strings for logging or reporting. These are the method, the URL
 * without its query for GET, and either the body text or the query parameters as JSON.
 * commonRequest collects the three in a fixed order, and each helper catches and prints its own
 * exceptions instead of throwing.
 */
package com.callerex.gsl.api

import com.blankj.utilcode.util.GsonUtils
import kotlin.Pair
import okhttp3.Request
import okio.Buffer

object GSApiUtils {

    /**
     * 从URL中获取参数详情
     * @param href 路径
     */
    fun getParams(href: String?): String{
        // LinkedHashMap keeps insertion order, and a repeated key keeps its first position but
        // takes the later value: "a=1&b=2&a=3" gives {"a":"3","b":"2"}.
        val params = LinkedHashMap<String, String>()
        try {
            href?.split('&')?.forEach { str->
                val item = str.split('=')
                // A piece without '=' throws here, which stops the loop; pairs read before it are
                // still serialized, and a null href yields an empty JSON object.
                params[item[0]] = item[1]
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
        return GsonUtils.toJson(params)
    }

    /**
     * 获取请求参数
     * @param request Request请求体，OKHttp
     */
    fun getRequestBody(request: Request?): String{
        if (request?.body == null){
            // Requests without a body, such as GET, are described by their encoded query instead.
            return getParams(request?.url?.encodedQuery)
        }
        var response = StringBuilder()
        try {
            val requestBody = request?.body
            requestBody?.takeIf {
                // A length of zero or -1 (unknown) is skipped, which leaves an empty string.
                it.contentLength() > 0
            }?.let { request->
                val buffer = Buffer()
                request.writeTo(buffer)
                response.append(buffer.readUtf8())
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
        return response.toString()
    }

    /**
     * 获取请求Url
     * @param request Request请求体，OKHttp
     */
    fun getRequestUrl(request: Request?): String?{
        val httpUrl = request?.url
        try {
            // For GET, the query is cut off because getRequestBody already reports it as
            // parameters; other methods keep the full URL.
            if (httpUrl != null && request.method == "GET"){
                return httpUrl.toString().split('?')[0]
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
        return httpUrl?.toString()
    }

    /**
     * 获取response 返回值
     * @param obj any on Hash map
     */
    fun getResponseData(obj: Any): String{
        return try {
            GsonUtils.toJson(obj)
        }catch (e: Exception){
            e.printStackTrace()
            ""
        }
    }

    /**
     * 获取请求通用参数
     * @param request OKHttp Request
     */
    fun commonRequest(request: Request?): List<Pair<String, Any?>>{
        // The order is method, URL, then body; a null request gives a null method and URL and "{}"
        // as the body.
        return ArrayList<Pair<String,Any?>>().apply {
            this.add(Pair("requestMethod",request?.method))
            this.add(Pair("requestUrl",getRequestUrl(request)))
            this.add(Pair("requestBody",getRequestBody(request)))
        }
    }
}
