// Stand-in for traceroute (com.wandroid, not served; the real one runs a native traceroute): reports the host's resolved addresses and whether the first is reachable.
package com.wandroid.traceroute

import android.os.Handler
import android.os.Looper
import java.net.InetAddress

class TraceRouteResult(val code: Int, val message: String)

class TraceRouteCallback {
    internal var onSuccess: ((TraceRouteResult) -> Unit)? = null
    internal var onUpdate: ((String) -> Unit)? = null
    internal var onFailed: ((Int, String) -> Unit)? = null

    fun success(block: (TraceRouteResult) -> Unit) {
        onSuccess = block
    }

    fun update(block: (String) -> Unit) {
        onUpdate = block
    }

    fun failed(block: (code: Int, reason: String) -> Unit) {
        onFailed = block
    }
}

object TraceRoute {
    private const val TIMEOUT_MS = 3000
    private var callback: TraceRouteCallback? = null
    private val main = Handler(Looper.getMainLooper())

    fun setCallback(block: TraceRouteCallback.() -> Unit) {
        callback = TraceRouteCallback().apply(block)
    }

    fun traceRoute(hostname: String, async: Boolean = false): TraceRouteResult? {
        val cb = callback
        if (!async) return run(hostname, cb, false)
        Thread({ run(hostname, cb, true) }, "traceroute").apply { isDaemon = true }.start()
        return null
    }

    private fun run(hostname: String, cb: TraceRouteCallback?, post: Boolean): TraceRouteResult {
        val log = StringBuilder("traceroute to $hostname\n")
        val result = try {
            val addresses = InetAddress.getAllByName(hostname)
            addresses.forEach { log.append(it.hostAddress).append('\n') }
            deliver(post) { cb?.onUpdate?.invoke(log.toString()) }
            val reachable = addresses.first().isReachable(TIMEOUT_MS)
            log.append(if (reachable) "reachable" else "no reply within $TIMEOUT_MS ms")
            TraceRouteResult(0, log.toString())
        } catch (e: Exception) {
            TraceRouteResult(-1, e.toString())
        }
        deliver(post) {
            if (result.code == 0) cb?.onSuccess?.invoke(result) else cb?.onFailed?.invoke(result.code, result.message)
        }
        return result
    }

    private fun deliver(post: Boolean, block: () -> Unit) {
        if (post) main.post(block) else block()
    }
}
