/*
 * Top-level helpers that run a lambda and turn any Exception into null, a fallback value or a log
 * entry, plus identity casts to Parcelable or Serializable and a View visibility toggle.
 */
package com.callerex.gaosil.extension

import android.os.Parcelable
import com.callerex.gaosil.util.LogTrack
import java.io.Serializable

/**
 * void 类型
 */
val returnUnit = Unit

/**
 * 安全执行，有异常就返回Null
 */
fun <R> (() -> R).tryNull(catchBlock: (e: Exception) -> Unit): R? {
    return try {
        invoke()
    } catch (e: Exception) {
        // The handler only observes the exception; on this path the caller gets null.
        catchBlock(e)
        null
    }
}

/**
 * 安全执行，有异常就返回默认值
 */
fun <R> (() -> R).tryDefault(catchBlock: (e: Exception) -> R): R {
    return try {
        invoke()
    } catch (e: Exception) {
        // Whatever the handler returns becomes the result, so the handler supplies the default.
        catchBlock(e)
    }
}

/**
 * 安全执行，不关心返回值
 */
fun <R> tryOnly(function: () -> R) {
    try {
        function.invoke()
    } catch (e: Exception) {
        LogTrack.printLog("发生异常", 6, 4, false)
        LogTrack.e(e.message)
    }
}

/**
 * 用于限制顶级拓展函数的是否可见范围，必须类型声明是否有Parcelable属性
 */
internal val Parcelable.asParcelable: Parcelable get() = this

internal val Serializable.asSerializable: Serializable get() = this

/** Shows the view (VISIBLE) or removes it from the layout (GONE). */
fun android.view.View.setVisible(visible: Boolean) {
    visibility = if (visible) android.view.View.VISIBLE else android.view.View.GONE
}
