/*
 * Toggles the password field between masked and visible input on each tap of the eye icon. It also
 * switches the eye image to match and keeps the cursor at the end of the text.
 */
package com.ixbeno.dialog

import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.sudy.les.R
import com.ixbeno.ViewIds
import io.reactivex.functions.Consumer

internal class PasswordVisibilityListener(private val contentView: View) : Consumer<Unit> {
    override fun accept(t: Unit?) {
        // Only the exact masked type counts as hidden. Any other input type, including masked with
        // extra flags set, falls to the else branch and becomes masked.
        if (contentView.findViewById<EditText>(ViewIds.password).inputType == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            contentView.findViewById<ImageView>(ViewIds.eye).setImageResource(R.mipmap.ic_welcome_login_eyes_display)
            contentView.findViewById<EditText>(ViewIds.password).inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            // Puts the cursor back at the end after the type change, so typing continues after the
            // existing characters.
            contentView.findViewById<EditText>(ViewIds.password)
                .setSelection(contentView.findViewById<EditText>(ViewIds.password).text.length)
        } else {
            contentView.findViewById<ImageView>(ViewIds.eye).setImageResource(R.mipmap.ic_welcome_login_eyes_hide)
            contentView.findViewById<EditText>(ViewIds.password).inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            contentView.findViewById<EditText>(ViewIds.password)
                .setSelection(contentView.findViewById<EditText>(ViewIds.password).text.length)
        }
    }
}
