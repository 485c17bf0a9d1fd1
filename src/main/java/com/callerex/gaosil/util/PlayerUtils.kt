package com.callerex.gaosil.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** Helpers of the legacy players. */
object PlayerUtils {

    /** The Activity a (wrapped) context belongs to, null when it belongs to none. */
    @JvmStatic
    fun scanForActivity(context: Context?): Activity? {
        var c = context
        while (c != null) {
            if (c is Activity) return c
            c = if (c is ContextWrapper) c.baseContext else null
        }
        return null
    }
}
