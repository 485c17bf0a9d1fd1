/*
 * Adapts optional lambdas into the success and failure callback interface. onEvent returns an
 * anonymous implementation that forwards each event to its lambda and silently ignores any event
 * whose lambda is null. onSuccess and onFailure are shortcuts that pass null for the other side.
 */
package com.callerex.gsl.common

/**
 * 统一回调抽象
 */
interface GslListener<T> {

    fun success(data: T)

    fun failure(e: GslException)

    companion object {

        fun <T> onEvent(
            onSuccess: ((data: T) -> Unit)? = null,
            onFailure: ((e: GslException) -> Unit)? = null
        ): GslListener<T> {

            return object : GslListener<T> {

                override fun success(data: T) {
                    onSuccess?.invoke(data)
                }

                override fun failure(e: GslException) {
                    onFailure?.invoke(e)
                }
            }
        }

        fun <T> onSuccess(
            onSuccess: (data: T) -> Unit,
        ): GslListener<T> {
            return onEvent<T>(
                onSuccess = onSuccess,
                onFailure = null
            )
        }

        fun onFailure(
            onFailure: ((e: GslException) -> Unit)
        ): GslListener<Any> {
            // Typed as GslListener<Any>, so it fits only where an Any result is expected.
            return onEvent(
                onSuccess = null,
                onFailure = onFailure
            )
        }
    }
}
