/*
 * Creates a new ProxyInterfaces for IGslImMessageHandler, bound to the GslPlaybackTimerV2_1
 * module, on every call. A caller must keep that instance to reuse one handler set.
 */
package com.callerex.gsl.manager.playback.v2

import com.callerex.gsl.common.AGslModule
import com.callerex.gsl.manager.im.IGslImMessageHandler
import com.callerex.gsl.manager.playback.IGslPlaybackTimerEventHandler

internal object ImMessageHandlersProviderV2_1 :
    () -> AGslModule<IGslPlaybackTimerEventHandler>.ProxyInterfaces<IGslImMessageHandler> {
    /** im消息处理器集合 */
    override fun invoke() = GslPlaybackTimerV2_1.ProxyInterfaces<IGslImMessageHandler>(IGslImMessageHandler::class.java)
}
