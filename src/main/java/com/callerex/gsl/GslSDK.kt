package com.callerex.gsl

import android.app.Application
import com.callerex.gsl.common.GslCommon
import com.callerex.gsl.common.util.GslSDKLog
import okhttp3.Dns

/**
 * The SDK's entry for a host: keeps the application, the API host and the debug switch, all held by GslCommon.
 */
object GslSDK {

    val app: Application
        @JvmName("requireApp")
        get() = GslCommon.app ?: throw IllegalStateException("GslSDK.init(app) has not been called")

    /** Same as [app], for callers that write the getter. */
    fun getApp(): Application = app

    val debug: Boolean
        get() = GslCommon.debug

    fun init(application: Application?): GslSDK {
        if (application != null) GslCommon.init(application)
        GslCommon.addIntercept(com.callerex.gsl.api.interceptor.GslContractInterceptor)
        return this
    }

    fun init(application: Application?, configuration: Configuration): GslSDK {
        init(application)
        setDebugModel(configuration.debugModel)
        configuration.apiHost?.takeIf { it.isNotBlank() }?.let { setApiHost(it, configuration.dns) }
        return this
    }

    @JvmOverloads
    fun setApiHost(host: String, dns: Dns? = null): GslSDK {
        GslCommon.apiHost(host, dns)
        return this
    }

    fun setDebugModel(debug: Boolean): GslSDK {
        GslCommon.debug(debug)
        GslSDKLog.setLogEnable(debug)
        return this
    }

    fun getVersion(): String = com.callerex.gsl.android.BuildConfig.SDK_VERSION

    class Configuration {
        internal var debugModel = false
        internal var apiHost: String? = null
        internal var dns: Dns? = null

        fun setDebugModel(debug: Boolean) = apply { debugModel = debug }

        fun setApiHost(host: String) = apply { apiHost = host }

        fun setDns(dns: Dns?) = apply { this.dns = dns }
    }
}
