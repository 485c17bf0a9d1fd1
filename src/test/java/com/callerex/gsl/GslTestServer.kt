package com.callerex.gsl

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap

/** Serves fixed JSON files by path on this machine, for tests of the SDK's HTTP clients. */
class GslTestServer : AutoCloseable {
    private val routes = ConcurrentHashMap<String, (String) -> String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            val input = if (ex.requestMethod == "GET") ex.requestURI.rawQuery.orEmpty() else ex.requestBody.readBytes().decodeToString()
            val body = (routes[ex.requestURI.path]?.invoke(input) ?: "").toByteArray()
            ex.sendResponseHeaders(if (routes.containsKey(ex.requestURI.path)) 200 else 404, if (body.isEmpty()) -1 else body.size.toLong())
            if (body.isNotEmpty()) ex.responseBody.use { it.write(body) }
            ex.close()
        }
        start()
    }

    val url = "http://127.0.0.1:${server.address.port}"

    /** Answers path with the body the handler makes from the request's query (GET) or body. */
    fun on(path: String, handler: (String) -> String) = apply { routes[path] = handler }

    /** Answers path with the SDK's envelope around data. */
    fun data(path: String, data: String) = on(path) { """{"code":"0","success":true,"message":"ok","data":$data}""" }

    override fun close() = server.stop(0)

    companion object {
        /** Runs the main looper until done() holds (the SDK answers on the main thread). */
        fun await(timeoutMs: Long = 10_000, done: () -> Boolean) {
            val end = System.currentTimeMillis() + timeoutMs
            while (!done()) {
                check(System.currentTimeMillis() < end) { "timed out" }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }
    }
}
