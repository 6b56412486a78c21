package com.torririx.base.util.extensions

import com.torririx.base.util.ErrorMessage
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

fun <T : Any> T.toObservable(): Observable<T> = Observable.just(this)
fun <T : Any> T.just(): Observable<T> = Observable.just(this)
@JvmName("toObservableOf")
fun <T : Any> toObservable(value: T): Observable<T> = Observable.just(value)

/** Work on the io scheduler, results on the main thread. */
fun <T> Observable<T>.applyIoMainSchedulers(): Observable<T> =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Observable<T>.applySchedulers(): Observable<T> = applyIoMainSchedulers()

/** A value as a one-item stream on the same schedulers (the form `rowViewModel.applyIoMainSchedulers()`). */
fun <T : Any> T.applyIoMainSchedulers(): Observable<T> = Observable.just(this).applyIoMainSchedulers()

/**
 * Ends the stream quietly on an error: [onError] runs when given, else the error's message is
 * posted as an [ErrorMessage], shown as an alert when [useAlert], else as the message bar.
 */
fun <T> Observable<T>.handleErrors(useAlert: Boolean = false, onError: (Throwable.(Throwable) -> Unit)? = null): Observable<T> =
        onErrorResumeNext { error: Throwable ->
            Timber.e(error)
            if (onError != null) error.onError(error) else EventBus.post(ErrorMessage(error.message ?: "", useAlert))
            Observable.empty<T>()
        }

/** Ends the stream quietly on an error, showing nothing. */
fun <T> Observable<T>.catchError(): Observable<T> = handleErrors { }

/** The function form of handleErrors some callers use. */
@JvmName("handleErrorsOf")
fun <T> handleErrors(observable: Observable<T>, useAlert: Boolean = false, onError: (Throwable.(Throwable) -> Unit)? = null): Observable<T> =
        observable.handleErrors(useAlert, onError)

/** Observable.just in the object form some callers use. */
object ObservableUtils {
    fun <T : Any> just(value: T): Observable<T> = Observable.just(value)
}

/** The loaded list passed on as it is (ProfileLoader chains `.loading().resultList()`). */
fun <T> Observable<List<T>>.resultList(): Observable<List<T>> = this
