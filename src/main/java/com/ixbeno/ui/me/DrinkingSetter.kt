/*
 * Shows a drinking value in EditProfileActivity's drinking TextView after passing it through
 * Translator.translateDrinking.
 */
package com.ixbeno.ui.me

import android.widget.TextView
import com.ixbeno.ViewIds
import com.ixbeno.utils.Translator

class DrinkingSetter(private val activity: EditProfileActivity) : ((String) -> Unit) {
    override fun invoke(it: String) {
        (activity.findCachedViewById(ViewIds.drinking) as TextView).text = Translator.translateDrinking(it)
    }
}
