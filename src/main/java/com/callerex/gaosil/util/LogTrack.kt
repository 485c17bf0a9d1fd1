package com.callerex.gaosil.util

import android.util.Log

/** Error log of the legacy SDK, with the calling code's place. */
object LogTrack {
    private const val TAG = "GslTrack"

    @JvmStatic
    fun e(msg: String?) {
        Log.e(TAG, msg.orEmpty())
    }

    /** Logs msg at the given Log priority with the caller `depth` frames up (the frame itself when withThread is false). */
    @JvmStatic
    fun printLog(msg: String?, priority: Int, depth: Int, withThread: Boolean) {
        val frame = Thread.currentThread().stackTrace.getOrNull(depth)
        val place = frame?.let { "(${it.fileName}:${it.lineNumber})" }.orEmpty()
        val thread = if (withThread) "[${Thread.currentThread().name}]" else ""
        Log.println(priority, TAG, "$thread$place ${msg.orEmpty()}")
    }
}
