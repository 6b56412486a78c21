/*
 * Writes the height string into the height TextView exactly as given, with no translation.
 */
package com.ixbeno.ui.me

import android.widget.TextView

import com.ixbeno.ViewIds

class HeightView(private val activity: EditProfileActivity) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        val height: TextView = activity.findViewById(ViewIds.height)
        height.text = p1
    }
}
