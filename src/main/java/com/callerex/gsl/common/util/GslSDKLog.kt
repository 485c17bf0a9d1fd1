/*
 * Uses the same logging pattern under a separate tag, with the switch private and set only through
 * setLogEnable. Only some members carry @JvmStatic, so Java callers reach the others through
 * INSTANCE.
 */
package com.callerex.gsl.common.util

import android.util.Log

object GslSDKLog {

    private const val TAG = "GSL_LOG"


    private var LOG_ENABLE: Boolean = true


    /**
     * Affects every call made after it, across all overloads.
     */
    fun setLogEnable(logEnable: Boolean) {
        LOG_ENABLE = logEnable
    }

    fun v(content: String?) {
        if (LOG_ENABLE)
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

    fun w(content: String?) {
        if (LOG_ENABLE)
            Log.w(TAG, content ?: "")
    }

    @JvmStatic
    fun e(content: String?) {
        if (LOG_ENABLE)
            // A null message becomes an empty string here, unlike GslCommonLog.e(String).
            Log.e(TAG, content ?: "")
    }


    fun d(log: () -> String) {
        if (LOG_ENABLE)
            // The supplier runs only when logging is enabled.
            Log.d(TAG, "${Thread.currentThread()} : ${log.invoke()}")
    }


    fun e(e: Throwable) {
        if (LOG_ENABLE)
            Log.e(TAG, "${Thread.currentThread()} : ${Log.getStackTraceString(e)}")
    }

    fun e(e: Throwable? = null, log: () -> String) {
        if (LOG_ENABLE)
            Log.e(TAG, "${Thread.currentThread()} : ${log.invoke()}", e)
    }


    fun report(e: Throwable) {
        if (LOG_ENABLE)
            Log.e(TAG, "${Thread.currentThread()} : ${Log.getStackTraceString(e)}")
    }

    /**
     * Matches e(Throwable?, log) exactly.
     */
    fun report(e: Throwable ? = null, log: () -> String) {
        if (LOG_ENABLE)
            Log.e(TAG, "${Thread.currentThread()} : ${log.invoke()}", e)
    }

}
