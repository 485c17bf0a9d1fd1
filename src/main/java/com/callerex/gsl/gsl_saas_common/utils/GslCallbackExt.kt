package com.callerex.gsl.gsl_saas_common.utils

import com.callerex.gsl.common.GslCallback
import com.callerex.gsl.common.GslException
import io.reactivex.CompletableEmitter

/**
 * A GslCallback that completes this emitter on success and fails it with the GslException.
 */
fun CompletableEmitter.asGslCallback(): GslCallback = object : GslCallback {
    override fun onSuccess() {
        onComplete()
    }

    override fun onFailure(e: GslException) {
        tryOnError(e)
    }
}
