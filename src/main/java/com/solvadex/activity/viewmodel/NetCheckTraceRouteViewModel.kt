package com.solvadex.activity.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solvadex.net.netcheck.TraceRoute
import com.solvadex.net.netcheck.TraceRouteBean
import kotlin.concurrent.thread

/**
 * traceroute 页面：在后台线程逐跳探测，每跳结果推给 traceRouteResponse
 */
class NetCheckTraceRouteViewModel : ViewModel() {
    val traceRouteResponse = MutableLiveData<TraceRouteBean?>()

    fun traceRoute(host: String) {
        thread(name = "traceRoute") {
            TraceRoute(host.trim()).traceRoute(object : TraceRoute.OnTraceRouteListener {
                override fun onTraceRoute(traceRouteBean: TraceRouteBean?) {
                    // the same bean is reused for every hop: hand on a copy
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
    }
}
