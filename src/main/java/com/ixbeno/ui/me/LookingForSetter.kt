/*
 * Shows a looking-for value in EditProfileActivity's looking TextView. Some raw values are first
 * replaced by other labels, and the result is then passed through Translator.translateLookingFor.
 */
package com.ixbeno.ui.me

import android.widget.TextView
import com.ixbeno.ViewIds
import com.ixbeno.utils.LocaleDictionary
import com.ixbeno.utils.Translator

class LookingForSetter(private val activity: EditProfileActivity) : (String) -> Unit {
    override fun invoke(it: String) {
        when {
            // "Whatever Excites Me" and, in the next branch, an empty string both show
            // translateLookingFor("Anything interesting"). So "" never reaches the translator.
            it == "Whatever Excites Me" -> {
                (activity.findCachedViewById(ViewIds.looking) as TextView).text =
                    Translator.translateLookingFor("Anything interesting")
            }
            it.isEmpty() -> {
                (activity.findCachedViewById(ViewIds.looking) as TextView).text =
                    Translator.translateLookingFor("Anything interesting")
            }
            // "Discreet Affair" is shown as the translated "Long-term Relationship". Every other
            // value is translated as it is.
            it == "Discreet Affair" -> {
                (activity.findCachedViewById(ViewIds.looking) as TextView).text =
                    Translator.translateLookingFor("Long-term Relationship")
            }
            else -> {
                (activity.findCachedViewById(ViewIds.looking) as TextView).text =
                    Translator.translateLookingFor(it)
            }
        }
    }
}
