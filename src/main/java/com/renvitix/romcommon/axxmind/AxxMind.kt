/*
 * Force-stops every running app that is not exempt, through a lazily created singleton.
 * unForceStopApps sets extra exemptions and returns the instance so calls can chain.
 * oneAcceleration asks the ROM for the running list and waits 1.5 s on the main looper. It then
 * reads the list, drops packages in the resource whitelist or the extra list, and sends one
 * force-stop broadcast per remaining package.
 */
package com.renvitix.romcommon.axxmind

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.romcommon.HraCustomApi
import com.renvitix.romcommon.R
import com.renvitix.romcommon.sm.SystemApiVersion

class AxxMind {

    companion object {
        /**
         * 单例实现（懒加载）
         */
        val instance by lazy { AxxMind() }
    }

    private val TAG = "AxxMind"

    /**
     * Bound to the main looper, so the delayed filtering runs on the main thread whatever thread
     * calls oneAcceleration.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * 默认白名单之外不需要关闭的应用
     */
    private val unForceStopApps = ArrayList<String>()

    /**
     * 配置个性化白名单
     */
    fun unForceStopApps(unForceStopApps: ArrayList<String>) = apply {
        // Clearing and then adding replaces the exemptions with a copy, and an empty argument
        // removes all of them.
        this.unForceStopApps.clear()
        this.unForceStopApps.addAll(unForceStopApps)
    }

    /**
     * 关闭白名单以外正在运行的应用
     */
    fun oneAcceleration(context: Context) {
        // On older system versions it returns without sending anything.
        if (SystemApiVersion.versionCode < SystemApiVersion.VERSION_CODES_X1.DEADPOOL)
            return

        // The try only covers sending and scheduling, because the delayed block runs later,
        // outside it.
        try {
            HraCustomApi.sendBroadcast(context, HraCustomApi.RUNNING_APP_LIST)
            mHandler?.postDelayed({
                val appList = HraCustomApi.getRunningAppList(context)
                // Null, empty and the literal text "null" all mean no data, so nothing is stopped
                // or logged.
                if (TextUtils.isEmpty(appList) || "null" == appList) {
                    return@postDelayed
                }
                // The entries are not trimmed, so "a, b" yields " b", which matches no whitelist
                // entry.
                val packages = appList?.split(",")
                val whiteListPackages: Array<out String> = context.resources.getStringArray(R.array.romcommon_whitelist)
                val andStopPack = StringBuilder()
                packages?.let {
                    val stopPackages = ArrayList<String>()
                    for (pack in it) {
                        // A package is stopped only when neither list contains it: with the
                        // whitelist [a] and the extra list [b], the running list "a,b,c" stops
                        // only c.
                        if (!whiteListPackages.contains(pack) && !unForceStopApps.contains(pack)) {
                            stopPackages.add(pack)
                        }
                    }
                    stopPackages.forEach { itPack ->
                        andStopPack.append("$itPack \n")
                        HraCustomApi.forceStopApp(context, itPack)
                    }
                }
                // The log is written even when no package was stopped.
                ReportLog.method(TAG, "oneAcceleration", "关闭的应用有：$andStopPack")
            }, 1500)
        } catch (e: Exception) {
        }
    }
}
