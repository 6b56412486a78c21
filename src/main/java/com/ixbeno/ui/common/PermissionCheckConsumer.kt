/*
 * Reacts to a verification invite event by choosing which dialog to show for the viewed user. The
 * choice depends on UserService's strict message permission and on the current user's daddy,
 * certified, VIP and privileged flags. When the checks pass it shows OtherVerifyDialog; otherwise
 * it shows a MessagePermission prompt or UnlockFeatureDialog.
 */
package com.ixbeno.ui.common

import com.ixbeno.UserService
import com.ixbeno.dialog.BaseCustomDialog
import com.ixbeno.dialog.OtherVerifyDialog
import com.ixbeno.dialog.UnlockFeatureDialog
import com.ixbeno.items.profile.ItemProfileAvatarItem
import com.ixbeno.utils.InviteUserToVerify as VerifyRequestEvent
import com.ixbeno.utils.enums.MessagePermission
import io.reactivex.functions.Consumer

class PermissionCheckConsumer(private val activity: UserProfileActivity) : Consumer<VerifyRequestEvent> {
    override fun accept(t: VerifyRequestEvent) {
        activity.requireNotBlocked {
            val model = UserService.messagePermissionStrict
            val item = activity.items.filterIsInstance<ItemProfileAvatarItem>().firstOrNull()
            item ?: return@requireNotBlocked
            val avatarItem = item.currentModel()

            // Built before any check, so it exists even on paths that never show it; the photo
            // argument falls back to an empty string when there is no first image.
            var dialog: BaseCustomDialog
            dialog = OtherVerifyDialog(activity, avatarItem.userId,
                    !avatarItem.baby, avatarItem.images.firstOrNull()?.second.orEmpty())

            // A DaysPrivilege permission short-circuits every other check.
            if (model is MessagePermission.DaysPrivilege) {
                model.show(activity, 0)
                return@requireNotBlocked
            }

            if (UserService.daddy) {
                if (model != MessagePermission.Unlocked &&
                        !UserService.isCertified) {
                    if (UserService.isVip) {
                        MessagePermission.PendingReview.show(activity, 0)
                    } else {
                        MessagePermission.NoVip.show(activity, 0)
                    }
                } else {
                    dialog.show()
                }
            } else if (model != MessagePermission.Unlocked &&
                    (!UserService.isCertified || !UserService.isPrivileged && !UserService.isVip)) {
                // Worked case: certified, not privileged, not VIP with a locked permission passes
                // the outer test, since && binds before ||, and reaches UnlockFeatureDialog.
                if (!UserService.isCertified && !UserService.isVip) {
                    MessagePermission.NoVip.show(activity, 0)
                } else if (UserService.isVip) {
                    MessagePermission.PendingReview.show(activity, 0)
                } else {
                    UnlockFeatureDialog(activity, true).show()
                }
            } else {
                dialog.show()
            }
        }
    }

}
