/*
 * Shows a body type in the body type TextView after passing it through Translator.
 */
package com.ixbeno.ui.me

import android.widget.TextView

import com.ixbeno.ViewIds

class BodyTypeView(private val activity: EditProfileActivity) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        val bodyType: TextView = activity.findViewById(ViewIds.bodyType)
        // The TextView gets Translator's output, not the raw value passed in.
        bodyType.text = com.ixbeno.utils.Translator.translateBodyType(p1)
    }
}
