/*
 * Opens SendGiftActivity for the viewed user after a null-profile guard and the blocks of
 * requireNotBlocked and requireMessagePermission, here with the basic permission.
 */
package com.ixbeno.ui.common

import com.ixbeno.UserService
import com.ixbeno.items.profile.ItemProfileAvatarItem
import io.reactivex.functions.Consumer

class GiftEntryConsumer(private val activity: UserProfileActivity) : Consumer<Any> {
    override fun accept(t: Any) {
        if (activity.profile == null) {
            return
        }
        activity.requireNotBlocked {
            activity.requireMessagePermission(UserService.messagePermissionBasic, 2) {
                // No avatar item means no target user id, so nothing opens.
                val item = activity.items.filterIsInstance<ItemProfileAvatarItem>().firstOrNull()
                item ?: return@requireMessagePermission
                val profile = activity.requireProfile().first
                // The flag is true only when sex equals the exact string "1".
                SendGiftActivity.start(activity, item.currentModel().userId, profile.sex == "1", profile.realname)
            }
        }
    }
}
