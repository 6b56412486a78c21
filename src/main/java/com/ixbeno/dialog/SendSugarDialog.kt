package com.ixbeno.dialog

import com.ixbeno.ui.common.GiftEntryConsumer
import com.ixbeno.ui.common.UserProfileActivity

/**
 * Sending a sugar or gift to the profile's user: the gift entry (GiftEntryConsumer) opens the
 * send screen once the profile has loaded.
 */
class SendSugarDialog(private val activity: UserProfileActivity, private val userId: String) {
    fun show() {
        GiftEntryConsumer(activity).accept(userId)
    }
}
