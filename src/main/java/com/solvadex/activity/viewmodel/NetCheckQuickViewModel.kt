package com.solvadex.activity.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solvadex.net.netcheck.Ping
import com.solvadex.net.netcheck.PingBean
import com.solvadex.net.netcheck.Telnet
import com.solvadex.net.netcheck.TelnetBean
import com.solvadex.net.netcheck.TraceRoute
import com.solvadex.net.netcheck.TraceRouteBean
import kotlin.concurrent.thread

/**
 * 一键检测：对 mAddress 中每个域名依次 ping、telnet、traceroute，全部完成后 checkFinishStatus 为 true
 */
class NetCheckQuickViewModel : ViewModel() {
    var mAddress: ArrayList<String> = ArrayList()

    val pingResponse = MutableLiveData<PingBean?>()
    val telnetResponse = MutableLiveData<TelnetBean?>()
    val traceRouteResponse = MutableLiveData<TraceRouteBean?>()
    val checkFinishStatus = MutableLiveData<Boolean?>()

    fun startQucikNetCheck() {
        post(checkFinishStatus, false)
        thread(name = "quickNetCheck") {
            for (address in ArrayList(mAddress)) {
                Ping(4, 5, address).pingBlocking { post(pingResponse, it) }
                Telnet(address).telnet { post(telnetResponse, it) }
                TraceRoute(address).traceRoute(object : TraceRoute.OnTraceRouteListener {
                    override fun onTraceRoute(traceRouteBean: TraceRouteBean?) {
                        post(traceRouteResponse, traceRouteBean?.let { bean ->
                            TraceRouteBean().apply {
                                url = bean.url
                                isTraceRoute = bean.isTraceRoute
                                traceRouteResponse = bean.traceRouteResponse
                            }
                        })
                    }
                })
            }
            post(checkFinishStatus, true)
        }
    }
}
