/*
 * Host-side receiver for named events with optional JSON parameters.
 */
package com.callerex.gsl.gslcontract

interface GslLiveHostEventDispatcher {
    fun dispatchHostEvent(eventName: String, paramsJson: String?)
}
