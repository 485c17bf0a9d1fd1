/*
 * Buffers Deliverable items through a Collector and hands them in batches to a Worker on one
 * background HandlerThread. The Builder gathers timing and size settings plus the collector and
 * worker, which must both be set before build(). post() queues a store call on that thread, and a
 * periodic action re-posted every collectCycle ms peeks up to handleThreshold items, delivers them
 * and removes them on success. When the store is empty and nothing was delivered for longer than
 * releaseIdle, the thread is shut down and the next post starts a new one. The companion forwards
 * post() to whatever delegate setDelegate installed.
 */
package com.callerex.gsl.common.express.alilog

import android.os.Handler
import android.os.HandlerThread

import com.callerex.gsl.common.util.GslCommonLog

interface GslAliLogExpress {

    fun post(data: Deliverable)

    class Builder {

        companion object {

            /**
             * One minute, in ms, between runs of the periodic action.
             */
            private const val DEFAULT_COLLECT_CYCLE = 1000L * 60
            /**
             * Largest batch asked of Collector.peek per delivery.
             */
            private const val DEFAULT_HANDLE_THRESHOLD = 50
            /**
             * Idle time in ms after which an empty store lets the thread shut down.
             */
            private const val DEFAULT_RELEASE_IDLE = 1000L * 60
            /**
             * Row limit handed to Collector.freeToSize once, when the built instance starts.
             */
            private const val DEFAULT_FREE_TO_SIZE = 5000
        }

        private var collectCycle = DEFAULT_COLLECT_CYCLE
        private var handleThreshold = DEFAULT_HANDLE_THRESHOLD
        private var releaseIdle = DEFAULT_RELEASE_IDLE
        private var freeToSize = DEFAULT_FREE_TO_SIZE

        fun setCollectCycle(value: Long) = also {
            it.collectCycle = value
        }

        fun setHandleThreshold(value: Int) = also {
            it.handleThreshold = value
        }

        fun setReleaseIdle(value: Long) = also {
            it.releaseIdle = value
        }

        // lateinit: GslExpressImpl reads this in its constructor, so build() before setCollector
        // throws UninitializedPropertyAccessException; the same holds for worker.
        private lateinit var collector: Collector

        fun setCollector(value: Collector) = also {
            it.collector = value
        }

        private lateinit var worker: Worker

        fun setWorker(value: Worker) = also {
            it.worker = value
        }

        fun setFreeToSize(value: Int) = also {
            it.freeToSize = value
        }

        // Settings are copied into the instance, so later setter calls on this builder do not
        // change it.
        fun build(): GslAliLogExpress {
            return GslExpressImpl(this)
        }

        private class GslExpressImpl(builder: Builder) : GslAliLogExpress {

            private val collectCycle = builder.collectCycle
            private val handleThreshold = builder.handleThreshold
            private val releaseIdle = builder.releaseIdle

            private val collector = builder.collector
            private val worker = builder.worker
            private var freeToSize = builder.freeToSize

            @Volatile
            private var expressThread: ExpressThread? = null
            private var expressAction: Runnable? = null

            /**
             * Starts the worker thread at once; freeToSize runs on the constructing thread under
             * the lock, not on the worker thread.
             */
            init {
                GslCommonLog.e { "GSL数据快递 GslExpressImpl初始化调用 $this" }
                notifyExpressThread {
                    collector.freeToSize(freeToSize)
                }
            }

            /**
             * The store call is posted, so puts run on the worker thread in order with the
             * periodic action; runCatching drops any exception thrown while locking or posting.
             */
            override fun post(data: Deliverable) {
                runCatching {
                    notifyExpressThread {
                        post {
                            collector.put(data)
                        }
                    }
                }
            }

            /**
             * Creation under the lock: a new thread always gets a fresh periodic action, posted to
             * run at once. function then runs on the calling thread, under the same lock, with the
             * thread as receiver.
             */
            private fun notifyExpressThread(function: ExpressThread.() -> Unit) {
                synchronized(this) {
                    (expressThread ?: ExpressThread().also {
                        GslCommonLog.d { "GSL数据快递 创建工作线程" }
                        expressThread = it
                        it.start()
                        createExpressAction().also { action ->
                            expressAction = action
                            it.post(action)
                        }
                    }).function()
                }
            }

