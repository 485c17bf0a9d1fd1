/*
 * Formats a millisecond duration as mm:ss, or as HH:mm:ss once it reaches an hour.
 */
package com.callerex.gsl.gsl_saas.utils

import java.util.Locale

object GslTimeUtil {
    /**
     * 输入毫秒值
     * 返回 mm:ss 或 HH:mm:ss
     */
    fun generateTime(millisecond: Long): String {
        // Sub-second remainders are truncated, so 3,725,400 ms gives 3725 s, which is 1 h, 2 min
        // and 5 s, or "01:02:05".
        val totalSeconds = (millisecond / 1000).toInt()
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        return  if (hours <= 0) {
            String.format(Locale.getDefault(),"%02d:%02d", minutes ,seconds)
        }else{
            String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
        }
    }
}
