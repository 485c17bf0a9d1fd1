/*
 * Host starts screen recording of a target view and stops it; the request and responder are
 * optional.
 */
package com.callerex.gsl.gslcontract

import android.view.View

interface GslScreenRecordHost {
    fun startScreenRecord(request: GslHostRequest?, target: View, responder: GslHostResponder?): GslHostCall?
    fun stopScreenRecord(request: GslHostRequest?, responder: GslHostResponder?)
}
