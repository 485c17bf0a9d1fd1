/*
 * Runs an action on RxJava's io scheduler and delivers completion or error to the Android main
 * thread.
 */
package com.callerex.gsl.common.util

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * desc RxJava
 */

/**
 * RxJava异步执行
 */
fun async(action: () -> Unit, onStart: () -> Unit, onSuccess: () -> Unit, onFailure: (Throwable) -> Unit) {
    val completable = Completable.fromRunnable {
        action.invoke()
    }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    // Resolves to the optional-lambda subscribe extension, and no Disposable is kept, so the
    // action cannot be cancelled from here.
    completable.subscribe(onStart,onSuccess,onFailure)
}
