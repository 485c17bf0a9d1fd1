/*
 * Runs each request through the rest of the chain up to maxRetry times, stopping at the first
 * attempt that returns a response, and logs each attempt. It reports a remote event when a second
 * attempt starts and another when all attempts fail on a call not cancelled, then rethrows the
 * last exception.
 */
package com.brararel.net

import com.renvitix.axxkibana.init.ReportLog
import com.solvadex.base.log.LogUtil
import com.brararel.util.methodParamsToJson
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class RetryIntercepter(private val maxRetry: Int) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        //进行请求，记录响应，并在需要时重试
        var retryNum = 0
        var response: Response? = null
        var exception: Exception? = null

        // retryNum counts attempts, so maxRetry 3 allows three tries; with maxRetry 0 or less
        // nothing is sent and an IOException is thrown.
        while (response == null && retryNum < maxRetry) {
            try {
                LogUtil.d("RetryIntercepter:开始重试$retryNum|${request.url}")
                if (retryNum == 1) {
                    ReportLog.exception(
                        "RetryIntercepter", methodParamsToJson(
                            "retryStatus" to "start",
                            "retryUrl" to request.url.toString()
                        )
                    )
                }
                // Any HTTP response, including error statuses, ends the loop; only exceptions lead
                // to another try.
                response = chain.proceed(request)
                retryNum++
            } catch (e: Exception) {
                exception = e
                LogUtil.d("RetryIntercepter:捕获到异常$exception")
                retryNum++
            }
        }

        if (retryNum >= maxRetry && !chain.call()
                .isCanceled() && response == null
        ) {
            //如果最后重试了几次还是空则上报
            ReportLog.exception(
                event = "RetryIntercepter", params = methodParamsToJson(
                    "retryStatus" to "fail",
                    "retryUrl" to request.url.toString(),
                    "errorMsg" to exception?.toString(),
                    "retryNum" to retryNum
                )
            )
        }
        if (response == null) {
            if (exception != null)
                throw exception
            else
                throw IOException("未知异常")
        }
        return response
    }
}
