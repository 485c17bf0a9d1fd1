package com.callerex.gaosil.util

import android.content.Context
import com.callerex.gsl.common.GslCommon

/**
 * Context access for code that holds none of its own: the application the SDK was started with, null before that.
 */
object BaseUtils {
    @JvmStatic
    fun context(): Context? = GslCommon.app
}
