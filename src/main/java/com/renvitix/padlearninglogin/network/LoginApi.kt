/*
 * Configures the OkHttp and Retrofit builders that BaseApi hands to the two overrides: TLS,
 * 10-second timeouts, a gateway interceptor, an event listener and DNS on the client, then the
 * base URL and converters on Retrofit. One shared instance serves every service.
 */
package com.renvitix.padlearninglogin.network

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
import kotlin.LazyThreadSafetyMode
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class LoginApi : BaseApi() {
    companion object {
        /**
         * Created on first read under a lock, so concurrent first callers all get the same
         * instance.
         */
        val INSTANCE: LoginApi by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            LoginApi()
        }
    }

    override fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        val sslParams = HttpsUtils.getSslSocketFactory()
        builder.apply {
            sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager)
            hostnameVerifier(SafeHostnameVerifier())
            readTimeout(10000L, TimeUnit.MILLISECONDS)
            writeTimeout(10000L, TimeUnit.MILLISECONDS)
            connectTimeout(10000L, TimeUnit.MILLISECONDS)
            addInterceptor(GatewayInterceptorUtil.create())
            retryOnConnectionFailure(true)
            eventListener(AxxHttpEventListener())
            dns(AliHttpDnsManager.getInstance())
        }

        return builder
    }

    override fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder {
        // A null baseUrl leaves the builder's base URL untouched here.
        SDKConfig.baseUrl?.let {
            builder.baseUrl(it)
        }
        // Retrofit asks converter factories in the order they are added, so this one gets first
        // claim on each type and Gson handles whatever it declines.
        builder.addConverterFactory(CustomConverterFactory())
        builder.addConverterFactory(GsonConverterFactory.create())

        return builder
    }

    class SafeHostnameVerifier : HostnameVerifier {
        override fun verify(hostname: String, session: SSLSession): Boolean {
            // Delegates to the platform default verifier, so hostname checks match those of
            // HttpsURLConnection.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
        }
    }
}
