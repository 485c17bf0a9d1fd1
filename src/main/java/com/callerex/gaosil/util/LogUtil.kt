package com.callerex.gaosil.util

import android.util.Log

/**
 * Logs of the legacy live classroom, under one tag; setLogEnable(false) silences them.
 */
object LogUtil {
    private const val TAG = "GslLive"
    private var enable = true

    @JvmStatic
    fun setLogEnable(isEnable: Boolean) {
        enable = isEnable
    }

    @JvmStatic
    fun d(msg: String?) {
        if (enable) Log.d(TAG, msg.orEmpty())
    }

    @JvmStatic
    fun i(msg: String?) {
        if (enable) Log.i(TAG, msg.orEmpty())
    }

    @JvmStatic
    fun w(msg: String?) {
        if (enable) Log.w(TAG, msg.orEmpty())
    }

    @JvmStatic
    fun e(msg: String?) {
        if (enable) Log.e(TAG, msg.orEmpty())
    }
}
