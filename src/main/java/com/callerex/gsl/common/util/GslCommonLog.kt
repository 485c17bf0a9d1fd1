/*
 * Routes log output through android.util.Log under one fixed tag, gated by the public LOG_ENABLE
 * flag. The lambda overloads call their supplier only when the flag is on, so no message is built
 * when logging is off. They and the error variants prefix the current thread.
 */
package com.callerex.gsl.common.util

import android.util.Log

/**
 * desc log打印
 */

object GslCommonLog {

    private const val TAG = "GSL_COMMON_LOG"


    /**
     * Public and mutable, so any caller can turn all output of this logger on or off.
     */
    var LOG_ENABLE: Boolean = true

    @JvmStatic
    fun v(content: String?) {
        if (LOG_ENABLE)
            // A null message is logged as an empty string.
            Log.v(TAG, content ?: "")
    }

    @JvmStatic
    fun d(content: String?) {
        if (LOG_ENABLE)
            Log.d(TAG, content ?: "")
    }

    @JvmStatic
    fun i(content: String?) {
        if (LOG_ENABLE)
            Log.i(TAG, content ?: "")
    }

    @JvmStatic
    fun w(content: String?) {
        if (LOG_ENABLE)
            Log.w(TAG, content ?: "")
    }

    @JvmStatic
    fun e(content: String?) {
        if (LOG_ENABLE)
            // Unlike the other string overloads, a null message appears as "null" after the thread
            // prefix.
            Log.e(TAG, "${Thread.currentThread()}:${content}")
    }



    @JvmStatic
    fun d(log: () -> String) {
        if (LOG_ENABLE)
            Log.d(TAG, "${Thread.currentThread()} : ${log.invoke()}")
    }


    @JvmStatic
    fun e(e: Throwable) {
        if (LOG_ENABLE)
            // Gives the same output as report(Throwable).
            Log.e(TAG, "${Thread.currentThread()} : ${Log.getStackTraceString(e)}")
    }

    @JvmStatic
    fun e(e: Throwable? = null, log: () -> String) {
        if (LOG_ENABLE)
            // The throwable may be null, and then only the message is logged.
            Log.e(TAG, "${Thread.currentThread()} : ${log.invoke()}", e)
    }


    @JvmStatic
    fun report(e: Throwable) {
        if (LOG_ENABLE)
            Log.e(TAG, "${Thread.currentThread()} : ${Log.getStackTraceString(e)}")
    }

    @JvmStatic
    fun report(e: Throwable ? = null, log: () -> String) {
        if (LOG_ENABLE)
            Log.e(TAG, "${Thread.currentThread()} : ${log.invoke()}", e)
    }

}
