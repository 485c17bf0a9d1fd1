package com.callerex.gsl.gslsaascore.common

/**
 * EventBus event from the host's embedded Flutter page: what is the event code (109 closes the
 * page), data its payload.
 */
class EventFlutterBean(val what: Int, val data: String? = null)
