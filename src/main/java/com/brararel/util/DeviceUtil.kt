/*
 * Answers two questions about the device: whether its screen has a notch, and what model name to
 * report. hasNotchInScreen chooses a vendor-specific check by matching Build.MANUFACTURER. Three
 * of the four checks reach platform classes through reflection and return false when the class or
 * method is missing or the call throws. getDevicesModelByXD reads a build property and falls back
 * to Build.MODEL.
 */
package com.brararel.util

import android.app.Activity
import android.os.Build
import android.text.TextUtils

object DeviceUtil {

    /**
     * 检查设备是否有刘海，全面屏
     * @return true 有刘海 false 无刘海
     */
    fun hasNotchInScreen(activity: Activity): Boolean {
        var notch = false
        val manufacturer = Build.MANUFACTURER
        if (manufacturer.isNullOrEmpty()) {
            return false
        }

        when {
            manufacturer.equals("HUAWEI", ignoreCase = true) -> {
                notch = hasNotchHw(activity)
            }
            manufacturer.equals("xiaomi", ignoreCase = true) -> {
                notch = hasNotchXiaoMi()
            }
            manufacturer.equals("oppo", ignoreCase = true) -> {
                notch = hasNotchOPPO(activity)
            }
            manufacturer.equals("vivo", ignoreCase = true) -> {
                notch = hasNotchVIVO()
            }
        }
        return notch
    }

    /**
     * 华为刘海屏判断
     */
    private fun hasNotchHw(activity: Activity): Boolean {
        var ret = false
        try {
            val classLoader = activity.classLoader
            val aClass = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
            val get = aClass.getMethod("hasNotchInScreen")
            // For a static method the receiver passed to invoke is ignored. Any exception,
            // including a missing class, is swallowed silently and leaves the result false.
            ret = get.invoke(aClass) as Boolean
        } catch (e: Exception) {
        }
        return ret
    }

    /**
     * 小米刘海屏判断.
     */
    private fun hasNotchXiaoMi(): Boolean {
        var ret = false
        try {
            val systemProperties = Class.forName("android.os.SystemProperties")
            // If the property is unset, getInt returns the default passed here, 1, which the next
            // step reads as a notch.
            val invoke = systemProperties.getMethod("getInt", String::class.java, Int::class.java).invoke(systemProperties, "ro.miui.notch", 1)
            ret = if (invoke as Int == 1) {
                true
            } else {
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ret
    }

    /**
     * 判断oppo是否是刘海屏
     */
    private fun hasNotchOPPO(activity: Activity): Boolean {
        // No reflection is used here; the answer is whether the package manager reports this
        // system feature.
        return activity.packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism")
    }

    /**
     * 判断vivo是否是刘海屏
     */
    private fun hasNotchVIVO(): Boolean {
        var ret = false
        try {
            val ftFeature = Class.forName("android.util.FtFeature")
            val invoke: Any = ftFeature.getMethod("isFeatureSupport", Int::class.java).invoke(ftFeature, 0x00000020)
            ret = invoke as Boolean
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ret
    }


    /**
     * 获取系统设备模型
     *
     * @return String
     */
    fun getDevicesModelByXD(): String {
        var modelName = SystemProperties.getString("ro.build.product", "")
        // TextUtils.isEmpty treats null as empty too, so both a null and an empty property value
        // fall back to Build.MODEL.
        if (TextUtils.isEmpty(modelName)) {
            // 系统属性为空时取设备型号
            modelName = Build.MODEL
        }
        return modelName!!
    }
}
