/*
 * Provides the same helpers for Single, plus subscribeOnMain, which moves only observer delivery
 * to the main thread.
 */
package com.callerex.gsl.common.util

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * desc RxJava Single
 */

fun<T> Single<T>.observeOnMain(): Single<T> {
    return observeOn(AndroidSchedulers.mainThread())
}

/**
 * Uses observeOn, so the upstream still runs on whatever scheduler subscribeOn chose. Only the
 * observer callbacks move to the main thread.
 */
fun<T> Single<T>.subscribeOnMain(observer: SingleObserver<in T>) {
    observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
}


fun<T> Single<T>.subscribe(
        onSubscribe: (() -> Unit)? = null,
        onSuccess: ((T) -> Unit)? = null,
        onError: ((Throwable) -> Unit)? = null) {
    subscribe(object : SingleObserver<T> {
        override fun onSubscribe(d: Disposable) {
            onSubscribe?.invoke()
        }

        // The value is typed definitely non-null because RxJava does not emit null from a Single.
        override fun onSuccess(t: T & Any) {
            onSuccess?.invoke(t)
        }

        override fun onError(e: Throwable) {

            onError?.invoke(e)
        }

    })
}


/**
 * Hooks are chained in subscribe, success, error order. doOnSuccess sees the value before
 * downstream observers do.
 */
fun<T> Single<T>.doOnLifecycle(
        onSubscribe: (() -> Unit)? = null,
        onSuccess: ((T) -> Unit)? = null,
        onError: ((Throwable) -> Unit)? = null): Single<T> {
    var single = this
    onSubscribe?.let {
        single = single.doOnSubscribe { onSubscribe.invoke() }
    }
    onSuccess?.let {
        single = single.doOnSuccess { onSuccess.invoke(it) }
    }
    onError?.let {
        single = single.doOnError { onError.invoke(it) }
    }
    return single
}
