package com.ixbeno.utils

import com.adgvcxz.f_2
import com.adgvcxz.i_2

/**
 * Carries the avatar string. toString reports it as "SetAvatar".
 */
data class AvatarSelectedEvent(val avatar: String) : i_2, f_2 {
    override fun toString() = "SetAvatar(avatar=$avatar)"
}
