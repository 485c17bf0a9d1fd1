/*
 * Adds a fixed set of headers to every outgoing request. These cover device brand and model,
 * client and version identifiers, the current time, and a user token and ids read from
 * GslGlobalConfigurator when each request passes through. Values missing there are sent as empty
 * strings. header() replaces any header of the same name that the request already had.
 */
package com.callerex.gsl.api

import android.os.Build
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.utils.GslCommonUtils
import java.io.IOException
import java.net.URLEncoder
import okhttp3.Interceptor
import okhttp3.Response

/***********************************************
 * 通用请求头拦截器
 ***********************************************/
class MsPlusRequestIterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val requestBuild = request.newBuilder()
        // Brand and model are URL-encoded because OkHttp rejects non-ASCII characters in header
        // values.
        requestBuild.header("deviceBrand", URLEncoder.encode(Build.BRAND, "UTF-8"))
        requestBuild.header("deviceModel", URLEncoder.encode(Build.MODEL, "UTF-8"))
        requestBuild.header("User-Agent", "WeAppPlusPlayground/1.0")
        requestBuild.header("X-Requested-With", "X-Requested-With")
        requestBuild.header("Content-Type", "application/json")
        requestBuild.header("appname", "")
        requestBuild.header("msPlusChannel", "2")
        requestBuild.header("appVersionName", GslCommonUtils.getAppVersion() ?: "")
        requestBuild.header("x-appVersion", GslCommonUtils.getAppVersion() ?: "")
        // Milliseconds since the epoch, taken when the interceptor runs rather than when the
        // request was built.
        requestBuild.header("Api-Request-Time", "${System.currentTimeMillis()}")
        requestBuild.header("ptstupad", GslGlobalConfigurator.getInstance().globalInfo?.passportToken ?: "")
        // userId and ptstupadUserId carry the same businessUserId value.
        requestBuild.header("userId", GslGlobalConfigurator.getInstance().globalInfo?.businessUserId ?: "")
        requestBuild.header("ptstupadUserId", GslGlobalConfigurator.getInstance().globalInfo?.businessUserId ?: "")
        requestBuild.header("axgStudentId", GslGlobalConfigurator.getInstance().globalInfo?.userIdWithNumber() ?: "")
        request = requestBuild.build()
        return chain.proceed(request)
    }
}
