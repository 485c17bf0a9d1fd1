/*
 * Supplies a single-thread executor that runs tasks one at a time, in order, on a daemon thread
 * named MsPlus-WebEvent.
 */
package com.callerex.gsl.gsl_saas.ms

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal object WebEventExecutorFactory : () -> ExecutorService {
    override fun invoke(): ExecutorService = Executors.newSingleThreadExecutor { runnable -> Thread(runnable, "MsPlus-WebEvent").apply { isDaemon = true } }
}
