/*
 * Handles connectivity-change broadcasts by checking each network the ConnectivityManager reports.
 * It releases the HTTP DNS manager whenever one is both connected and available, then logs a
 * summary of every network and posts it as a "netInfo" event under the "dns" module.
 */
package com.callerex.gsl.common.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

import com.callerex.gsl.api.dns.GslHttpDnsManager
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.common.util.GslCommonLog

class GsNetWorkStateChangeReceiver : BroadcastReceiver() {


    companion object {
        const val CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE"
        const val MOD = "dns"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context or intent, or any other action, is ignored without logging.
        if (context != null && intent != null
            && intent.action.equals(CONNECTIVITY_CHANGE_ACTION)
        ) {
            try {
                GslCommonLog.d("收到网络变化广播：" + intent.action)
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val allNetworks =
                    cm.allNetworks
                var sb = StringBuilder()
                for (net in allNetworks) {
                    var networkInfo = cm.getNetworkInfo(net)
                    networkInfo?.let {
                        // The release runs once per qualifying network, so two connected networks
                        // trigger it twice.
                        if (it.isConnected && it.isAvailable) {
                            //网络连接正常时清除dns缓存
                            GslHttpDnsManager.instance.release()
                        }
                        // Entries for different networks are appended with no separator between
                        // them.
                        sb.append("网络名称：${it.extraInfo}\n网络类型：${it.typeName}\n是否连接：${it.isConnected}\n是否可用：${it.isAvailable}\n失败原因：${it.reason}")
                    }

                }
                GslCommonLog.d(sb.toString())
                GslBuriedPointExpress.post(MOD, "netInfo","state" to sb.toString())
            } catch (e: Exception) {
                // Failures from the service lookup, logging or posting are only printed, so
                // onReceive never throws.
                e.printStackTrace()
            }
        }
    }
}
