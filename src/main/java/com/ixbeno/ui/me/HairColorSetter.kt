/*
 * Shows a hair colour in EditProfileActivity's hair-colour TextView after passing it through
 * Translator.translateHairColor.
 */
package com.ixbeno.ui.me

import android.widget.TextView
import com.ixbeno.ViewIds
import com.ixbeno.utils.Translator

class HairColorSetter(private val activity: EditProfileActivity) : ((String) -> Unit) {
    override fun invoke(it: String) {
        (activity.findCachedViewById(ViewIds.hairColor) as TextView).text = Translator.translateHairColor(it)
    }
}
