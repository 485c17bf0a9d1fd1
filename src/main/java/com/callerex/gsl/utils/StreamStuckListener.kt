package com.callerex.gsl.utils

/** Told when a run of stutters reaches the notify threshold. */
interface StreamStuckListener {
    fun onRemoteDownStuck()
    fun onLocalUpStuck()
}
