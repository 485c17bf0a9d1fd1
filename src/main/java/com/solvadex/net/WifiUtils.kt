/*
 * Reads the current Wi-Fi band and the DNS server addresses. getWifiDetails queries WifiManager
 * once and returns a bean whose only filled field is the band. getDNSAddress registers a
 * ConnectivityManager callback that reports DNS servers when a network becomes available, and
 * keeps it in a field so the next call unregisters it first.
 */
package com.solvadex.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager

import com.solvadex.base.GSBaseApplication
import com.solvadex.base.bean.WIfiInfoBean

object WifiUtils {
    private var dnsNetworkCallback: ConnectivityManager.NetworkCallback? = null

    fun getWifiDetails(): WIfiInfoBean {
        return try {
            val wifiManager = GSBaseApplication.getApplication()
                .getSystemService(Context.WIFI_SERVICE) as WifiManager
            // If this throws, including on a null connection info, the catch returns a bean with
            // an empty band.
            val wifiInfo = wifiManager.connectionInfo!!

            // 仅需要频段
            val band = getWifiChannel(wifiInfo)

            WIfiInfoBean(
                wifiName = "",
                apMac = "",
                wifiSign = -1,
                band = band
            )
        } catch (e: Exception) {
            WIfiInfoBean(
                wifiName = "",
                apMac = "",
                wifiSign = -1,
                band = ""
            )
        }
    }

    /**
     * The callback can run once per network that becomes available with DNS servers, and never
     * runs if registration fails.
     */
    fun getDNSAddress(callback: (List<String>) -> Unit) {
        val dnsList = mutableListOf<String>()
        try {
            val connectivityManager =
                GSBaseApplication.getApplication().applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            dnsNetworkCallback?.let {
                dnsNetworkCallback = null
                connectivityManager.unregisterNetworkCallback(it)
            }
            val networkCallback = object : ConnectivityManager.NetworkCallback() {
                    override fun onAvailable(network: Network) {
                        val linkProperties = connectivityManager.getLinkProperties(network)
                        if (linkProperties?.dnsServers?.isNotEmpty() == true) {
                            linkProperties.dnsServers?.forEach {
                                dnsList.add(it.hostAddress)
                            }
                            callback(dnsList) // 获取成功时返回
                        }
                    }
                }
            connectivityManager.registerNetworkCallback(NetworkRequest.Builder().build(), networkCallback)
            dnsNetworkCallback = networkCallback
        } catch (e: Throwable) {
            // Failures are ignored
        }
    }

    /**
     * Maps a frequency in MHz to a band label: 2437 gives 2.4GHz, and 5900 falls in a gap and gets
     * the unknown-band label.
     */
    private fun getWifiChannel(wifiInfo: WifiInfo): String {
        val frequency = wifiInfo.frequency
        return when {
            frequency in 2400..2500 -> "2.4GHz"
            frequency in 5150..5850 -> "5GHz"
            frequency in 5925..7125 -> "6GHz"
            else -> "未知频段"
        }
    }

    private fun calculateChannelFromFrequency(frequency: Int): Int {
        return when {
            // 2.4 GHz channels are 5 MHz apart from channel 1 at 2412, so 2437 gives 6.
            frequency in 2412..2484 -> (frequency - 2412) / 5 + 1
            // 5 GHz channels count from 36 at 5180, so 5200 gives 40.
            frequency in 5170..5825 -> (frequency - 5180) / 5 + 36
            else -> -1
        }
    }
}
