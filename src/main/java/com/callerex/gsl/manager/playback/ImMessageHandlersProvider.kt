/*
 * Each call builds a new GslPlaybackTimer.ProxyInterfaces for IGslImMessageHandler, typed as the
 * inner ProxyInterfaces class of an AGslModule over IGslPlaybackTimerEventHandler.
 */
package com.callerex.gsl.manager.playback

import com.callerex.gsl.common.AGslModule
import com.callerex.gsl.manager.im.IGslImMessageHandler

internal object ImMessageHandlersProvider: () -> AGslModule<IGslPlaybackTimerEventHandler>.ProxyInterfaces<IGslImMessageHandler> {
    override fun invoke(): AGslModule<IGslPlaybackTimerEventHandler>.ProxyInterfaces<IGslImMessageHandler> {
        return GslPlaybackTimer.ProxyInterfaces(IGslImMessageHandler::class.java)
    }
}
