package com.renvitix.alivideo.mult.utils

import android.util.Log

/** Player log; quiet until [setIsDebug] turns it on. */
object LogUtil {
    private const val TAG = "AxxMutiVideo"
    private var isDebug = false

    @JvmStatic
    fun setIsDebug(debug: Boolean) {
        isDebug = debug
    }

    @JvmStatic
    fun d(msg: String) {
        if (isDebug) Log.d(TAG, msg)
    }

    @JvmStatic
    fun i(msg: String) {
        if (isDebug) Log.i(TAG, msg)
    }

    @JvmStatic
    fun w(msg: String) {
        if (isDebug) Log.w(TAG, msg)
    }

    @JvmStatic
    fun e(msg: String) {
        if (isDebug) Log.e(TAG, msg)
    }
}
