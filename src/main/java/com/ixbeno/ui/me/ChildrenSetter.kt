/*
 * Shows a children value in EditProfileActivity's children TextView after passing it through
 * Translator.translateChildren.
 */
package com.ixbeno.ui.me

import android.widget.TextView
import com.ixbeno.ViewIds
import com.ixbeno.utils.Translator

class ChildrenSetter(private val activity: EditProfileActivity) : ((String) -> Unit) {
    override fun invoke(it: String) {
        (activity.findCachedViewById(ViewIds.children) as TextView).text = Translator.translateChildren(it)
    }
}
