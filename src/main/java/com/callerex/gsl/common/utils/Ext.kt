package com.callerex.gsl.common.utils

import android.os.Handler
import android.os.Looper
import android.view.View

/** Handler of the main thread. */
val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/** Call form of [View.show] used by padlearningmain (show(view)). */
@JvmName("showView")
fun show(view: View) = view.show()

/** Call form of [View.hide] used by padlearningmain (hide(view)). */
@JvmName("hideView")
fun hide(view: View) = view.hide()

/** Call form used by the sign-in plugin: shows every view of the list (nulls skipped). */
@JvmName("showViews")
fun show(views: List<View?>) = views.forEach { it?.show() }

/** Call form used by the sign-in plugin: hides every view of the list (nulls skipped). */
@JvmName("hideViews")
fun hide(views: List<View?>) = views.forEach { it?.hide() }
