/*
 * Maps a Success reply to an empty stream, so the completion request in RegisterInputInfoStore
 * emits no mutations.
 */
package com.ixbeno.ui.register

import com.adgvcxz.IMutation
import com.ixbeno.content.response.Success
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

object SuccessEmptyMapper : Function<Success, ObservableSource<out IMutation>> {

    override fun apply(it: Success): ObservableSource<out IMutation> {
        return Observable.empty()
    }
}
