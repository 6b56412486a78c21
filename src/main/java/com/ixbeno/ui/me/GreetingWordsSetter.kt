/*
 * Writes the given greeting words, untranslated, into EditProfileActivity's greeting-words
 * TextView.
 */
package com.ixbeno.ui.me

import android.widget.TextView
import com.ixbeno.ViewIds

class GreetingWordsSetter(private val activity: EditProfileActivity) : ((String) -> Unit) {
    override fun invoke(it: String) {
        (activity.findCachedViewById(ViewIds.greetingWords) as TextView).text = it
    }
}
