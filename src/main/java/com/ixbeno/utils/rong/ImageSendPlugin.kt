/*
 * Overrides the chat image button so that, while sending is still locked, a permission prompt may
 * be shown instead of the default ImagePlugin click.
 */
package com.ixbeno.utils.rong

import androidx.fragment.app.Fragment
import com.ixbeno.UserService
import com.ixbeno.ui.message.MessageMaskingAdapter
import com.ixbeno.utils.ex.isSudy
import io.rong.imkit.RongExtension
import io.rong.imkit.plugin.ImagePlugin

class ImageSendPlugin : ImagePlugin() {
    override fun onClick(currentFragment: Fragment, extension: RongExtension) {
        val messagePermission = UserService.getMessagePermissionStrict()
        if (!messagePermission.isUnlocked) {
            val id = extension.targetId
            // Prompts only for targets that are not isSudy, and only when the user isDaddy or the
            // received flag is unset; a non-isDaddy user with the flag set falls through to super.
            if (!id.isSudy() && (UserService.isDaddy() || !MessageMaskingAdapter.isReceivedFlagSet())) {
                messagePermission.show(currentFragment.requireContext(), 3, id)
                return
            }
        }
        super.onClick(currentFragment, extension)
    }
}
