package com.soldador.baselib.util

import android.content.Context
import android.graphics.Point
import android.view.WindowManager

/**
 * 屏幕尺寸与 dp/px 换算
 */
object ScreenUtil {

    @JvmStatic
    fun getScreenWidth(): Int = realSize().x

    @JvmStatic
    fun getScreenHeight(): Int = realSize().y

    @JvmStatic
    fun getScreenDensityDpi(): Int = AxxUtil.getApp().resources.displayMetrics.densityDpi

    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * AxxUtil.getApp().resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun px2dp(px: Float): Int = (px / AxxUtil.getApp().resources.displayMetrics.density + 0.5f).toInt()

    private fun realSize(): Point {
        val wm = AxxUtil.getApp().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        @Suppress("DEPRECATION")
        wm.defaultDisplay.getRealSize(point)
        return point
    }
}
