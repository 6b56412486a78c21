/*
 * Shows an ethnicity value in EditProfileActivity's ethnicity TextView after passing it through
 * Translator.translateEthnicity.
 */
package com.ixbeno.ui.me

import android.widget.TextView
import com.ixbeno.ViewIds
import com.ixbeno.utils.Translator

class EthnicitySetter(private val activity: EditProfileActivity) : ((String) -> Unit) {
    override fun invoke(it: String) {
        (activity.findCachedViewById(ViewIds.ethnicity) as TextView).text = Translator.translateEthnicity(it)
    }
}
