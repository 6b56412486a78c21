/*
 * Decides whether the user may use stories; when not, it posts an ErrorMessage event and returns
 * false. Uncertified users are refused first. After that, a positive story ban from either the
 * account's state info or the device privilege refuses. When there is no state info, the device
 * ban alone decides.
 */
package com.ixbeno.utils

import com.torririx.base.util.ErrorMessage
import com.torririx.base.util.extensions.postEvent
import com.torririx.base.util.extensions.resString
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.network.request.account.DevicePrivilegeRequest
import kotlin.math.max

object StoryPermission {
    fun checkStoryPermission(): Boolean {
        if (!UserService.instance.isCertified()) {
            postEvent(ErrorMessage(R.string.profile_story.resString()))
            return false
        }
        val privilege = UserService.instance.stateInfo
        if (privilege != null) {
            if (max(privilege.storyForbidden(), DevicePrivilegeRequest.instance.storyForbidden) > 0) {
                postEvent(ErrorMessage(R.string.banned_story.resString()))
                return false
            }
        } else if (DevicePrivilegeRequest.instance.storyForbidden > 0) {
            postEvent(ErrorMessage(R.string.banned_story.resString()))
            return false
        }
        return true
    }
}
