package com.soldador.baselib.util

import android.content.pm.ApplicationInfo

object AppUtil {
    @JvmStatic
    fun isAppDebug(): Boolean = AxxUtil.getApp().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}
