/*
 * Shows a relationship value in the relationship TextView after Translator turns the stored value
 * into display text.
 */
package com.ixbeno.ui.me

import android.widget.TextView

import com.ixbeno.ViewIds
import com.ixbeno.utils.Translator

class RelationshipView(private val activity: EditProfileActivity) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        val relationship: TextView = activity.findViewById(ViewIds.relationship)
        // The TextView gets Translator's output, not the raw value passed in.
        relationship.text = Translator.translateRelationship(p1)
    }
}
