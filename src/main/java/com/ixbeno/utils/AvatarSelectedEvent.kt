/*
 * Mutation and event carrying the chosen avatar string.
 */
package com.ixbeno.utils

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
data class AvatarSelectedEvent(val avatar: String) : IMutation, IEvent {
    override fun toString() = "SetAvatar(avatar=$avatar)"
}
