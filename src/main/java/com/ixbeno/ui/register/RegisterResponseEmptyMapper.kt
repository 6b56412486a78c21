/*
 * Turns any RegisterResponse into an empty stream, so a registration reply completes without
 * producing a model mutation.
 */
package com.ixbeno.ui.register

import com.adgvcxz.IMutation
import com.ixbeno.content.response.RegisterResponse
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

object RegisterResponseEmptyMapper : Function<RegisterResponse, ObservableSource<out IMutation>> {

    override fun apply(it: RegisterResponse): ObservableSource<out IMutation> {
        return Observable.empty()
    }
}
