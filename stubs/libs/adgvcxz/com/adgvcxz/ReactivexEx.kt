// Stand-in for the com.adgvcxz "viewmodel" library: its Rx helpers (addTo, bindTo).
package com.adgvcxz

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

fun Disposable.addTo(disposables: CompositeDisposable): Disposable {
    disposables.add(this)
    return this
}

/** The name some callers use for addTo. */
fun Disposable.bindTo(disposables: CompositeDisposable): Disposable = addTo(disposables)

fun List<Disposable>.addTo(disposables: CompositeDisposable): List<Disposable> {
    disposables.addAll(*toTypedArray())
    return this
}

fun <T> Observable<out T>.bindTo(observer: Observer<in T>): Disposable = subscribe({ observer.onNext(it) }, { observer.onError(it) })

// The other names some callers import addTo and bindTo under.
fun Disposable.disposeBy(disposables: CompositeDisposable): Disposable = addTo(disposables)

fun Disposable.autoDisposable(disposables: CompositeDisposable): Disposable = addTo(disposables)

fun Disposable.bindLifecycle(disposables: CompositeDisposable): Disposable = addTo(disposables)

fun List<Disposable>.bindLifecycle(disposables: CompositeDisposable): List<Disposable> = addTo(disposables)

fun <T> Observable<out T>.action(observer: Observer<in T>): Disposable = bindTo(observer)
