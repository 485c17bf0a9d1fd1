/*
 * Configures the HTTP stack for the learning module's requests. The OkHttp builder gets a hostname
 * check, 10-second timeouts, a gateway interceptor, connection retry, an event listener and a
 * custom DNS resolver. The Retrofit builder gets the base URL and two converters. Both hooks
 * override BaseApi and return the same builder they receive. INSTANCE is created once, on first
 * access, under a lock.
 */
package com.renvitix.padlearningmain.network

import com.soldador.baselib.net.base.BaseApi
import com.brararel.SDKConfig
import com.brararel.net.AliHttpDnsManager
import com.brararel.net.AxxHttpEventListener
import com.brararel.net.CustomConverterFactory
import com.brararel.refreshtoken.GatewayInterceptorUtil
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession
import kotlin.LazyThreadSafetyMode
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 学习模块的网络请求 Api
 */
class LearningApi : BaseApi() {

    companion object {
        //AI课堂
        val aiLessonsSubmit = "fox/pad/lesson/question/submit"
        val aiLessonsResult = "fox/pad/lesson/study/result"

        /**
         * 网络请求入口
         */
        val INSTANCE: LearningApi by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { LearningApi() }
    }

    override fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        builder.apply {
            // Passes each hostname to the platform default verifier, so hosts are checked the way
            // HttpsURLConnection checks them.
            hostnameVerifier(SafeHostnameVerifier())
            //全局的读取超时时间
            readTimeout(10000L, TimeUnit.MILLISECONDS)
            //全局的写入超时时间
            writeTimeout(10000L, TimeUnit.MILLISECONDS)
            //全局的连接超时时间
            connectTimeout(10000L, TimeUnit.MILLISECONDS)
            //网关拦截器相关
            addInterceptor(GatewayInterceptorUtil.create())
            retryOnConnectionFailure(true)
            eventListener(AxxHttpEventListener())
            // DNS lookups go through the AliHttpDnsManager instance instead of the system
            // resolver.
            dns(AliHttpDnsManager.getInstance())
        }
        return builder
    }

    /**
     * Delegates every call unchanged to HttpsURLConnection's default verifier and adds no rules of
     * its own.
     */
    class SafeHostnameVerifier : HostnameVerifier {
        override fun verify(hostname: String, session: SSLSession): Boolean {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
        }

    }

    override fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder {
        // Order matters: Retrofit asks converter factories in the order they were added.
        // CustomConverterFactory is tried first, and Gson, which accepts any type, must stay last.
        builder.apply {
            // The base URL is set only when SDKConfig.baseUrl is non-null; on null nothing is set
            // here.
            SDKConfig.baseUrl?.let {
                baseUrl(it)
            }
            //添加自定义转换入参
            addConverterFactory(CustomConverterFactory())
            //添加 Gson 转换
            addConverterFactory(GsonConverterFactory.create())
        }
        return builder
    }

}
