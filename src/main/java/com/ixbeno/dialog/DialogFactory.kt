/*
 * Extension helpers that build MaterialDialogs: an authorization prompt that gates actions on the
 * enabled flag, and two prompts exposed as cold Observables of DialogResult. Each subscription to
 * dialogP or dialogPN builds and shows a fresh dialog. Button clicks emit results, and any
 * dismissal completes the stream. The top-level functions at the end forward to the extensions for
 * callers that pass the context explicitly.
 */
package com.ixbeno.dialog

import android.app.Activity
import com.adgvcxz.addTo
import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.torririx.base.dialog.DialogResult
import com.torririx.base.util.extensions.EventBus
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.isEnabled
import com.ixbeno.setEnabled
import com.ixbeno.utils.AuthorizationAgreedEvent
import com.ixbeno.utils.UnreadManager
import com.ixbeno.utils.ex.app
import com.ixbeno.utils.rong.IMUtil
import io.reactivex.Observable

fun Context.baseDialog() = MaterialDialog(this)

fun Context.showAuthorizationDialog() {
    // Does nothing unless called on an Activity whose window has focus, so a non-Activity context
    // or an unfocused screen gets no prompt.
    if (this is Activity && hasWindowFocus()) {
        val dialog = baseDialog()
        dialog.title(R.string.authorization)
        dialog.message(R.string.authorization_content)
        dialog.negativeButton(R.string.cancel)
        // Agreeing sets the enabled flag and initialises IMUtil. When a user exists, it also
        // subscribes to the IM token and fetches unread counts. AuthorizationAgreedEvent is posted in every
        // case.
        dialog.positiveButton(R.string.i_agree) {
            isEnabled = true
            IMUtil.init(app)
            if (UserService.instance.getUser() != null) {
                val disposable = IMUtil.getIMToken().subscribe()
                // Tied to UserService's disposables rather than the dialog, so the token request
                // outlives the dialog.
                disposable.addTo(UserService.instance.disposables)
                UnreadManager.fetchPrivateUnread()
            }
            EventBus.post(AuthorizationAgreedEvent)
        }
        dialog.show()
    }
}

fun Context.showAuthorizationDialogAction(action: (() -> Unit)?) {
    if (isEnabled()) {
        // When not yet enabled, the action is dropped, not deferred until the user agrees, so the
        // caller has to trigger it again.
        action?.invoke()
    } else {
        showAuthorizationDialog()
    }
}

fun Context.dialogP(title: Int,
                    content: String,
                    positiveRes: Int = R.string.ok,
                    cancelable: Boolean = true): Observable<DialogResult> {
    return Observable.create<DialogResult> { emitter ->
        val dialog = baseDialog()
        dialog.title(title)
        dialog.message(text = content)
        dialog.positiveButton(positiveRes) {
            emitter.onNext(DialogResult.PositiveResult.Instance)
        }
        // When cancelable is false, back presses and outside touches both leave the dialog open.
        dialog.cancelable(cancelable)
        dialog.cancelOnTouchOutside(cancelable)
        // Completion comes from dismissal, so a cancel ends the stream with no result.
        dialog.onDismiss {
            emitter.onComplete()
        }
        dialog.show()
    }
}

fun Context.dialogPN(title: Int,
                     contentRes: Int,
                     positiveRes: Int = R.string.ok,
                     negativeRes: Int = R.string.cancel): Observable<DialogResult> {
    return Observable.create<DialogResult> { emitter ->
        val dialog = baseDialog()
        dialog.title(title)
        dialog.message(contentRes)
        dialog.positiveButton(positiveRes) {
            emitter.onNext(DialogResult.PositiveResult.Instance)
        }
        dialog.negativeButton(negativeRes) {
            emitter.onNext(DialogResult.NegativeResult.Instance)
        }
        // Cancelling by back or outside touch completes without emitting either result.
        dialog.onDismiss {
            emitter.onComplete()
        }
        dialog.show()
    }
}

// The function forms of dialogP / dialogPN that some callers use, taking the context first.
@JvmName("dialogPOf")
fun dialogP(context: Context, title: Int, content: String, positiveRes: Int = R.string.ok, cancelable: Boolean = true) =
        context.dialogP(title, content, positiveRes, cancelable)

/**
 * JvmName is needed because the extension Context.dialogPN compiles to a static dialogPN(Context,
 * int, int, int, int) in the same file class, which is the same JVM signature as this function.
 */
@JvmName("dialogPNOf")
fun dialogPN(context: Context, title: Int, contentRes: Int, positiveRes: Int = R.string.ok, negativeRes: Int = R.string.cancel) =
        context.dialogPN(title, contentRes, positiveRes, negativeRes)

@JvmName("showAuthorizationDialogActionOf")
fun showAuthorizationDialogAction(context: Context, action: (() -> Unit)?) = context.showAuthorizationDialogAction(action)
