package com.ixbeno.ui.common

import com.torririx.base.util.extensions.toObservable
import io.reactivex.functions.Function
import io.reactivex.h_2
import io.reactivex.k
import java.util.concurrent.TimeUnit

object DelayOrObservableMapper : Function<Boolean, k<*>> {
    /**
     * True waits on h_2.f with 1600 milliseconds; false emits the single value 1 at once.
     */
    override fun apply(shouldAnimProvider: Boolean): k<*> {
        return if (shouldAnimProvider) {
            h_2.f(1600, TimeUnit.MILLISECONDS)
        } else {
            1.toObservable()
        }
    }
}
