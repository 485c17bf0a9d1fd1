package com.soldador.baselib.util.ext

import android.view.View
import androidx.constraintlayout.widget.Group

/**
 * 防重复点击（ActionDebouncer：600ms 内的再次点击被忽略）；Group 没有自己的大小，点它所含的任一 View 即点它
 */
fun View.click(action: (View) -> Unit) {
    val view = this
    val debouncer = ActionDebouncer { action(view) }
    setOnClickListener { debouncer.notifyAction() }
    if (this is Group) referencedIds.forEach { (parent as? View)?.findViewById<View>(it)?.setOnClickListener { debouncer.notifyAction() } }
}

fun View.isVisible(): Boolean = visibility == View.VISIBLE

fun View.isGone(): Boolean = visibility == View.GONE
