package com.renvitix.axxkibana.log

import android.util.Log
import com.renvitix.axxkibana.init.LogInit

/**
 * 日志库自身的 logcat 输出（d 只在调试时输出）
 */
object LogUtil {
    private const val TAG = "AXXKibana"

    @JvmStatic
    fun d(msg: String?) {
        if (LogInit.isDEBUG()) Log.d(TAG, msg.toString())
    }

    @JvmStatic
    fun i(msg: String?) {
        Log.i(TAG, msg.toString())
    }

    @JvmStatic
    fun e(msg: String?) {
        Log.e(TAG, msg.toString())
    }
}
