package com.callerex.gsl.gsl_saas.live

import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.service.signal.GslSignalTransceiverState
import com.callerex.gsl.service.signal.IGslSignalTransceiverEventHandler

/**
 * Records the signal transceiver's connection changes of the live screen.
 */
internal class SignalInitializedHandler : IGslSignalTransceiverEventHandler {
    override fun onConnectStateChanged(state: GslSignalTransceiverState) {
        GslBuriedPointExpress.timeline(GSLLiveActivityByCloudEnjoy.MOD, "onConnectStateChanged", "信令连接状态:$state")
    }
}
