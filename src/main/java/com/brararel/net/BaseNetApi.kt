/*
 * Supplies the OkHttp and Retrofit settings for the SDK's network layer through the two builder
 * hooks of BaseApi, and exposes one lazily created shared instance. The client gets hostname
 * checking, 10-second timeouts, an interceptor, retry, a timing listener and custom DNS.
 */
package com.brararel.net

import com.soldador.baselib.net.base.BaseApi
import com.brararel.SDKConfig
import com.brararel.refreshtoken.GatewayInterceptorUtil
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class BaseNetApi : BaseApi() {

    override fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        //设置host验证
        builder.hostnameVerifier(SafeHostnameVerifier())
        //设置超时时间
        builder.readTimeout(10000, TimeUnit.MILLISECONDS)
        builder.writeTimeout(10000, TimeUnit.MILLISECONDS)
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS)

        // 添加token错误处理拦截器
        builder.addInterceptor(GatewayInterceptorUtil.create())

        // 连接失败时重试
        builder.retryOnConnectionFailure(true)
        // http 耗时监听
        builder.eventListener(AxxHttpEventListener())
        //设置阿里 http dns
        builder.dns(AliHttpDnsManager.getInstance())
        return builder
    }

    override fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder {
        //设置基地址
        SDKConfig.baseUrl?.let {
            // When SDKConfig.baseUrl is null no base URL is set here, and Retrofit.Builder.build()
            // throws if none has been set.
            builder.baseUrl(it)
        }
        //添加转换器
        builder.addConverterFactory(CustomConverterFactory()).addConverterFactory(GsonConverterFactory.create())
        return builder
    }

    class SafeHostnameVerifier : HostnameVerifier {
        /**
         * Delegates to the platform default verifier, so the result matches standard HTTPS
         * hostname checking.
         */
        override fun verify(hostname: String, session: SSLSession): Boolean {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
        }
    }

    companion object {
        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BaseNetApi() }
    }
}
