/*
 * Turns a dialog result into an abandon-verification request, ignoring the result's content; the
 * request shows loading, applies shared error handling, then calls AbandonSuccessConsumer for each
 * emitted Success.
 */
package com.ixbeno.ui.verify

import com.torririx.base.dialog.DialogResult
import com.ixbeno.content.response.Success
import com.ixbeno.content.request.AbandonBeautyVerify
import com.torririx.base.util.extensions.handleErrors
import com.ixbeno.utils.ex.loading
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

object AbandonVerifyMapper : Function<DialogResult, ObservableSource<out Success>> {
    override fun apply(it: DialogResult): ObservableSource<out Success> {
        return AbandonBeautyVerify().request().loading().handleErrors().doOnNext(AbandonSuccessConsumer)
    }
}
