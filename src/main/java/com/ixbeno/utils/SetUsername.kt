package com.ixbeno.utils

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
/**
 * Both IMutation and IEvent, so one instance can serve either role.
 */
data class SetUsername(val username: String) : IMutation, IEvent

/**
 * The name the other side of this event uses.
 */
typealias SetUsernameEvent = SetUsername
