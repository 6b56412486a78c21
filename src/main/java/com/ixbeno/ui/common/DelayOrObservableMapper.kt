/*
 * Picks a source from a flag: true gives Observable.timer, which emits once after 1600 ms; false
 * gives 1.toObservable() with no timer.
 */
package com.ixbeno.ui.common

import com.torririx.base.util.extensions.toObservable
import io.reactivex.functions.Function
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import io.reactivex.ObservableSource

object DelayOrObservableMapper : Function<Boolean, ObservableSource<*>> {
    override fun apply(shouldAnimProvider: Boolean): ObservableSource<*> {
        return if (shouldAnimProvider) {
            Observable.timer(1600, TimeUnit.MILLISECONDS)
        } else {
            1.toObservable()
        }
    }
}
