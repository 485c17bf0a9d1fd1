/*
 * Creates a fresh GslPlaybackTimerV1_1.ProxyInterfaces bound to the IGslImMessageHandler class on
 * each call, typed as the playback timer module's inner proxy type.
 */
package com.callerex.gsl.manager.playback.v1

import com.callerex.gsl.common.AGslModule
import com.callerex.gsl.manager.im.IGslImMessageHandler
import com.callerex.gsl.manager.playback.IGslPlaybackTimerEventHandler

object ImMessageHandlersProvider : () -> AGslModule<IGslPlaybackTimerEventHandler>.ProxyInterfaces<IGslImMessageHandler> {
    override fun invoke(): AGslModule<IGslPlaybackTimerEventHandler>.ProxyInterfaces<IGslImMessageHandler> =
        GslPlaybackTimerV1_1.ProxyInterfaces(IGslImMessageHandler::class.java)
}
