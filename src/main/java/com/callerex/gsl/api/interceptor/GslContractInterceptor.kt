/*
 * Adds the SDK's common query parameters and a fixed user-agent to every request passing through
 * OkHttp. The parameter values come from GslGlobalConfigurator on each call, while the user-agent
 * is built only once.
 */
package com.callerex.gsl.api.interceptor

import android.os.Build
import com.blankj.utilcode.util.DeviceUtils
import com.callerex.gsl.common.config.GslGlobalConfigurator
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * API拦截器
 */
object GslContractInterceptor : Interceptor {

    /**
     * Built once when the object is first used, giving one string of bracketed key=value entries
     * separated by spaces.
     */
    private val userAgent =
        mapOf(
            "osType" to "12",
            "osVersion" to Build.VERSION.SDK_INT,
            "deviceId" to DeviceUtils.getUniqueDeviceId(),
            "deviceModel" to Build.MODEL,
        ).entries.joinToString(" ") { "[${it.key}=${it.value}]" }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val globalInfo = GslGlobalConfigurator.getInstance().globalInfo
        val request = chain.request()
        val url = request.url
        val urlBuilder = url.newBuilder()
        // Each parameter is added only when the URL lacks it, so values the caller already put in
        // the URL win.
        if (url.queryParameter("requestId") == null) {
            urlBuilder.addQueryParameter("requestId", globalInfo.requestId)
        }
        if (url.queryParameter("token") == null) {
            urlBuilder.addQueryParameter("token", globalInfo.token)
        }
        if (url.queryParameter("appId") == null) {
            urlBuilder.addQueryParameter("appId", globalInfo.appId.toString())
        }
        if (url.queryParameter("sdkType") == null) {
            urlBuilder.addQueryParameter("sdkType", "12")
        }
        if (url.queryParameter("sdkVersion") == null) {
            urlBuilder.addQueryParameter("sdkVersion", "1.1.2")
        }
        return chain.proceed(
            request
                .newBuilder()
                .header("user-agent", userAgent)
                .addHeader("Accept-Encoding", "identity")
                .url(urlBuilder.build())
                .build()
        )
    }
}
