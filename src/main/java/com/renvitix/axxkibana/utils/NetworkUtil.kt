package com.renvitix.axxkibana.utils

import android.content.Context
import android.net.ConnectivityManager
import com.renvitix.axxkibana.init.LogInit

object NetworkUtil {
    /** 当前是否有可用网络（日志库未初始化时视为无网络） */
    fun isConnected(): Boolean {
        val app = LogInit.getApplication() ?: return false
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return cm.activeNetworkInfo?.isConnected == true
    }
}
