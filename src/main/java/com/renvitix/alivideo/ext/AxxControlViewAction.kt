package com.renvitix.alivideo.ext

/**
 * What a player control bar can do: show/hide itself and its loading animation.
 */
interface AxxControlViewAction {
    fun show()
    fun show(timeout: Int)
    fun isShowing(): Boolean
    fun hide()
    fun showLoading()
    fun hideLoading()
}
