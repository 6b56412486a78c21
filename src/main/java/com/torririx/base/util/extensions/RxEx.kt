package com.torririx.base.util.extensions

import com.torririx.base.util.ErrorMessage
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

fun <T : Any> T.toObservable(): Observable<T> = Observable.just(this)
fun <T : Any> T.just(): Observable<T> = Observable.just(this)

/** Work on the io scheduler, results on the main thread. */
fun <T> Observable<T>.applyIoMainSchedulers(): Observable<T> =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Observable<T>.applySchedulers(): Observable<T> = applyIoMainSchedulers()

/**
 * Ends the stream quietly on an error: [onError] runs when given, else the error's message is
 * posted as an [ErrorMessage] when [showError].
 */
fun <T> Observable<T>.handleErrors(showError: Boolean = true, onError: (Throwable.(Throwable) -> Unit)? = null): Observable<T> =
        onErrorResumeNext { error: Throwable ->
            Timber.e(error)
            if (onError != null) error.onError(error) else if (showError) EventBus.post(ErrorMessage(error.message ?: ""))
            Observable.empty<T>()
        }

/** Ends the stream quietly on an error, showing nothing. */
fun <T> Observable<T>.catchError(): Observable<T> = handleErrors(false)

/** The function form of handleErrors some callers use. */
fun <T> handleErrors(observable: Observable<T>, showError: Boolean = true, onError: (Throwable.(Throwable) -> Unit)? = null): Observable<T> =
        observable.handleErrors(showError, onError)
