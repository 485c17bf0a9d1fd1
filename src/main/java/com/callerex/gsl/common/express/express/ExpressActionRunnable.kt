/*
 * Delivers queued items in batches and then reschedules itself through
 * GslExpressImpl.expressThread.postDelayed every collectCycle. Each pass checks
 * worker.deliverable(), peeks up to handleThreshold items from the collector and hands them to
 * worker.deliver. It removes items from the collector only after deliver returns true, so a batch
 * that fails or throws stays queued for the next cycle. lastDeliverTime is refreshed after every
 * attempt, and the idle time taken at the start of a run decides whether an empty queue releases
 * the thread.
 */
package com.callerex.gsl.common.express.express

import com.callerex.gsl.common.util.GslCommonLog

/**
 * desc 投递线程
 * @see GslExpressImpl
 */

internal class ExpressActionRunnable : Runnable {

    /**
     * 最后一次投递的时间
     */
    private var lastDeliverTime: Long = System.currentTimeMillis()


    override fun run() {

        // Idle time is measured once per run, and every later log line and the release check use
        // this snapshot.
        val idle = System.currentTimeMillis() - lastDeliverTime

        GslCommonLog.d { "当前Express线程开始运行, 线程空闲时间：$idle" }

        try {
            // Stays true until a batch succeeds in this run, so release is considered only when
            // the very first peek finds nothing.
            var first = true

            // 只要投递成功就继续取下一批数据，直到队列为空或投递失败
            while (true) {
                if (GslExpressImpl.worker?.deliverable() != true)
                    break

                // A null collector yields an empty list, which ends the run just as an empty queue
                // does.
                val items = GslExpressImpl.collector?.peek(GslExpressImpl.handleThreshold) ?: ArrayList()

                GslCommonLog.d { "获取到的数据：$items" }

                if (items.isEmpty()) {
                    // Example: with idle 5000 and releaseIdle 3000, an empty first peek calls
                    // restExpressThread; once a batch has been delivered in the same run, emptying
                    // the queue does not.
                    if (first && idle > GslExpressImpl.releaseIdle) {
                        //如果线程空闲超过{@link GslExpressImpl.releaseIdle}并且此时队列仍然是空闲的
                        //则考虑释放此线程
                        GslExpressImpl.restExpressThread()
                    }
                    break
                }

                GslCommonLog.d { "线程空闲时间：$idle，取到的缓存数据：$items" }

                try {
                    if (GslExpressImpl.worker?.deliver(items) == true) {
                        // Removal happens only after success, so a failed batch is peeked again on
                        // the next cycle.
                        GslExpressImpl.collector?.remove(items)
                        lastDeliverTime = System.currentTimeMillis()
                        GslCommonLog.d { "线程空闲时间：$idle，数据发送成功，数据：$items" }
                        first = false
                        continue
                    }
                    else{
                        lastDeliverTime = System.currentTimeMillis()
                        GslCommonLog.d { "线程空闲时间：$idle，数据发送失败，数据：$items" }
                    }

                } catch (e: Exception) {

                    lastDeliverTime = System.currentTimeMillis()
                    GslCommonLog.e(e) { "线程空闲时间：$idle，数据发送失败，数据：$items" }
                }
                // Reached after a false or a thrown delivery, and stops draining until the next
                // scheduled run.
                break
            }

        } catch (e: Exception) {

            GslCommonLog.e(e)
        } finally {

            // The run reschedules only while this instance is still the registered action, so
            // replacing or clearing expressAction ends the chain after the current run.
            if (GslExpressImpl.expressAction == this) {

                GslExpressImpl.expressThread?.postDelayed(this, GslExpressImpl.collectCycle)
            }
        }

    }


}
