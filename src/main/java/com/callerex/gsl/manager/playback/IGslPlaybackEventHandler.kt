/*
 * Playback event handler whose two overrides only forward to the IGslEventHandler defaults.
 */
package com.callerex.gsl.manager.playback

import com.callerex.gsl.common.GslException
import com.callerex.gsl.common.IGslEventHandler

interface IGslPlaybackEventHandler : IGslEventHandler {
    override fun onInitialized() {
        super.onInitialized()
    }
    override fun onError(e: GslException) {
        super.onError(e)
    }
}
