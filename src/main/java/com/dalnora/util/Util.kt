/*
 * Reads facts about the device for callers that pass a Context: the size of the default display,
 * the locale language and a readable network label. The network label is built in two steps. The
 * active connection is first mapped to a NET code, and a mobile connection is refined by the
 * telephony data network type. That code is then turned into a string such as "wifi" or "4G". A
 * debug helper writes to logcat only when the GSConstants.P debug flag is set.
 */
package com.dalnora.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Point
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import android.util.Log
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.dalnora.builder.GSConstants

object Util {
    private const val TAG: String = "callback"
    fun getScreenWidth(context: Context?): Int? {
        // A null context leads to a cast of null to WindowManager, which throws instead of
        // returning null.
        val wm = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        // getSize fills the Point in place with the display's width and height in pixels.
        display.getSize(size)
        return size.x
    }

    fun getScreenHeight(context: Context?): Int? {
        val wm = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)
        return size.y
    }

    /**
     * 获取当前手机设置:语言类型【en,zh】
     */
    fun getDeviceLanguage(context: Context?): String? {
        val locale = context?.resources?.configuration?.locale
        if (locale != null) {
            return locale.language
        }
        return null
    }

    fun getDeviceNetWorkStatus(context: Context?): String {
        // Stays unknown when there is no active network or the active network is not connected.
        var networkType: Int = NET.NETWORK_CLASS_UNKNOWN
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
        if (activeNetwork != null && activeNetwork.isConnected()) {
            networkType = when (activeNetwork.type) {
                ConnectivityManager.TYPE_WIFI -> NET.NETWORK_WIFI
                // Only mobile connections are refined into a generation. Any other transport, such
                // as ethernet, stays unknown.
                ConnectivityManager.TYPE_MOBILE -> getNetWorkClass(context)
                else -> NET.NETWORK_CLASS_UNKNOWN

            }
        }
        // Turns the numeric code into a label. For example, mobile LTE gives 4, which maps to
        // "4G". A code that matches no branch gives an empty string.
        return when (networkType) {
            NET.NETWORK_CLASS_UNKNOWN -> "Unknown network"
            NET.NETWORK_WIFI -> "wifi"
            NET.NETWORK_CLASS_2_G -> "2G"
            NET.NETWORK_CLASS_3_G -> "3G"
            NET.NETWORK_CLASS_4_G -> "4G"
            NET.NETWORK_CLASS_5_G -> "5G"
            else -> ""
        }
    }

    @SuppressLint("MissingPermission")
    private fun getNetWorkClass(context: Context?): Int {
        try {
            val telephonyManager = context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Without READ_PHONE_STATE the data network type is never read, and the result is
            // unknown.
            if (ContextCompat.checkSelfPermission(
                    context, Manifest.permission.READ_PHONE_STATE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return NET.NETWORK_CLASS_UNKNOWN
            } else {
                val networkType: Int = telephonyManager.dataNetworkType
                // Groups each radio technology into a generation. GPRS or EDGE give 2G, UMTS or
                // HSPA variants give 3G, LTE gives 4G and NR gives 5G. Any other type stays
                // unknown.
                return when (networkType) {
                    TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN -> NET.NETWORK_CLASS_2_G
                    TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP -> NET.NETWORK_CLASS_3_G
                    TelephonyManager.NETWORK_TYPE_LTE -> NET.NETWORK_CLASS_4_G
                    TelephonyManager.NETWORK_TYPE_NR -> NET.NETWORK_CLASS_5_G
                    else -> NET.NETWORK_CLASS_UNKNOWN
                }
            }
        } catch (e: Exception) {
            // Any exception, including a failed cast from a null context, is printed and falls
            // through to the unknown result below.
            e.printStackTrace()
        }
        return NET.NETWORK_CLASS_UNKNOWN
    }

    fun d(msg: String) {
        // Silent unless GSConstants.P is set and its debug flag is true.
        if (GSConstants.P?.debug == true) {
            Log.d(TAG, "LogUtil msg:$msg")
        }
    }

    /**
     * These codes are mutable vars that both network methods compare by value. Giving two of them
     * the same value would make the when branches shadow one another.
     */
    object NET {
        /** 未知网络  */
        var NETWORK_CLASS_UNKNOWN = 0

        /** wifi  */
        var NETWORK_WIFI = 1

        /** 2G  */
        var NETWORK_CLASS_2_G = 2

        /** 3G  */
        var NETWORK_CLASS_3_G = 3

        /** 4G  */
        var NETWORK_CLASS_4_G = 4

        /** 5G  */
        var NETWORK_CLASS_5_G = 5
    }

}
