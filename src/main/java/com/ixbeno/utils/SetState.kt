package com.ixbeno.utils

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
/**
 * Implements both IEvent and IMutation, so one instance serves either role.
 */
data class SetState(val state: String) : IEvent, IMutation

/**
 * The name the other side of this event uses.
 */
typealias SetStateEvent = SetState
