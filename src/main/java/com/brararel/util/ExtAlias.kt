package com.brararel.util

import android.app.Activity
import android.os.Handler

/**
 * 顶层函数与属性的另一种写法（调用处按这种写法引用）
 */
val currentActivity: Activity?
    get() = getCurrentActivity()

fun getMainHandler(): Handler = mainHandler

val heightByUIPercent: Float
    get() = getHeightByUIPercent()

fun getRadiusSizeWith12(): Float = radiusSizeWith12

fun getRadiusSizeWith24(): Float = radiusSizeWith24

fun getRadiusSizeWith28(): Float = radiusSizeWith28

fun getRadiusSizeWith32(): Float = radiusSizeWith32

fun getRadiusSizeWith38(): Float = radiusSizeWith38

fun String.showToastBySys() = showToastBySys(this)
