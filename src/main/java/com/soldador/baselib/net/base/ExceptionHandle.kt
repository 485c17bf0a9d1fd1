/*
 * Maps any throwable onto an AppException tagged with an Error category, so callers deal with one
 * failure type. Branches are tested in order and the first match wins. Order matters because most
 * of the specific network and parse types are IOException subclasses, and the generic IOException
 * branch near the end would otherwise take them. For example, a SocketTimeoutException maps to
 * TIMEOUT_ERROR, and a MalformedJsonException maps to PARSE_ERROR, before either reaches the
 * IOException fallback.
 */
package com.soldador.baselib.net.base

import android.net.ParseException
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import org.apache.http.conn.ConnectTimeoutException
import org.json.JSONException
import retrofit2.HttpException

/**
 * 描述　:处理异常数据
 */
object ExceptionHandle {
    fun handleException(e: Throwable?): AppException {
        if (e is HttpException) {
            // The HTTP message goes on this result only; the shared NETWORK_ERROR text stays.
            return AppException(Error.NETWORK_ERROR, e).apply { errorMsg = e.message ?: errorMsg }
        } else if (e is JsonParseException
            || e is JSONException
            || e is ParseException
            || e is MalformedJsonException
        ) {
            return AppException(Error.PARSE_ERROR, e)
        } else if (e is ConnectException) {
            return AppException(Error.NETWORK_ERROR, e)
        } else if (e is SSLException) {
            return AppException(Error.SSL_ERROR, e)
        } else if (e is ConnectTimeoutException) {
            return AppException(Error.TIMEOUT_ERROR, e)
        } else if (e is SocketTimeoutException) {
            return AppException(Error.TIMEOUT_ERROR, e)
        } else if (e is UnknownHostException) {
            return AppException(Error.UN_KNOWN_HOST_ERROR, e)
        } else if (e is NoNetworkException) {
            return AppException(Error.NO_NETWORK, e)
        } else if (e is IOException) {
            // Any other IOException is reported as a timeout with its own message on this result
            // only; the shared TIMEOUT_ERROR text stays.
            return AppException(Error.TIMEOUT_ERROR, e).apply { errorMsg = e.message ?: errorMsg }
        } else if (e is AppException) {
            // An AppException passed in is returned as is rather than wrapped a second time.
            return e
        }
        // Null input and any unmatched type, such as an unchecked exception, end up as UNKNOWN.
        return AppException(Error.UNKNOWN, e)
    }
}
