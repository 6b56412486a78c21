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

fun List<Disposable>.addTo(disposables: CompositeDisposable): List<Disposable> {
    disposables.addAll(*toTypedArray())
    return this
}

fun <T> Observable<out T>.bindTo(observer: Observer<in T>): Disposable = subscribe({ observer.onNext(it) }, { observer.onError(it) })
