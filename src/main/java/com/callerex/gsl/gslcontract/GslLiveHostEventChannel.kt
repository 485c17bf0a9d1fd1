package com.callerex.gsl.gslcontract

object GslLiveHostEventChannel {
    /**
     * Dispatch an event to the registered host adapter.
     * Returns true when the event name is not blank and the adapter is a host event dispatcher.
     */
    @JvmStatic
    @JvmOverloads
    fun dispatch(eventName: String, paramsJson: String? = null): Boolean {
        if (eventName.isBlank()) {
            return false
        }
        // An adapter that does not also implement GslLiveHostEventDispatcher drops the event, and
        // dispatch returns false.
        val dispatcher = GslLiveHostRegistry.current() as? GslLiveHostEventDispatcher ?: return false
        dispatcher.dispatchHostEvent(eventName, paramsJson)
        return true
    }
}
