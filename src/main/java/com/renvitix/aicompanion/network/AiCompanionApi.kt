/*
 * Configures the OkHttp client and Retrofit builder for the AI course API, exposed as one lazily
 * created instance. setHttpClientBuilder sets TLS, hostname checking, timeouts, the gateway
 * interceptor, retry, an event listener and DNS on the builder it receives. setRetrofitBuilder
 * adds the base URL and the converters. Both return the same builder they were given.
 */
package com.renvitix.aicompanion.network

import com.soldador.baselib.net.base.BaseApi
import com.brararel.SDKConfig
import com.brararel.net.AliHttpDnsManager
import com.brararel.net.AxxHttpEventListener
import com.brararel.net.CustomConverterFactory
import com.brararel.refreshtoken.GatewayInterceptorUtil
import com.lzy.okgo.https.HttpsUtils
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class AiCompanionApi : BaseApi() {
    companion object {
        /**
         * SYNCHRONIZED lazy means the first caller on any thread builds the instance, and every
         * later call gets that same one.
         */
        val INSTANCE: AiCompanionApi by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { AiCompanionApi() }
    }

    override fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        val sslSocketFactory = HttpsUtils.getSslSocketFactory()
        builder.sslSocketFactory(sslSocketFactory.sSLSocketFactory, sslSocketFactory.trustManager)
        builder.hostnameVerifier(SafeHostnameVerifier())

        // All three timeouts are 10000 ms, so a stalled read, write or connect fails after 10
        // seconds.
        builder.readTimeout(10000L, TimeUnit.MILLISECONDS)
        builder.writeTimeout(10000L, TimeUnit.MILLISECONDS)
        builder.connectTimeout(10000L, TimeUnit.MILLISECONDS)
        builder.addInterceptor(GatewayInterceptorUtil.create())
        builder.retryOnConnectionFailure(true)
        builder.eventListener(AxxHttpEventListener())
        builder.dns(AliHttpDnsManager.getInstance())
        return builder
    }

    override fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder {
        SDKConfig.getBaseUrl()?.let { builder.baseUrl(it) }
        // Retrofit asks converter factories in the order they were added, so
        // CustomConverterFactory gets the first chance and Gson handles any type it declines.
        builder.addConverterFactory(CustomConverterFactory())
        builder.addConverterFactory(GsonConverterFactory.create())
        return builder
    }

    class SafeHostnameVerifier : HostnameVerifier {
        override fun verify(hostname: String, session: SSLSession): Boolean {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
        }
    }
}
