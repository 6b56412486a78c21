package com.ixbeno.dialog

import com.ixbeno.ui.common.MoreMenuClickListener
import com.ixbeno.ui.common.UserProfileActivity

/**
 * The profile's "more" menu (report or block the user), as MoreMenuClickListener builds it.
 */
class ProfileMoreDialog(private val activity: UserProfileActivity, private val userId: String) {
    fun show() {
        MoreMenuClickListener(activity).onClick(activity.window.decorView)
    }
}
