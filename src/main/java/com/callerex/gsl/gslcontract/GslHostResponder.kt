/*
 * Host callbacks for a request's result, error, events, cancellation and completion.
 */
package com.callerex.gsl.gslcontract

interface GslHostResponder {
    fun onSuccess(resultJson: String?)
    fun onError(code: String, message: String, detailsJson: String? = null)
    fun onEvent(eventJson: String)
    fun onCancel()
    fun onComplete()
}
