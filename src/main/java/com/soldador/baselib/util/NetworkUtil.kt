package com.soldador.baselib.util

import android.content.Context
import android.net.ConnectivityManager

/** 当前是否有可用网络；solvadex 与 kibana 的 NetworkUtil 是它的别名 */
object NetworkUtil {
    @JvmStatic
    fun isConnected(): Boolean = isConnected(AxxUtil.getApp())

    @JvmStatic
    fun isConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return cm.activeNetworkInfo?.isConnected == true
    }
}
