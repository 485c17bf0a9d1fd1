/*
 * Handle returned for a host request so the caller can cancel it.
 */
package com.callerex.gsl.gslcontract

interface GslHostCall {
    fun cancel()
}
