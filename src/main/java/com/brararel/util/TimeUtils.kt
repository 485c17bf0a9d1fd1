/*
 * Turns a timestamp into a relative Chinese label by subtracting it from the current device clock
 * and bucketing the millisecond difference against fixed spans, and formats millisecond countdowns
 * as minutes and seconds. The String and Long overloads of getConverDayByNow convert their input
 * to a Date and delegate to the Date version.
 */
package com.brararel.util

import com.solvadex.base.log.LogUtil
import java.util.Date

object TimeUtils {
    private val minute = 60 * 1000L//分钟
    private val hour = 60 * minute//小时
    private val day = 24 * hour//天
    /**
     * A month is fixed at 31 days, so year is 372 days.
     */
    private val month = 31 * day//月
    private val year = 12 * month//年

    /**
     * 根据当前时间，获取发布时间
     * 刚刚，5分钟前，30分钟前，1天前，1个月前，3个月前，6个月前，1年前
     */
    fun getConverTimeByNow(date: String?): String {
        try {
            if (date == null || date.isEmpty()) {
                return ""
            }
            val date = com.blankj.utilcode.util.TimeUtils.string2Date(date)
            //与当前时间的毫秒差
            val cha = Date().time - date.time

            return when {
                // A future time gives a negative difference, matches no range and falls through to
                // "1 年前".
                cha in 0 until (5 * minute) -> "刚刚"
                cha in (5 * minute) until (30 * minute) -> "5 分钟前"
                // Any gap from 30 minutes up to one day, such as 2 hours, shows "30 分钟前".
                cha in (30 * minute) until (day) -> "30 分钟前"
                cha in day until (month) -> "1 天前"
                cha in month until (3 * month) -> "1 个月前"
                cha in (3 * month) until (6 * month) -> "3 个月前"
                cha in (6 * month) until (year) -> "6 个月前"
                else -> "1 年前"
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    fun getConverDayByNow(dateStr: String?): String {
        return getConverDayByNow(com.blankj.utilcode.util.TimeUtils.string2Date(dateStr))
    }

    fun getConverDayByNow(date: Long?): String {
        // A null Long becomes 0, the epoch, which lands in the oldest bucket.
        return getConverDayByNow(com.blankj.utilcode.util.TimeUtils.millis2Date(date ?: 0L))
    }

    fun getConverDayByNow(date: Date?): String {
        if (date == null) {
            return ""
        }
        return try {
            //与当前时间的毫秒差
            val cha = Date().time - date.time

            val str = when {
                // A negative difference (future date) falls through to "7天前学过".
                cha in 0 until (day) -> "今天学过"
                cha in day until (2 * day) -> "昨天学过"
                cha in (2 * day) until (7 * day) -> "近7天学过"
                else -> "7天前学过"
            }
            // Date() is read again here, so the logged difference can differ slightly from cha.
            LogUtil.d("设备时间：" + Date().time + "|接口时间：" + date.time + "|时间差：" + (Date().time - date.time) + "|时间：" + str)
            str
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun parseCountDownWithMinute(duration: Long): String {
        // Milliseconds are truncated to whole seconds: 59999 gives 59, shown as "00:59".
        val t = duration / 1000L
        return if (t <= 59) {
            String.format("00:%02d", t)
        } else {
            // Minutes are not wrapped into hours: 3725000 ms gives t = 3725, shown as "62:05".
            String.format("%02d:%02d", t / 60L, t % 60L)
        }
    }
}
