/*
 * Overrides the chat location button: it applies the same permission gate as ImageSendPlugin, then
 * opens LocationManager2's user map for the current chat instead of the default location
 * behaviour.
 */
package com.ixbeno.utils.rong

import androidx.fragment.app.Fragment
import com.ixbeno.UserService
import com.ixbeno.ui.message.MessageMaskingAdapter
import com.ixbeno.utils.ex.isSudy
import com.ixbeno.utils.x5.LocationManager2
import io.rong.imkit.RongExtension
import io.rong.imkit.plugin.DefaultLocationPlugin

/**
 * 发送定位plugin
 * */
class LocationSendPlugin : DefaultLocationPlugin() {

    companion object {

    }

    override fun onClick(currentFragment: Fragment, extension: RongExtension) {
        val messagePermission = UserService.getMessagePermissionStrict()
        if (!messagePermission.isUnlocked) {
            val id = extension.targetId
            if (!id.isSudy() && (UserService.isDaddy() || !MessageMaskingAdapter.isReceivedFlagSet())) {
                messagePermission.show(currentFragment.requireContext(), 3, id)
                return
            }
        }
        // Unlike the image plugin, super.onClick is not called on this path; the chat's target id
        // goes to LocationManager2 instead.
        LocationManager2.openUserMap(currentFragment.requireContext(), extension.targetId)
    }
}
