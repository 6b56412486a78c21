/*
 * Writes the given name, untranslated, into EditProfileActivity's name TextView.
 */
package com.ixbeno.ui.me

import android.widget.TextView
import com.ixbeno.ViewIds

class NameSetter(private val activity: EditProfileActivity) : ((String) -> Unit) {
    override fun invoke(it: String) {
        (activity.findCachedViewById(ViewIds.name) as TextView).text = it
    }
}
