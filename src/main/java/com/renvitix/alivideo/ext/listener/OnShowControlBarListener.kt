package com.renvitix.alivideo.ext.listener

/** Told when the player's control bar shows or hides. */
interface OnShowControlBarListener {
    fun onShow()
    fun onHide()
}
