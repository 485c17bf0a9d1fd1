package com.callerex.gsl.gslsaascore.utils

/**
 * EventBus event: the feature flags were refreshed.
 */
class UnleashRefreshEvent
