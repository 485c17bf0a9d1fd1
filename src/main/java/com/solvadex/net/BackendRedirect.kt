package com.solvadex.net

import com.qiniu.android.common.FixedZone
import com.qiniu.android.storage.Configuration
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 后端地址设置：系统属性 backend.url（如 http://127.0.0.1:8080/）有值时，每个后端请求的协议、主机与端口都换成它，
 * 路径与参数不变；没有值时请求原样发出。各网络层在自己的拦截器之后加入它。
 */
object BackendRedirect : Interceptor {
    const val SETTING = "backend.url"

    private fun redirect(url: HttpUrl): HttpUrl? {
        val target = System.getProperty(SETTING)?.toHttpUrlOrNull() ?: return null
        return url.newBuilder().scheme(target.scheme).host(target.host).port(target.port).build()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = redirect(request.url) ?: return chain.proceed(request)
        return chain.proceed(request.newBuilder().url(url).build())
    }

    /**
     * 七牛上传（自带网络层）：设置有值时用固定区域（不向七牛查询区域），每次上传的地址同样换成设置的地址。
     */
    @JvmStatic
    fun qiniu(config: Configuration.Builder): Configuration.Builder =
        if (System.getProperty(SETTING) == null) config
        else config.zone(FixedZone.zone0).urlConverter { url -> redirect(url.toHttpUrl())?.toString() ?: url }
}
