/*
 * Creates a new proxy wrapper on each call, built by the playback timer module for the IM message
 * handler interface and typed for that module's event handlers.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.common.AGslModule
import com.callerex.gsl.manager.im.IGslImMessageHandler
import com.callerex.gsl.manager.playback.IGslPlaybackTimerEventHandler

internal object ImMessageHandlersProvider : () -> AGslModule<IGslPlaybackTimerEventHandler>.ProxyInterfaces<IGslImMessageHandler> {
    override fun invoke(): AGslModule<IGslPlaybackTimerEventHandler>.ProxyInterfaces<IGslImMessageHandler> {
        return GslPlaybackTimerV2.ProxyInterfaces(
            IGslImMessageHandler::class.java
        )
    }
}
