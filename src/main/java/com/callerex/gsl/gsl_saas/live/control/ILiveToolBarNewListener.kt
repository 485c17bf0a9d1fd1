package com.callerex.gsl.gsl_saas.live.control

/**
 * The whiteboard page asked to realign its progress (reload), which the toolbar shows as a countdown.
 */
interface ILiveToolBarNewListener {
    fun onClickAlignProgress()
}
