package com.callerex.gsl.common.express.express

import android.os.Handler
import android.os.HandlerThread
import com.callerex.gsl.common.util.GslCommonLog

/**
 * The SDK's courier of buried points: post() puts an item into the collector on its own thread;
 * every collectCycle the express action (ExpressActionRunnable) hands stored batches to the worker.
 */
object GslExpress {

    /** Items kept at most when a collector is set; older ones are dropped. */
    private const val DEFAULT_FREE_TO_SIZE = 5000

    fun setCollector(collector: Collector): GslExpress {
        GslExpressImpl.collector = collector
        GslExpressImpl.notifyExpressThread { post { collector.freeToSize(DEFAULT_FREE_TO_SIZE) } }
        return this
    }

    fun setWorker(worker: Worker): GslExpress {
        GslExpressImpl.worker = worker
        return this
    }

    /**
     * Stores the item; with isImmediately the express action also runs at once instead of waiting
     * for the next cycle. Items posted before a collector is set are dropped.
     */
    @JvmOverloads
    fun post(deliverable: Deliverable, isImmediately: Boolean = false) {
        val collector = GslExpressImpl.collector
        if (collector == null) {
            GslCommonLog.e { "GslExpress: no collector, dropped $deliverable" }
            return
        }
        runCatching {
            GslExpressImpl.notifyExpressThread {
                post {
                    collector.put(deliverable)
                    if (isImmediately) GslExpressImpl.expressAction?.run()
                }
            }
        }
    }

    interface Deliverable {
        fun serialize(): String
    }

    /**
     * peek returns up to max stored items without removing them; remove takes a delivered batch
     * from peek; freeToSize drops the oldest items above size.
     */
    interface Collector {
        fun peek(max: Int): List<Deliverable>
        fun put(deliverable: Deliverable)
        fun remove(deliverable: List<Deliverable>)
        fun freeToSize(size: Int)
    }

    /** deliver returns true only when the batch is accepted; the batch is kept otherwise. */
    interface Worker {
        fun deliverable(): Boolean
        fun deliver(items: List<Deliverable>): Boolean
    }
}

/** State of the courier shared with its express action. */
internal object GslExpressImpl {

    @Volatile
    var collector: GslExpress.Collector? = null

    @Volatile
    var worker: GslExpress.Worker? = null

    /** Period of the express action. */
    var collectCycle: Long = 1000L * 60

    /** Items handed to the worker at once. */
    var handleThreshold: Int = 50

    /** Idle time after which an empty queue releases the thread. */
    var releaseIdle: Long = 1000L * 60

    @Volatile
    var expressThread: ExpressThread? = null

    @Volatile
    var expressAction: Runnable? = null

    fun notifyExpressThread(function: ExpressThread.() -> Unit) {
        synchronized(this) {
            (expressThread ?: ExpressThread().also {
                it.start()
                expressThread = it
                ExpressActionRunnable().also { action ->
                    expressAction = action
                    it.post(action)
                }
            }).function()
        }
    }

    /** Stops the express action and quits the thread; the next post starts a new one. */
    fun restExpressThread() {
        GslCommonLog.d { "GslExpress: release the express thread" }
        expressAction = null
        synchronized(this) {
            expressThread?.quitSafely()
            expressThread = null
        }
    }

    class ExpressThread : HandlerThread("gsl-express") {

        private val handler by lazy { Handler(looper) }

        fun post(runnable: () -> Unit) {
            handler.post(runnable)
        }

        fun post(runnable: Runnable) {
            handler.post(runnable)
        }

        fun postDelayed(runnable: Runnable, delayMillis: Long) {
            handler.postDelayed(runnable, delayMillis)
        }
    }
}
