package com.solvadex.net.interceptor

import org.json.JSONArray
import org.json.JSONObject

/**
 * GSRequest 的请求参数 / 响应内容拦截器；未设置时使用原样返回的默认实现
 */
interface Interceptor {

    interface RequestInterceptor {
        fun request(params: Map<String, String>?): Map<String, String>? = params
        fun request(json: JSONObject?): JSONObject? = json
        fun request(json: JSONArray?): JSONArray? = json
    }

    interface ResponseInterceptor {
        /** 响应文本在解析前经过这里 */
        fun response(body: String?): String? = body
    }

    companion object {
        @JvmStatic
        val requestInterceptor: RequestInterceptor = object : RequestInterceptor {}

        @JvmStatic
        val responseInterceptor: ResponseInterceptor = object : ResponseInterceptor {}
    }
}
