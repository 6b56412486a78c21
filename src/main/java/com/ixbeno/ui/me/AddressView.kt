/*
 * Writes a three-part address into the address TextView, using the activity's formatAddress to
 * join the parts.
 */
package com.ixbeno.ui.me

import android.widget.TextView

import com.ixbeno.ViewIds

class AddressView(private val activity: EditProfileActivity) : Function1<List<String>, Unit> {
    override fun invoke(p1: List<String>) {
        val view: TextView = activity.findViewById(ViewIds.address)
        // Reads only the first three elements; a shorter list throws IndexOutOfBoundsException.
        view.text = activity.formatAddress(p1[0], p1[1], p1[2])
    }
}
