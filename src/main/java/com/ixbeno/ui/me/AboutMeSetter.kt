/*
 * Writes the given string, untranslated, into EditProfileActivity's about-me view, which must be a
 * TextView or the cast throws.
 */
package com.ixbeno.ui.me

import android.widget.TextView
import com.ixbeno.ViewIds

class AboutMeSetter(private val activity: EditProfileActivity) : ((String) -> Unit) {
    override fun invoke(it: String) {
        (activity.findCachedViewById(ViewIds.aboutMe) as TextView).text = it
    }
}
