/*
 * Request to the host: an id, a capability name, and an optional route and JSON params.
 */
package com.callerex.gsl.gslcontract

data class GslHostRequest @JvmOverloads constructor(
    val requestId: String,
    val capability: String,
    val route: String? = null,
    val paramsJson: String? = null,
)
