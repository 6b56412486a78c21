/*
 * Provides two entry points that build a NovipContactDialog from the given arguments and show it
 * right away.
 */
package com.ixbeno.dialog

import android.content.Context
import com.ixbeno.content.response.ContactInfo
import io.reactivex.disposables.CompositeDisposable

fun Context.showNoVipContactDialog(
    type: NoVipContactType,
    userId: String,
    contacts: List<ContactInfo>,
    showLocalInfo: Boolean,
    disposable: CompositeDisposable,
    delayCoinDisplay: Boolean
) {
    NovipContactDialog(this, userId, contacts, showLocalInfo, type, delayCoinDisplay, disposable).show()
}

/**
 * A plain-function form of the extension under its own JVM name, so Java callers pass the Context
 * as the first argument. It forwards every other argument unchanged.
 */
@JvmName("showNoVipContactDialogFor")
fun showNoVipContactDialog(
    context: Context,
    type: NoVipContactType,
    userId: String,
    contacts: List<ContactInfo>,
    showLocalInfo: Boolean,
    disposable: CompositeDisposable,
    delayCoinDisplay: Boolean
) = context.showNoVipContactDialog(type, userId, contacts, showLocalInfo, disposable, delayCoinDisplay)
