package com.soldador.baselib.base.activity

import android.app.Activity
import com.soldador.baselib.net.base.AppException
import com.soldador.baselib.net.base.ResultState

/**
 * Routes a ResultState to callbacks. Success passes its data to onSuccess, and Error passes its
 * AppException to onError when one is given. Loading does nothing.
 */
fun <T> Activity.parseState(
    resultState: ResultState<T>,
    onSuccess: (T) -> Unit,
    onError: ((AppException) -> Unit)? = null,
) {
    when (resultState) {
        is ResultState.Loading -> {
        }
        is ResultState.Success -> onSuccess(resultState.data)
        is ResultState.Error -> {
            onError?.run {
                this(resultState.error)
            }
        }
    }
}
