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
    /**
     * The order of checks matters. Most of these network and parse exceptions subclass
     * IOException, so they must be matched before the general IOException branch.
     */
    fun handleException(e: Throwable?): AppException {
        if (e is HttpException) {
            // This replaces the shared NETWORK_ERROR text with the HTTP message, so later
            // ConnectException results show that text as well.
            Error.NETWORK_ERROR.setValue(e.message)
            return AppException(Error.NETWORK_ERROR, e)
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
            // Any other IOException is reported as a timeout, and its message replaces the shared
            // TIMEOUT_ERROR text.
            Error.TIMEOUT_ERROR.setValue(e.message)
            return AppException(Error.TIMEOUT_ERROR, e)
        } else if (e is AppException) {
            return e
        }
        // A null throwable and any unmatched type end up here.
        return AppException(Error.UNKNOWN, e)
    }
}
