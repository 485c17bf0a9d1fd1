package com.renvitix.learning.market

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.renvitix.axxkibana.init.ReportLog

/**
 * 亮屏、灭屏、解锁
 */
class ScreenReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        ReportLog.timeLine("ScreenReceiver", intent?.action ?: "")
    }
}
