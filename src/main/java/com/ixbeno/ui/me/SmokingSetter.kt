/*
 * Shows a smoking value in EditProfileActivity's smoking TextView after passing it through
 * Translator.translateSmoking.
 */
package com.ixbeno.ui.me

import android.widget.TextView
import com.ixbeno.ViewIds
import com.ixbeno.utils.Translator

class SmokingSetter(private val activity: EditProfileActivity) : ((String) -> Unit) {
    override fun invoke(it: String) {
        (activity.findCachedViewById(ViewIds.smoking) as TextView).text = Translator.translateSmoking(it)
    }
}
