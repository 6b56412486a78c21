/*
 * Runs on every text change in either field. It enables Next only when the email has at least 5
 * characters and the password has 6 to 25.
 */
package com.ixbeno.dialog

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ixbeno.ViewIds
import io.reactivex.functions.Consumer

internal class LoginInputWatcher(private val contentView: View) : Consumer<CharSequence> {
    /**
     * The emitted text is ignored because it could come from either field, so both fields are read
     * again.
     */
    override fun accept(t: CharSequence?) {
        val email = contentView.findViewById<EditText>(ViewIds.email).text.toString()
        val password = contentView.findViewById<EditText>(ViewIds.password).text.toString()
        contentView.findViewById<TextView>(ViewIds.next).isEnabled =
            (email.length >= 5 && password.length >= 6 && password.length <= 25)
    }
}
