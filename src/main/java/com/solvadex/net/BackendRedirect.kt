package com.solvadex.net

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 后端地址设置：系统属性 backend.url（如 http://127.0.0.1:8080/）有值时，每个后端请求的协议、主机与端口都换成它，
 * 路径与参数不变；没有值时请求原样发出。各网络层在自己的拦截器之后加入它。
 */
object BackendRedirect : Interceptor {
    const val SETTING = "backend.url"

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val target = System.getProperty(SETTING)?.toHttpUrlOrNull() ?: return chain.proceed(request)
        val url = request.url.newBuilder().scheme(target.scheme).host(target.host).port(target.port).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
