package com.callerex.gaosil.recordplayer

import android.util.Log

/** Log of the legacy record player. */
object GslHybridPlayerLog {
    private const val TAG = "GslHybridPlayer"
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
    fun e(msg: String?) {
        if (enable) Log.e(TAG, msg.orEmpty())
    }
}
