/*
 * Writes messages to the Android log under one fixed tag, and every method returns at once while
 * the mutable isLogEnable flag is false.
 */
package com.callerex.gsl.gsl_saas.utils

import android.util.Log
import kotlin.jvm.JvmStatic

object GslSaasLog {
    var isLogEnable = true
    private const val TAG = "GslSaas_log"
    @JvmStatic
    fun v(content: String?) {
        if (!isLogEnable) return
        // A null message is logged as an empty string rather than skipped.
        Log.v(TAG, content ?: "")
    }
    @JvmStatic
    fun d(content: String?) {
        if (!isLogEnable) return
        Log.d(TAG, content ?: "")
    }
    @JvmStatic
    fun i(content: String?) {
        if (!isLogEnable) return
        Log.i(TAG, content ?: "")
    }
    @JvmStatic
    fun w(content: String?) {
        if (!isLogEnable) return
        Log.w(TAG, content ?: "")
    }
    @JvmStatic
    fun e(content: String?) {
        if (!isLogEnable) return
        Log.e(TAG, content ?: "")
    }
    @JvmStatic
    fun e(e: Throwable) {
        if (!isLogEnable) return
        Log.e(TAG, "${Thread.currentThread()} : " + Log.getStackTraceString(e))
    }

    /**
     * 懒加载log内容,仅在日志开启时生成
     */
    fun e(e: Throwable? = null, log: () -> String) {
        // Returning before log() is called means the message is never built while logging is off;
        // a non-null throwable has its stack trace appended by Log.e.
        if (!isLogEnable) return
        Log.e(TAG, Thread.currentThread().toString() + " : " + log(), e)
    }
}
