/*
 * Logs each request and its outcome as one debug message: the Retrofit method, HTTP method and
 * URL, headers, body, the response body or failure code, and elapsed milliseconds. Successful
 * response bodies are read fully and replaced with a new body holding the same bytes, so later
 * readers still get the content.
 */
package com.callerex.gsl.api.interceptor

import com.callerex.gsl.common.util.GslCommonLog
import kotlin.text.Charsets.UTF_8
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import retrofit2.Invocation

/**
 * log interceptor. can be used to print api response data.
 */
class LogInterceptor : Interceptor {

    /**
     * Holds the last response returned by intercept.
     */
    private var response: Response? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = StringBuilder()
        val request = chain.request()
        val invocation = request.tag(Invocation::class.java)
        // Appends null when the request was not made through a Retrofit interface method.
        builder.append(invocation?.method())
        builder.append(String.format("\n%7s : ", request.method)).append(request.url)
        val headers = request.headers
        if (headers.size > 0) {
            builder.append("\n   HEAD : ").append(headers.toMultimap())
        }
        val body = request.body
        // Bodies of unknown length report -1 and are skipped, as are empty ones.
        if (null != body && body.contentLength() > 0) {
            builder.append("\n   BODY : ")
            builder.append(body.contentType()).append(" : ")
            val buffer = Buffer()
            body.writeTo(buffer)
            builder.append(buffer.readUtf8())
        }
        val startNs = System.currentTimeMillis()
        try {
            var response = chain.proceed(request)
            response = if (response.isSuccessful) {
                val content = response.body!!
                // bytes consumes the body, which is why a new ResponseBody is built from
                // contentBytes below.
                val contentBytes = content.bytes()
                val newContent = contentBytes.toString(UTF_8)
                builder.append("\nRESPONSE : ").append(newContent)
                response.newBuilder()
                    .body(ResponseBody.create(content.contentType(), contentBytes)).build()
            } else {
                builder.append("\nFAILURE : ").append("(")
                    .append(response.code).append(")").append(response.message)
                response
            }
            this.response = response
            return response
        } catch (e: Exception) {
            builder.append("\nFAILURE : ").append(e)
            // The exception is rethrown after logging; finally still appends the elapsed time and
            // writes the log.
            throw e
        } finally {
            builder.append("\n FINISH : ").append(System.currentTimeMillis() - startNs)
            GslCommonLog.d { builder.toString() }
        }
    }
}
