package com.callerex.gaosil.util

import android.util.Log

/** Log of the legacy players. */
object GslPlayerLog {
    private const val TAG = "GslPlayer"

    @JvmStatic
    fun d(msg: String?) {
        Log.d(TAG, msg.orEmpty())
    }

    @JvmStatic
    fun e(msg: String?) {
        Log.e(TAG, msg.orEmpty())
    }
}
