/*
 * Holds process-wide configuration for the library as a singleton whose setters return itself for
 * chaining. init stores the application and wires the express collector and report worker. apiHost
 * makes sure the domain ends with a slash before resetting API, with a custom Dns only when one is
 * given. Interceptors and blacklist entries build up across calls, and duplicates are skipped.
 */
package com.callerex.gsl.common

import android.app.Application
import com.callerex.gsl.api.API
import com.callerex.gsl.common.express.GslBuriedPointReportWorker
import com.callerex.gsl.common.express.GslExpressSQLiteCollector
import com.callerex.gsl.common.express.express.GslExpress
import com.callerex.gsl.common.util.GslCommonLog
import okhttp3.Dns
import okhttp3.Interceptor

object GslCommon {

    internal var app: Application? = null
    /**
     * Stays true until debug(...) is called, which also copies the flag into
     * GslCommonLog.LOG_ENABLE.
     */
    internal var debug = true // 是否开启日志
    internal var interceptArr = arrayListOf<Interceptor>()

    var enterRoom = false

    // 埋点黑名单表
    internal var buriPointBlackList = arrayListOf<String>()

    fun init(application: Application): GslCommon {
        app = application
        initGslExpress(application)
        return this
    }

    fun addIntercept(vararg interceptor: Interceptor): GslCommon {
        interceptor.forEach {
            // contains compares by equals, so adding the same interceptor instance again is
            // ignored.
            if (!interceptArr.contains(it)) {
                interceptArr.add(it)
            }
        }
        return this
    }

    fun apiHost(domain: String): GslCommon {
        return apiHost(
            domain,
            null
        )
    }

    fun apiHost(domain: String, dns: Dns?): GslCommon {
        // For example "api" becomes "api/", while "api/" is kept unchanged.
        val url = if (domain.endsWith("/")) domain else "$domain/"
        if (dns == null) {
            API.reset(url)
        } else {
            API.reset(url, dns)
        }
        return this
    }

    fun addBuriPointBlackList(list: List<String>): GslCommon {
        list.forEach {
            if (!buriPointBlackList.contains(it)) {
                buriPointBlackList.add(it)
            }
        }
        return this
    }

    fun debug(debug: Boolean): GslCommon {
        this.debug = debug
        GslCommonLog.LOG_ENABLE = debug
        return this
    }

    private fun initGslExpress(application: Application) {
        // Builds the collector from the stored application and attaches the Release worker to the
        // same GslExpress chain.
        GslExpress.setCollector(GslExpressSQLiteCollector(application))
            .setWorker(GslBuriedPointReportWorker.Release())
    }
}
