/*
 * A HandlerThread that creates its Handler once the looper is ready, then tells the listener so
 * that it can start posting work.
 */
package com.renvitix.axxkibana.kibana

import android.os.Handler
import android.os.HandlerThread

internal class ExpressThread(name: String) : HandlerThread(name) {

    private var handler: Handler? = null
    private var listener: ExpressThreadListener? = null

    override fun onLooperPrepared() {
        super.onLooperPrepared()

        // A post made before this line runs, or after quit, is silently dropped, because the
        // handler is still null or its looper has stopped.
        handler = Handler(looper)
        listener?.onLooperPrepared()
    }

    fun post(runnable : () -> Unit) {
        handler?.post {
            runnable.invoke()
        }
    }

    fun post(runnable: Runnable) {
        handler?.post(runnable)
    }

    fun postDelayed(runnable: Runnable, delayMillis: Long) {
        handler?.postDelayed(runnable, delayMillis)
    }

    fun setExpressThreadListener(listener: ExpressThreadListener?){
        this.listener = listener
    }

}
