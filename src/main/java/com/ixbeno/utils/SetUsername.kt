package com.ixbeno.utils

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
/**
 * Both IMutation and IEvent, so one instance can serve either role.
 */
data class SetUsernameEvent(val username: String) : IMutation, IEvent
