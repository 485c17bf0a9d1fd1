package com.solvadex.net.netcheck

/**
 * traceroute 的进度：isTraceRoute 为 true 表示进行中，traceRouteResponse 为本次输出
 */
class TraceRouteBean {
    var url: String? = null
    var isTraceRoute: Boolean? = null
    var traceRouteResponse: String? = null
}
