package com.brararel.util.update.listener

import android.app.ActivityManager
import android.content.Context
import com.soldador.baselib.util.AxxUtil

/**
 * 应用是否在前台
 */
fun currentAppIsFront(): Boolean {
    val app = AxxUtil.getApp()
    val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    return am.runningAppProcesses?.any {
        it.processName == app.packageName && it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    } ?: false
}
