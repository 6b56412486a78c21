// Stand-in for Anko commons (org.jetbrains.anko), not served by the registry: the helpers the app calls.
package org.jetbrains.anko

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import org.jetbrains.anko.internals.AnkoInternals

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(this, T::class.java, params)

inline fun <reified T : View> Activity.find(id: Int): T = findViewById(id)

inline fun <reified T : View> View.find(id: Int): T = findViewById(id)

/** Opens the mail app addressed to [email]; false when no app can send mail. */
fun Context.email(email: String, subject: String = "", text: String = ""): Boolean {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
    if (subject.isNotEmpty()) intent.putExtra(Intent.EXTRA_SUBJECT, subject)
    if (text.isNotEmpty()) intent.putExtra(Intent.EXTRA_TEXT, text)
    return try {
        startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}

/** Write-only: sets the view's background to a plain color. */
var View.backgroundColor: Int
    get() = throw UnsupportedOperationException("backgroundColor has no getter")
    set(value) = setBackgroundColor(value)
