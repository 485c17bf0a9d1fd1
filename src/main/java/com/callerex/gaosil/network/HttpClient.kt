package com.callerex.gaosil.network

import android.os.Handler
import android.os.Looper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * HTTP of the legacy live SDK: a GET whose answer (the body text, or the failure with its HTTP
 * code, -1 when no answer came) is handed back on the main thread.
 */
object HttpClient {

    /** A failed request: the HTTP status, or -1 when the server was not reached. */
    class HttpError(val code: Int, val message: String)

    private val client by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun get(url: String, onSuccess: (String) -> Unit, onFailure: (HttpError) -> Unit) {
        val request = try {
            Request.Builder().url(url).get().build()
        } catch (e: IllegalArgumentException) {
            mainHandler.post { onFailure(HttpError(-1, e.message ?: "bad url")) }
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { onFailure(HttpError(-1, e.message ?: e.toString())) }
            }

            override fun onResponse(call: Call, response: Response) {
                val code = response.code
                val body = response.use { it.body?.string().orEmpty() }
                mainHandler.post {
                    if (code in 200..299) onSuccess(body) else onFailure(HttpError(code, body))
                }
            }
        })
    }
}
