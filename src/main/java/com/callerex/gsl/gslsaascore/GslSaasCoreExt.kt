package com.callerex.gsl.gslsaascore

import android.content.Context
import android.util.Log
import com.callerex.gsl.gsl_saas.utils.ToastUtil

/** Debug log tagged with the caller's class name. */
fun Any.logD(msg: String) {
    Log.d(this.javaClass.simpleName, msg)
}

/** A short toast in the middle of the screen. */
fun toastCenter(context: Context, msg: String) {
    ToastUtil.toastCenter(context, msg)
}

/** A short toast in the middle of the screen. */
@JvmName("toastCenterOn")
fun Context.toastCenter(msg: String) {
    ToastUtil.toastCenter(this, msg)
}

/** The block's result, or null when it throws. */
inline fun <R> catch_(block: () -> R): R? = try {
    block()
} catch (e: Throwable) {
    e.printStackTrace()
    null
}
