/*
 * Maps an interested-in code to a label in the interested TextView, and chooses gay or straight by
 * whether the current user is male.
 */
package com.ixbeno.ui.me

import android.widget.TextView

import com.sudy.les.R
import com.ixbeno.ViewIds
import com.ixbeno.UserService

class InterestedView(private val activity: EditProfileActivity) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        var it = p1
        // An empty value or "0" falls back to "1", so an unset value shows as bisexual.
        if (it.isEmpty() || it == "0") {
            it = "1"
        }
        val interested: TextView = activity.findViewById(ViewIds.interested)
        // "2" gives gay for a male user and straight otherwise; any other code, such as "3", gives
        // the reverse.
        when (it) {
            "1" -> interested.setText(R.string.bisexual)
            "2" -> {
                if (UserService.instance.isMale)
                    interested.setText(R.string.gay)
                else
                    interested.setText(R.string.straight)
            }

            else -> {
                if (UserService.instance.isMale)
                    interested.setText(R.string.straight)
                else
                    interested.setText(R.string.gay)
            }
        }
    }
}
