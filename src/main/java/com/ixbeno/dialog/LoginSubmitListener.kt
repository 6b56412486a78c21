/*
 * On each Next tap, reads the current email and password text and emits them together as one
 * EmailLogin on the popup's action subject. Subscribers from showForLogin receive it there.
 */
package com.ixbeno.dialog

import android.view.View
import android.widget.EditText
import com.ixbeno.ViewIds
import com.ixbeno.utils.EmailLogin
import io.reactivex.functions.Consumer

internal class LoginSubmitListener(
    private val contentView: View,
    private val popup: EmailLoginPopup
) : Consumer<Unit> {
    override fun accept(t: Unit?) {
        popup.action.onNext(
            EmailLogin(
                contentView.findViewById<EditText>(ViewIds.email).text.toString(),
                contentView.findViewById<EditText>(ViewIds.password).text.toString()
            )
        )
    }
}
