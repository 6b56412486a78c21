package com.ixbeno.utils

import com.adgvcxz.IEvent as f_2
import com.adgvcxz.IMutation as i_2
/**
 * Carries the avatar string. toString reports it as "SetAvatar".
 */
data class AvatarSelectedEvent(val avatar: String) : i_2, f_2 {
    override fun toString() = "SetAvatar(avatar=$avatar)"
}
