/*
 * Opens a private chat with the viewed user, passing their real name, after a null-profile guard
 * and the blocks of requireNotBlocked and requireMessagePermission with the strict permission.
 */
package com.ixbeno.ui.common

import com.ixbeno.UserService
import com.ixbeno.utils.rong.IMUtil
import io.reactivex.functions.Consumer

class ProfileLoadedConsumer(private val activity: UserProfileActivity) : Consumer<Any> {
    override fun accept(t: Any) {
        if (activity.profile == null) {
            return
        }
        activity.requireNotBlocked {
            activity.requireMessagePermission(UserService.messagePermissionStrict, 1) {
                val profile = activity.requireProfile().first
                IMUtil.startPrivateChat(activity, activity.userId, profile.realname)
            }
        }
    }
}
