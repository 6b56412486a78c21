/*
 * Completes an Rx stream whenever a dialog is dismissed, however it closes.
 */
package com.ixbeno.utils.ex

import android.content.DialogInterface
import io.reactivex.ObservableEmitter

internal class DismissCompleteListener(private val emitter: ObservableEmitter<Long>) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        emitter.onComplete()
    }
}
