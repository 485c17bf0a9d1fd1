package com.callerex.gsl.gsl_saas.live

import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.manager.signal.IGslSignalManager
import com.callerex.gsl.service.signal.GslSignalTransceiverState
import com.callerex.gsl.service.signal.IGslSignalTransceiverEventHandler

/**
 * The live screen's handler of the signal transceiver: connects it once it is initialized, and
 * records its connection changes.
 */
internal class SignalInitializedHandler : IGslSignalTransceiverEventHandler {
    override fun onInitialized() {
        IGslSignalManager.transceiver?.connect()
    }

    override fun onConnectStateChanged(state: GslSignalTransceiverState) {
        GslBuriedPointExpress.timeline(GSLLiveActivityByCloudEnjoy.MOD, "onConnectStateChanged", "信令连接状态:$state")
    }
}
