/*
 * Shows an eye colour in EditProfileActivity's eye-colour TextView after passing it through
 * Translator.translateEyeColor.
 */
package com.ixbeno.ui.me

import android.widget.TextView
import com.ixbeno.ViewIds
import com.ixbeno.utils.Translator

class EyeColorSetter(private val activity: EditProfileActivity) : ((String) -> Unit) {
    override fun invoke(it: String) {
        (activity.findCachedViewById(ViewIds.eyeColor) as TextView).text = Translator.translateEyeColor(it)
    }
}
