/*
 * Lets callers send an IM message under a given signal scope.
 */
@file:JvmName("IGslImManagerKt")

package com.callerex.gsl.manager.im

import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.manager.signal.GslSignalMessageScope

fun IGslImManager.sendImMessage(
    scope: GslSignalMessageScope,
    message: AGslImMessage<*>,
    callback: GslCallback? = null
) {
    // Set first so the send already carries the scope.
    message.scope = scope
    this.sendImMessage(message, callback)
}
