/*
 * Adds a connection state change callback whose default body is empty.
 */
package com.callerex.gsl.service.signal

import com.callerex.gsl.common.IGslEventHandler

interface IGslSignalTransceiverEventHandler : IGslEventHandler{
    fun onConnectStateChanged(state: GslSignalTransceiverState ) {

    }

}
