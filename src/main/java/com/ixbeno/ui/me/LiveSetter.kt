/*
 * Shows a live status in EditProfileActivity's live TextView after passing it through
 * Translator.translateLiveStatus.
 */
package com.ixbeno.ui.me

import android.widget.TextView
import com.ixbeno.ViewIds
import com.ixbeno.utils.Translator

class LiveSetter(private val activity: EditProfileActivity) : ((String) -> Unit) {
    override fun invoke(it: String) {
        (activity.findCachedViewById(ViewIds.live) as TextView).text = Translator.translateLiveStatus(it)
    }
}
