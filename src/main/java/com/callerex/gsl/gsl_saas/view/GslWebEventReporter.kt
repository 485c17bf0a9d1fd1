/*
 * Queues WebView timeline events onto one background thread, which passes each to
 * GslBuriedPointExpress.timeline in the order submitted, so callers return without waiting for the
 * write.
 */
package com.callerex.gsl.gsl_saas.view

import com.callerex.gsl.common.express.GslBuriedPointExpress
import java.util.concurrent.Executors

/**
 * WebView 统一埋点链路：
 * 通过异步执行器将日志写入 GslBuriedPointExpress，避免阻塞 WebView 线程。
 */
object GslWebEventReporter {

    private val executor = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "GslWebEventReporter").apply {
            // As a daemon thread, this worker does not keep the process alive.
            isDaemon = true
        }
    }

    fun timeline(
        module: String,
        method: String,
        desc: String,
        params: String? = null
    ) {
        executor.execute {
            GslBuriedPointExpress.timeline(module, method, desc, params)
        }
    }
}
