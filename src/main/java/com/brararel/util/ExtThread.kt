/*
 * Provides main-thread, JSON, toast and message helpers that share one main-looper Handler.
 * runOnMain and showToastBySys both run work directly when already on the main thread and post it
 * through mainHandler otherwise. showToastBySys builds a CustomToast with a fixed layout and lets
 * the caller's block adjust the builder. Its AbsAdapter then fills in the text and the optional
 * left icon. isNeedNetCheck decides from keywords whether a message text concerns a connection
 * problem.
 */
package com.brararel.util

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.renvitix.axxkibana.init.ReportLog
import com.soldador.baselib.util.AxxUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvadex.utils.dialog.AbsAdapter
import com.brararel.R

/**
 * 应用于主线程
 */
val mainHandler = Handler(Looper.getMainLooper())
/**
 * Any nonzero delay is posted, even when called from the main thread. With zero delay, a call on
 * the main thread runs action before returning, while calls from other threads post it to run
 * later.
 */
inline fun runOnMain(delay: Long = 0L, crossinline action: () -> Unit) {
    if (delay != 0L) {
        mainHandler.postDelayed({ action() }, delay)
    } else {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post { action() }
        } else {
            // 主线程直接执行
            action()
        }
    }
}

inline fun <reified T> String.fromJson(): T {
    val gson = Gson()
    // The anonymous TypeToken subclass keeps T's full generic type, so
    // "[1,2]".fromJson<List<Int>>() is parsed against List<Int> rather than an erased raw type.
    val type = object : TypeToken<T>() {}.type
    return gson.fromJson(this, type)
}

/**
 * 使用系统toast显示,并有自定义属性
 */
fun showToastBySys(text: String?, blockBuilder: (CustomToast.Builder.() -> Unit)? = null) {
    if (text.isNullOrEmpty()) return
    kotlin.runCatching {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post {
                val builder = CustomToast.Builder()
                // The default layout is set before blockBuilder runs, so the block can replace it
                // as well as set gravity, duration or an icon.
                builder.layoutId(R.layout.activity_toast_dialog)
                blockBuilder?.invoke(builder)
                val toast = builder.build()
                toast.show(object : AbsAdapter() {
                    override fun bindListener(listener: View.OnClickListener) {
                        val tvContent = findViewById<TextView>(R.id.tvContent)
                        tvContent.text = text
                        val leftIconIv = findViewById<View>(R.id.leftIconIv)
                        // A leftIcon still at -1 hides the icon view; any other value is loaded as
                        // a drawable resource and set as its background.
                        if (toast.leftIcon() != -1) {
                            leftIconIv.visibility = View.VISIBLE
                            leftIconIv.background = ContextCompat.getDrawable(AxxUtil.getApp(), toast.leftIcon())
                        } else {
                            leftIconIv.visibility = View.GONE
                        }
                    }
                })
            }
        } else {
            // 主线程直接执行
            val builder = CustomToast.Builder()
            builder.layoutId(R.layout.activity_toast_dialog)
            blockBuilder?.invoke(builder)
            val toast = builder.build()
            toast.show(object : AbsAdapter() {
                override fun bindListener(listener: View.OnClickListener) {
                    val tvContent = findViewById<TextView>(R.id.tvContent)
                    tvContent.text = text
                    val leftIconIv = findViewById<View>(R.id.leftIconIv)
                    if (toast.leftIcon() != -1) {
                        leftIconIv.visibility = View.VISIBLE
                        leftIconIv.background = ContextCompat.getDrawable(AxxUtil.getApp(), toast.leftIcon())
                    } else {
                        leftIconIv.visibility = View.GONE
                    }
                }
            })
        }
    }.onFailure {
        ReportLog.exception("showToastBySys", it.message)
    }
}

fun isNeedNetCheck(text: String?): Boolean {
    // Null or empty text gives false. Otherwise the result is true when the text contains any of
    // eight words for network, abnormal, error, connection, disconnected, failure, went wrong or
    // timeout; for example "网络连接超时" matches.
    if (text.isNullOrEmpty())
        return false
    else if (text.contains("网络") || text.contains("异常") || text.contains("错误")
        || text.contains("连接") || text.contains("断开") || text.contains("失败") || text.contains("出错") || text.contains("超时"))
        return true
    return false
}
