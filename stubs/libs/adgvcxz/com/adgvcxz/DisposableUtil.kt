// Stand-in for the com.adgvcxz "viewmodel" library: DisposableUtil, the call form of addTo that
// some callers use. Written from the app's callers.
package com.adgvcxz

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

object DisposableUtil {
    fun add(disposable: Disposable, disposables: CompositeDisposable): Disposable = disposable.addTo(disposables)

    fun addTo(disposable: Disposable, disposables: CompositeDisposable): Disposable = disposable.addTo(disposables)

    fun addTo(disposables: List<Disposable>, to: CompositeDisposable): List<Disposable> = disposables.addTo(to)

    fun autoDispose2(disposable: Disposable, disposables: CompositeDisposable): Disposable = disposable.addTo(disposables)
}
