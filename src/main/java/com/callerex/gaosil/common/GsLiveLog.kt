package com.callerex.gaosil.common

import android.util.Log

/** Log of the legacy live SDK, switched by GslLiveManager.setLogEnable. */
object GsLiveLog {
    private const val TAG = "GsLive"

    @JvmStatic
    var enable = true

    @JvmStatic
    fun d(msg: String?) {
        if (enable) Log.d(TAG, msg ?: "")
    }

    @JvmStatic
    fun i(msg: String?) {
        if (enable) Log.i(TAG, msg ?: "")
    }

    @JvmStatic
    fun w(msg: String?) {
        if (enable) Log.w(TAG, msg ?: "")
    }

    @JvmStatic
    fun e(msg: String?) {
        if (enable) Log.e(TAG, msg ?: "")
    }
}
