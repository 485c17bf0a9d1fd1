package com.easefun.gspolyvsdk

import android.util.Log

/** Log of the courseware player; quiet unless [isOpen]. */
object GSPolyVLog {
    @JvmField
    var isOpen: Boolean = false

    @JvmStatic
    fun d(tag: String, msg: String) {
        if (isOpen) Log.d(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        if (isOpen) Log.e(tag, msg)
    }
}
