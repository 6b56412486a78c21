/*
 * Builds Material dialogs and wraps a two-button confirm dialog in an Observable. The Observable
 * emits the pressed button's DialogResult and completes when the dialog is dismissed. The Context
 * extension just forwards to it.
 */
package com.torririx.base.dialog

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.torririx.base.ResourceIds
import io.reactivex.Observable

fun createBaseDialog(context: Context) = MaterialDialog(context)

/**
 * Each subscription runs the create block, so every subscriber shows its own dialog.
 */
fun showConfirmDialog(
    context: Context,
    title: String,
    content: String,
    positive: Int = ResourceIds.ok,
    negative: Int = ResourceIds.cancel
) = Observable.create<DialogResult> { emitter ->
    createBaseDialog(context).show {
        title(text = title)
        message(text = content)
        positiveButton(positive) { emitter.onNext(DialogResult.PositiveResult) }
        negativeButton(negative) { emitter.onNext(DialogResult.NegativeResult) }
        // Completion comes only from dismissal, so a dialog closed without a button press
        // completes with no emitted result.
        setOnDismissListener { emitter.onComplete() }
    }
}

fun Context.dialogPN(title: String, content: String, positive: Int = ResourceIds.ok, negative: Int = ResourceIds.cancel) =
    showConfirmDialog(this, title, content, positive, negative)
