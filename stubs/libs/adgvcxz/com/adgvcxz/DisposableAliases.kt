// Stand-in for the com.adgvcxz "viewmodel" library: the other names the callers use for addTo.
package com.adgvcxz

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

fun Disposable.disposedBy(disposables: CompositeDisposable) = addTo(disposables)
fun Disposable.disposableBy(disposables: CompositeDisposable) = addTo(disposables)
fun Disposable.addToDispose(disposables: CompositeDisposable) = addTo(disposables)
fun Disposable.disposable(disposables: CompositeDisposable) = addTo(disposables)
fun Disposable.disposeX(disposables: CompositeDisposable) = addTo(disposables)
fun Disposable.toD(disposables: CompositeDisposable) = addTo(disposables)
infix fun Disposable.bind(disposables: CompositeDisposable) = addTo(disposables)
fun List<Disposable>.disposedBy(disposables: CompositeDisposable) = addTo(disposables)
fun List<Disposable>.disposableBy(disposables: CompositeDisposable) = addTo(disposables)
fun List<Disposable>.addToDispose(disposables: CompositeDisposable) = addTo(disposables)
fun Disposable.from(disposables: CompositeDisposable) = addTo(disposables)
fun Disposable.destroy(disposables: CompositeDisposable) = addTo(disposables)
