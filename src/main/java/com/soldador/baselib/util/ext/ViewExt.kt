package com.soldador.baselib.util.ext

import android.view.View

/**
 * 防重复点击（ActionDebouncer：600ms 内的再次点击被忽略）
 */
fun View.click(action: (View) -> Unit) {
    val view = this
    val debouncer = ActionDebouncer { action(view) }
    setOnClickListener { debouncer.notifyAction() }
}

fun View.isVisible(): Boolean = visibility == View.VISIBLE

fun View.isGone(): Boolean = visibility == View.GONE
