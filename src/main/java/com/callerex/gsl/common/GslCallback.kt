/*
 * Reports success or failure of a module operation. The companion builds one from optional
 * lambdas, and missing lambdas are simply skipped.
 */
package com.callerex.gsl.common

interface GslCallback {
    fun onSuccess()
    fun onFailure(e: GslException)

    companion object {
        fun onEvent(
            onSuccess: (() -> Unit)? = null,
            onFailure: ((e: GslException) -> Unit)? = null,
            onFinally: (() -> Unit)? = null
        ): GslCallback {
            // onFinally runs after whichever branch fires. For example, onEvent(onFailure = f,
            // onFinally = g) calls f(e) then g() on failure, and only g() on success.
            return object : GslCallback {
                override fun onSuccess() {
                    onSuccess?.invoke()
                    onFinally?.invoke()
                }

                override fun onFailure(e: GslException) {
                    onFailure?.invoke(e)
                    onFinally?.invoke()
                }
            }
        }

        fun onSuccess(onSuccess: () -> Unit): GslCallback {
            return onEvent(onSuccess = onSuccess)
        }

        fun onFailure(onFailure: (e: GslException) -> Unit): GslCallback {
            return onEvent(onFailure = onFailure)
        }

        fun onFinally(onFinally: () -> Unit): GslCallback {
            return onEvent(onFinally = onFinally)
        }
    }
}
