/*
 * Offers a Context extension that opens a rounded dialog asking for one contact value of a given
 * type, shows it at once and returns it. Save checks the input in a fixed order: first empty text,
 * then, for type 1, an invalid address. Each failed check posts an error on EventBus and leaves
 * the dialog open. Only valid input reaches the save callback, after which the dialog closes.
 */
package com.ixbeno.dialog

import android.content.Context
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.torririx.base.util.ErrorMessage
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.isValidEmail
import com.sudy.les.R
import com.ixbeno.ViewIds
import com.ixbeno.utils.enums.ContactIcons

fun Context.showInputContactDialog(text: String, type: Int, save: (String) -> Unit) =
        MaterialDialog(this).apply {
            customView(R.layout.dialog_contact, noVerticalPadding = true)
            findViewById<TextView>(ViewIds.title).text = text
            // The numeric type is turned into text for the icon lookup, so 1 becomes "1".
            findViewById<ImageView>(ViewIds.icon).setImageResource(ContactIcons.iconRes(type.toString()))
            findViewById<TextView>(ViewIds.save).setOnClickListener {
                findViewById<EditText>(ViewIds.contact).apply {
                    val input = this.text.toString()
                    if (input.isEmpty()) {
                        EventBus.post(ErrorMessage(ResourceUtils.getString(R.string.please_input_contact_info)))
                        return@setOnClickListener
                    }
                    // Type 1 is an e-mail address
                    if (type == 1 && !isValidEmail(input)) {
                        EventBus.post(ErrorMessage(ResourceUtils.getString(R.string.email_format_incorrect)))
                        return@setOnClickListener
                    }
                    // save runs before dismiss, so the callback is called while the dialog is
                    // still open.
                    save(input)
                    dismiss()
                }
            }
            // Close dismisses without calling save.
            findViewById<TextView>(ViewIds.close).setOnClickListener { dismiss() }
            cornerRadius(8f)
            show()
        }
