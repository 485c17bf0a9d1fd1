/*
 * Adds Completable extensions: a main-thread observeOn shortcut, a subscribe that takes optional
 * lambdas, and doOnLifecycle, which chains side-effect hooks without subscribing.
 */
package com.callerex.gsl.common.util

import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * desc RxJava Completable
 */
fun Completable.observeOnMain(): Completable {
    return observeOn(AndroidSchedulers.mainThread())
}

/**
 * Null callbacks are skipped. Because the observer always handles onError, an error with no
 * onError lambda is consumed silently.
 */
fun Completable.subscribe(onSubscribe: (() -> Unit)? = null,
                         onComplete: (() -> Unit)? = null,
                         onError: ((Throwable) -> Unit)? = null) {
    subscribe(object : CompletableObserver {
        // The Disposable is dropped, so this subscription cannot be disposed by the caller.
        override fun onSubscribe(d: Disposable) {
            onSubscribe?.invoke()
        }

        override fun onComplete() {
            onComplete?.invoke()
        }

        override fun onError(e: Throwable) {

            onError?.invoke(e)
        }

    })
}


/**
 * Each non-null hook wraps the previous Completable. When all three are null, the same instance is
 * returned.
 */
fun Completable.doOnLifecycle(onSubscribe: (() -> Unit)? = null,
                             onComplete: (() -> Unit)? = null,
                             onError: ((Throwable) -> Unit)? = null): Completable {
    var completable = this
    onSubscribe?.let {
        completable = completable.doOnSubscribe { onSubscribe.invoke() }
    }
    onComplete?.let {
        completable = completable.doOnComplete { onComplete.invoke() }
    }
    onError?.let {
        completable = completable.doOnError { onError.invoke(it) }
    }
    return completable
}
