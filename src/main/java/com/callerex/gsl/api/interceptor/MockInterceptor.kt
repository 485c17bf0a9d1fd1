package com.callerex.gsl.api.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/** Debug-build interceptor of the SDK's HTTP client; it holds no mock data, so every request goes to the server. */
object MockInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
