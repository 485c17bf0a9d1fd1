/*
 * Host opens a page for a request and reports back through the responder.
 */
package com.callerex.gsl.gslcontract

interface GslLiveHostNavigator {
    fun openPage(request: GslHostRequest, responder: GslHostResponder): GslHostCall
}