            /**
             * Clearing expressAction first stops the running action from rescheduling itself in
             * its finally block. quitSafely() ends the looper after running messages already due,
             * and the next post starts a new thread.
             */
            private fun restExpressThread() {
                GslCommonLog.d { "GSL数据快递 关闭工作线程" }
                expressAction = null
                // Checked once without the lock and again under it, so a concurrent reset quits
                // the thread only once; called from the action itself, quitSafely lets the current
                // run finish.
                expressThread.takeIf { it != null }?.let { e ->
                    synchronized(this) {
                        expressThread?.let {
                            it.quitSafely()
                            expressThread = null
                        }
                    }
                }
            }

            private fun createExpressAction() = object : Runnable {
                // Starts at creation and is refreshed after every delivery attempt, whether it
                // succeeds, fails or throws, so idle time counts from the last attempt.
                private var lastDeliverTime = System.currentTimeMillis()
                override fun run() {
                    // Measured once per run, before the loop. Example: last attempt at 0, run at
                    // 61,000 with an empty store, and 61,000 > 60,000 with the defaults, so the
                    // thread is reset.
                    val idelTime = System.currentTimeMillis() - lastDeliverTime
                    GslCommonLog.d { "GSL数据快递 周期执行 ； 跨度:$idelTime" }
                    try {
                        // Cleared by any successful batch, so a run that delivered something never
                        // resets even if it drains the store.
                        var needrest = true
                        // Repeats while the worker accepts work: each success removes its batch
                        // and peeks again; failure or an exception ends the run until the next
                        // cycle.
                        while (worker.deliverable()) {
                            val list = collector.peek(handleThreshold)
                            if (list.isEmpty()) {
                                if (needrest && idelTime > releaseIdle) {
                                    restExpressThread()
                                }
                                break
                            } else {
                                GslCommonLog.d { "GSL数据快递 工作线程开始传递数据； 跨度:$idelTime ; 批量:${list.size}" }
                                try {
                                    // Rows are removed only on true; otherwise the same batch is
                                    // peeked again next cycle.
                                    if (worker.deliver(list)) {
                                        collector.remove(list)
                                        lastDeliverTime = System.currentTimeMillis()
                                        needrest = false
                                        GslCommonLog.d { "GSL数据快递 批量交付数据成功 ； 跨度:$idelTime ; 批量:${list.size}" }
                                    } else {
                                        lastDeliverTime = System.currentTimeMillis()
                                        GslCommonLog.d { "GSL数据快递 批量交付数据失败 ； 跨度:$idelTime ; 批量:${list.size}" }
                                        break
                                    }
                                } catch (e: Exception) {
                                    lastDeliverTime = System.currentTimeMillis()
                                    GslCommonLog.e(e) { "GSL数据快递 工作线程遭遇异常； 跨度:$idelTime ; 批量:${list.size}" }
                                    break
                                }
                            }
                        }
                    } catch (e: Exception) {
                        GslCommonLog.e(e) { "GSL数据快递 客户端遭遇不可恢复的异常，关闭工作线程" }
                    } finally {
                        // Only the current action reschedules itself; a reset thread drops it
                        if (expressAction == this) {
                            expressThread?.postDelayed(this, collectCycle)
                        }
                    }
                }
            }

            /**
             * The handler is built lazily from looper; notifyExpressThread calls start() before
             * any post, so getLooper waits for the looper instead of returning null.
             */
            class ExpressThread : HandlerThread("courier") {

                private val handler by lazy {
                    Handler(looper)
                }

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
    }

    interface Deliverable {

        fun serialize(): String

    }

    interface Collector {

        fun peek(max: Int): List<Deliverable>

        fun put(deliverable: Deliverable)

        fun remove(deliverable: List<Deliverable>)

        fun freeToSize(size: Int)

    }

    interface Worker {

        fun deliverable(): Boolean

        fun deliver(data: List<Deliverable>): Boolean

    }

    /**
     * Process-wide entry point; until setDelegate is called, each post is dropped with an error
     * log.
     */
    companion object : GslAliLogExpress {

        private const val LOG_TAG = "GSL数据快递"

        private var delegate: GslAliLogExpress? = null

        fun setDelegate(express: GslAliLogExpress) {
            delegate = express
        }

        override fun post(data: Deliverable) {
            delegate?.post(data) ?: kotlin.run {
                GslCommonLog.e { LOG_TAG.logTag("没有任何GslAliLogExpress接口可用。") }
            }
        }
    }
}

/** "tag: message", the form of the courier's log lines. */
internal fun String.logTag(msg: String): String = "$this: $msg"
