package com.callerex.gsl.gsl_saas.live.listener

/**
 * Events of the whiteboard page: full screen on/off, tap and double tap.
 */
interface IWhiteBoardViewCallBack {
    fun onFullScreenStatusChange(isOpen: Boolean)
    fun onClick()
    fun onDoubleClick() {}
}
