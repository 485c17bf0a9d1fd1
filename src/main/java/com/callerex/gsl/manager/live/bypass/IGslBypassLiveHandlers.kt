package com.callerex.gsl.manager.live.bypass

import com.callerex.gsl.common.GslException
import com.callerex.gsl.manager.live.bypass.bean.GslBypassSignalBean
import com.callerex.gsl.manager.signal.GslSignalMessage

/** Events of the bypass (relayed stream) live module. */
interface IGslBypassLiveEventHandler {
    fun onInitialized()
    fun onError(e: GslException)
}

/** Signal 2070101: the relayed stream of the room changed. */
interface IGslBypassLiveMessageHandler {
    fun onBypassLiveParamChange(param: GslBypassSignalBean)
}

/** Events of the simulated (scripted) live module. */
interface IGslSimulatedLiveEventHandler {
    fun onInitialized()
    fun onError(e: GslException)
}

/** Signals of the simulated live: a new script (2070102) and changed interactions (1011001). */
interface IGslSimulatedLiveMessageHandler {
    fun scriptJson(scripUrl: String)
    fun interactInfoChange(message: GslSignalMessage<*>)
}
